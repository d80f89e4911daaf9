/*
 * Exercises a forum post end to end. The post screen is given two picture files as its picker's
 * result, a title and a body are typed, and submitting must finish the screen. The kept post is
 * then read from Store to check the cover link, the picture links in the content and the uploaded
 * bytes. Last, the diary board must show the title.
 */
package com.solvivo.decoration.app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;
import com.solvivo.decoration.app.mvp.homepage.community.ui.JiaJuDiaryActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.PostAboutFitmentActivity;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

public class ForumTest extends CommunityTestBase {
	/** In the start command's graphics mode (NATIVE, pom.xml): the picker's two pictures are decoded and uploaded with the post. */
	@Test
	public void aNewPostIsOnTheDiaryBoard() throws Exception {
		PostAboutFitmentActivity post = open(PostAboutFitmentActivity.class);
		// The camera icon starts the picker for a result; that started intent is answered below
		// with the two items under the pics extra.
		post.findViewById(R.id.iv_camera).performClick();
		ArrayList<ImageItem> items = new ArrayList<>();
		for (String name : new String[] {"kitchen.png", "balcony.png"}) {
			ImageItem item = new ImageItem();
			item.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), name).getPath();
			try (FileOutputStream out = new FileOutputStream(item.path)) {
				// A small real PNG, so the app has a file it can decode, compress and upload.
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			items.add(item);
		}
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("pics", items));
		((EditText) post.findViewById(R.id.et_title)).setText("我家的开工日记");
		((EditText) post.findViewById(R.id.et_comment)).setText("今天开工");
		post.findViewById(R.id.btn_right1).performClick();
		until(post::isFinishing);
		Map<String, Object> kept = Store.one("forumposts", "Topic", "我家的开工日记");
		assertTrue(String.valueOf(kept.get("Imgsrc")).startsWith("https://img.example/upload/"));
		// Splitting on the upload prefix yields one part before the first link and one after each
		// link, so two pictures give 1 + 2 = 3 parts.
		assertEquals(3, String.valueOf(kept.get("Content")).split("https://img.example/upload/").length);
		// The upload's id is what is left of Imgsrc once every non-digit is removed.
		byte[] pic = (byte[]) Store.one("uploads", "id", String.valueOf(kept.get("Imgsrc")).replaceAll("\\D", "")).get("bytes");
		assertEquals("ffd8", String.format("%02x%02x", pic[0], pic[1])); // kept as the JPEG that was sent
		JiaJuDiaryActivity board = open(JiaJuDiaryActivity.class);
		until(() -> shown(board).contains("我家的开工日记"));
	}
}

package com.solvivo.decoration.app.community;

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

public class ForumTest extends CommunityTestBase {
	@Test
	public void aNewPostIsOnTheDiaryBoard() throws Exception {
		PostAboutFitmentActivity post = open(PostAboutFitmentActivity.class);
		((EditText) post.findViewById(R.id.et_title)).setText("我家的开工日记");
		((EditText) post.findViewById(R.id.et_comment)).setText("今天开工");
		post.findViewById(R.id.btn_right1).performClick();
		until(post::isFinishing);
		JiaJuDiaryActivity board = open(JiaJuDiaryActivity.class);
		until(() -> shown(board).contains("我家的开工日记"));
	}

	/** In the start command's graphics mode (NATIVE, pom.xml): the picker's picture is decoded and uploaded with the post. */
	@Test
	public void aPostsPictureIsUploaded() throws Exception {
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kitchen.png");
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PostAboutFitmentActivity post = open(PostAboutFitmentActivity.class);
		post.findViewById(R.id.iv_camera).performClick();
		ImageItem item = new ImageItem();
		item.path = png.getPath();
		ArrayList<ImageItem> items = new ArrayList<>();
		items.add(item);
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("pics", items));
		((EditText) post.findViewById(R.id.et_title)).setText("厨房改造记");
		post.findViewById(R.id.btn_right1).performClick();
		until(post::isFinishing);
		assertTrue(String.valueOf(Store.one("forumposts", "Topic", "厨房改造记").get("Imgsrc")).startsWith("https://img.example/upload/"));
	}
}

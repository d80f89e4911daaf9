package com.solvivo.decoration.app.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.picture.ui.DecorationGalleryActivity;
import com.solvivo.decoration.app.mvp.picture.ui.SinglePicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The gallery tab shows the stand-in's picture sets, cases and pictures; a picture collected in its viewer stays collected. */
public class GalleryTest extends PictureTestBase {
	@Test
	public void galleryShowsSetsCasesAndPicturesAndKeepsACollectedPicture() throws Exception {
		DecorationGalleryActivity gallery = Robolectric.buildActivity(DecorationGalleryActivity.class).setup().get();
		idleUntil(() -> shows(gallery, "北欧两居灵感") && shows(gallery, "北欧风两居室") && shows(gallery, "卧室"));

		((android.view.View) find(gallery.getWindow().getDecorView(), "卧室").getParent()).performClick();
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(SinglePicActivity.class.getName(), open.getComponent().getClassName());
		SinglePicActivity pic = Robolectric.buildActivity(SinglePicActivity.class, open).setup().get();
		assertFalse(pic.findViewById(R.id.pic_save_iv).isSelected());
		pic.findViewById(R.id.pic_save_iv).performClick();
		idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		SinglePicActivity again = Robolectric.buildActivity(SinglePicActivity.class, open).setup().get();
		idleUntil(() -> again.findViewById(R.id.pic_save_iv).isSelected());
	}
}

package com.solvivo.decoration.app.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.picture.ui.DecorationGalleryActivity;
import com.solvivo.decoration.app.mvp.picture.ui.SinglePicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The gallery tab shows the stand-in's picture sets, cases and pictures; a room filter lists its picture and keeps it past its last page; a picture collected at its viewer's save picture shows it saved and stays collected. */
public class GalleryTest extends PictureTestBase {
	@Test
	public void galleryShowsSetsCasesAndPicturesAndKeepsACollectedPicture() throws Exception {
		DecorationGalleryActivity gallery = Robolectric.buildActivity(DecorationGalleryActivity.class).setup().get();
		idleUntil(() -> shows(gallery, "北欧两居灵感") && shows(gallery, "北欧风两居室") && shows(gallery, "卧室"));

		// 单图, 功能间 = 卧室: the first choice lists the 卧室 picture alone
		gallery.findViewById(R.id.tv_header_right).performClick();
		gallery.findViewById(R.id.ll_tab).findViewById(R.id.filter_tv_2).performClick();
		AdapterView<?> rooms = (AdapterView<?>) gallery.findViewById(R.id.gv_right);
		idleUntil(() -> rooms.getCount() > 0);
		for (int i = 0; i < rooms.getCount(); i++) if ("卧室".equals(rooms.getItemAtPosition(i))) rooms.performItemClick(null, i, i);
		View list = gallery.findViewById(R.id.xlv_right);
		idleUntil(() -> list.getVisibility() == View.VISIBLE && find(list, "卧室") != null && find(list, "客厅") == null);
		// its footer past the last page keeps the list and tells the end
		((View) find(list, "加载更多").getParent()).performClick();
		idleUntil(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(list.isShown() && find(list, "卧室") != null);

		((View) find(list, "卧室").getParent()).performClick();
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(SinglePicActivity.class.getName(), open.getComponent().getClassName());
		SinglePicActivity pic = Robolectric.buildActivity(SinglePicActivity.class, open).setup().get();
		ImageView save = (ImageView) pic.findViewById(R.id.pic_save_iv);
		assertFalse(save.isSelected());
		assertEquals(R.drawable.home_collection_icon_hollow, picture(save));
		// touched at its picture, it saves and shows the saved picture
		Finger.touch(save);
		idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.home_collection_lcon_solid, picture(save));

		SinglePicActivity again = Robolectric.buildActivity(SinglePicActivity.class, open).setup().get();
		idleUntil(() -> again.findViewById(R.id.pic_save_iv).isSelected());
	}

	/** The drawable resource an image view shows in its current state, or 0 for none. */
	static int picture(ImageView v) {
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable().getCurrent()).getCreatedFromResId();
	}
}

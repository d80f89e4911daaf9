package com.solvivo.decoration.app.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.SimplePictureEntity;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicListInfo;
import com.solvivo.decoration.app.mvp.picture.ui.DecorateInspirationDetailActivity;
import com.solvivo.decoration.app.mvp.picture.ui.DecorateInspiratonPicActivity;
import com.solvivo.decoration.app.mvp.picture.ui.DecorationGalleryActivity;
import com.solvivo.decoration.app.mvp.picture.ui.SinglePicActivity;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The gallery tab shows the stand-in's picture sets, cases and pictures; a set of four pictures swipes to its last and reloads after a comment; a room filter lists its picture and keeps it past its last page; a picture collected at its viewer's save picture shows it saved and stays collected; a set style tapped in the filter lists its sets; a page whose saved state the server fails to give still lets the next page ask for its own. */
public class GalleryTest extends PictureTestBase {
	@Test
	public void galleryShowsSetsCasesAndPicturesAndKeepsACollectedPicture() throws Exception {
		DecorationGalleryActivity gallery = Robolectric.buildActivity(DecorationGalleryActivity.class).setup().get();
		idleUntil(() -> shows(gallery, "北欧两居灵感") && shows(gallery, "北欧风两居室") && shows(gallery, "卧室"));

		// set 61 with two more pictures: its viewer swipes from the first picture to the fourth
		List<Map<String, Object>> more = new ArrayList<>();
		for (int i = 0; i < 2; i++) more.add(Store.add("pictures", StandInServer.map("picid", "31" + i, "picurl", "https://img.example/pic/31" + i + ".jpg", "title", "多图" + i, "SpecialID", "61")));
		Finger.touchWord(gallery.getWindow().getDecorView(), "北欧两居灵感");
		DecorateInspirationDetailActivity set = Robolectric.buildActivity(DecorateInspirationDetailActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
		// its loading layer fades, then a touch on a picture opens the viewer once the row's press has shown
		idleUntil(() -> frames(set.getWindow().getDecorView()) && !set.findViewById(R.id.progressbg).isShown());
		Finger.touchWord(set.findViewById(R.id.lv_inspiration), "客厅");
		frames(set.getWindow().getDecorView());
		DecorateInspiratonPicActivity viewer = Robolectric.buildActivity(DecorateInspiratonPicActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_inspirationPic);
		for (int i = 0; i < 3; i++) swipeLeft(pager);
		assertEquals(3, pager.getCurrentItem());
		assertEquals("4/5", ((TextView) viewer.findViewById(R.id.tv_header)).getText().toString());
		more.forEach(p -> Store.remove("pictures", p));
		// a comment added from the set reloads it, its guesses looked up from its first tag again
		set.findViewById(R.id.tv_comment).performClick();
		shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("IsSuccess", true));
		idleUntil(() -> frames(set.getWindow().getDecorView()) && !set.findViewById(R.id.progressbg).isShown());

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

		// 套图's 风格 = 新中式, tapped as a user taps it, lists that set alone
		gallery.findViewById(R.id.tv_header_left).performClick();
		gallery.findViewById(R.id.rl_choosestyle).performClick();
		frames(gallery.getWindow().getDecorView());
		Finger.touchWord(gallery.findViewById(R.id.gv_left), "新中式");
		idleUntil(() -> shows(gallery, "新中式书房") && !shows(gallery, "北欧两居灵感"));
	}

	@Test
	public void aSavedStateTheServerFailsToGiveLetsTheNextPageAsk() throws Exception {
		// 21 pictures, 20 a page: the viewer opens at the 20th, and the 21st is saved
		List<SimplePictureEntity> pics = new ArrayList<>();
		Map<String, SimplePicListInfo> pages = new HashMap<>();
		pages.put("1", new SimplePicListInfo());
		pages.put("2", new SimplePicListInfo());
		for (int i = 0; i < 21; i++) {
			SimplePictureEntity p = new SimplePictureEntity();
			p.picid = "9" + i;
			p.picurl = "https://img.example/pic/9" + i + ".jpg";
			pics.add(p);
			SimplePicListInfo page = pages.get(i < 20 ? "1" : "2");
			page.ids = page.ids == null ? p.picid : page.ids + "," + p.picid;
		}
		Map<String, Object> saved = Store.add("collections", StandInServer.map("SolvivoID", "1001", "InfoType", "2", "InfoID", "920"));
		StandInServer.Handler about = StandInServer.handler("AboutCollection");
		StandInServer.on("AboutCollection", r -> {
			if (r.get("infoIds", "").startsWith("90,")) throw new IllegalStateException("the first page's query fails");
			return about.handle(r);
		});
		try {
			SinglePicActivity pic = Robolectric.buildActivity(SinglePicActivity.class, new Intent().putExtra("list", (Serializable) pics)
					.putExtra("position", 19).putExtra("currentItem", 2).putExtra("map", (Serializable) pages)).setup().get();
			idleUntil(() -> !pages.get("1").isLoading);
			((ViewPager) pic.findViewById(R.id.pic_vp)).setCurrentItem(20);
			idleUntil(() -> pic.findViewById(R.id.pic_save_iv).isSelected());
		} finally {
			StandInServer.on("AboutCollection", about);
			Store.remove("collections", saved);
		}
	}

	/** A finger drawn leftward across the pager, then frames until the pager settles. */
	static void swipeLeft(View pager) {
		int[] at = new int[2];
		pager.getLocationInWindow(at);
		View root = pager.getRootView();
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 8; i++)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
					at[0] + pager.getWidth() * (0.8f - 0.075f * i), at[1] + pager.getHeight() / 2f, 0));
		frames(root);
	}

	/** A second of frames: the screen drawn as a device draws it, since animations and scrolls move on only when drawn. */
	static boolean frames(View root) {
		Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(screen);
		}
		return true;
	}

	/** The drawable resource an image view shows in its current state, or 0 for none. */
	static int picture(ImageView v) {
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable().getCurrent()).getCreatedFromResId();
	}
}

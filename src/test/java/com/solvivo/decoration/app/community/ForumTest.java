package com.solvivo.decoration.app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.ImageItem;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationCommunityList;
import com.solvivo.decoration.app.mvp.homepage.community.ui.JiaJuDecorationCommunityActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.JiaJuDiaryActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.PostAboutFitmentActivity;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ForumTest extends CommunityTestBase {
	/** In the start command's graphics mode (NATIVE, pom.xml): the picker's two pictures are decoded and uploaded with the post. */
	@Test
	public void aNewPostIsOnTheDiaryBoard() throws Exception {
		PostAboutFitmentActivity post = open(PostAboutFitmentActivity.class);
		// The camera button starts a picker for result; the test answers that request itself below
		// instead of running the picker.
		post.findViewById(R.id.iv_camera).performClick();
		ArrayList<ImageItem> items = new ArrayList<>();
		for (String name : new String[] {"kitchen.png", "balcony.png"}) {
			ImageItem item = new ImageItem();
			// Each picture is a real 40×30 PNG written to the app cache dir, so the post screen
			// has a file to read.
			item.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), name).getPath();
			try (FileOutputStream out = new FileOutputStream(item.path)) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			items.add(item);
		}
		// Feeds the picker's result back for the intent that was started, with the two items under
		// "pics".
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("pics", items));
		((EditText) post.findViewById(R.id.et_title)).setText("我家的开工日记");
		((EditText) post.findViewById(R.id.et_comment)).setText("今天开工");
		// Submits the post; the screen finishes once the post is done, which until waits for.
		post.findViewById(R.id.btn_right1).performClick();
		until(post::isFinishing);
		Map<String, Object> kept = Store.one("forumposts", "Topic", "我家的开工日记");
		assertTrue(String.valueOf(kept.get("Imgsrc")).startsWith("https://img.example/upload/"));
		// split gives what comes before the first upload link plus one piece after each link, so 3
		// pieces, for example text, link and link, means the content holds exactly two uploaded
		// pictures.
		assertEquals(3, String.valueOf(kept.get("Content")).split("https://img.example/upload/").length);
		// The upload id is Imgsrc with every non-digit removed, so an Imgsrc ending in 17.jpg
		// gives "17"; this relies on the rest of the address holding no digits.
		byte[] pic = (byte[]) Store.one("uploads", "id", String.valueOf(kept.get("Imgsrc")).replaceAll("\\D", "")).get("bytes");
		// String.format prints a negative byte as its unsigned hex, so 0xFF shows as "ff"; the
		// pictures were written as PNG, so this checks they were re-encoded before the upload.
		assertEquals("ffd8", String.format("%02x%02x", pic[0], pic[1])); // kept as the JPEG that was sent
		JiaJuDiaryActivity board = open(JiaJuDiaryActivity.class);
		until(() -> shown(board).contains("我家的开工日记"));
	}

	/** The tab row's answer is held until the ad's answer has come in, as a slow network may do on a pull to refresh. */
	@Test
	public void aPullToRefreshShowsTheAdOnce() throws Exception {
		Map<String, Object> second = Store.add("dailystatements", StandInServer.map("Theme", "每日一问", "AskId", "52", "PubLish", "小编",
				"PubDate", "2026-12-02", "picturl", "https://img.example/ask/52.jpg", "AskTitle", "卫生间防水要刷多高？", "AskContent", "淋浴区和其它区域"));
		StandInServer.Handler tab = StandInServer.handler("GetDailyStatementInfo"), ad = StandInServer.handler("60morecommon_bbsfrontad");
		try {
			JiaJuDecorationCommunityActivity community = open(JiaJuDecorationCommunityActivity.class);
			ListView list = (ListView) community.findViewById(R.id.lv_autolistview);
			// The page starts with one tab row and one ad row; the test checks that a refresh
			// keeps one of each.
			until(() -> rows(list, 1) == 1 && rows(list, 6) == 1);
			CountDownLatch adAnswered = new CountDownLatch(1), tabGoes = new CountDownLatch(1);
			// Wraps the stock ad handler so the test knows when the ad's answer has been sent.
			StandInServer.on("60morecommon_bbsfrontad", r -> {
				Object out = ad.handle(r);
				adAnswered.countDown();
				return out;
			});
			StandInServer.on("GetDailyStatementInfo", r -> {
				// Holds the tab answer until the test releases it; the 10-second limit keeps the
				// server thread from waiting forever if the test fails before the release.
				tabGoes.await(10, TimeUnit.SECONDS);
				return tab.handle(r);
			});
			community.onRefresh();
			until(() -> adAnswered.getCount() == 0);
			// About half a second of main looper turns lets the ad reply be applied before the tab
			// reply is released.
			for (int i = 0; i < 25; i++) { // the ad's answer reaches the screen
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
			tabGoes.countDown();
			until(() -> rows(list, 1) == 1);
			// One ad row after the late tab reply means the ad row was not added twice.
			assertEquals(1, rows(list, 6));
		} finally {
			StandInServer.on("GetDailyStatementInfo", tab);
			StandInServer.on("60morecommon_bbsfrontad", ad);
			Store.remove("dailystatements", second);
		}
	}

	/** A board of three topics still gets its tab and ad rows (the ad at the list's end). */
	@Test
	public void aShortBoardShowsTheTabAndTheAd() throws Exception {
		Map<String, Object> second = Store.add("dailystatements", StandInServer.map("Theme", "每日一问", "AskId", "52", "AskTitle", "卫生间防水要刷多高？"));
		List<Map<String, Object>> gone = Store.find("forumposts");
		// Keeps the first three posts and removes the rest; Store must hold at least three posts
		// or subList throws.
		gone = gone.subList(3, gone.size());
		for (Map<String, Object> p : gone) Store.remove("forumposts", p);
		try {
			ListView list = (ListView) open(JiaJuDecorationCommunityActivity.class).findViewById(R.id.lv_autolistview);
			until(() -> rows(list, 1) == 1 && rows(list, 6) == 1);
		} finally {
			for (Map<String, Object> p : gone) Store.add("forumposts", p);
			Store.remove("dailystatements", second);
		}
	}

	/** The community list's rows of the given type (1 the daily tab, 6 the ad). */
	private static int rows(ListView list, int type) {
		// Counts the adapter items that are DecorationCommunityList of the given type; other items
		// are skipped.
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof DecorationCommunityList && ((DecorationCommunityList) list.getAdapter().getItem(i)).type == type) n++;
		return n;
	}
}

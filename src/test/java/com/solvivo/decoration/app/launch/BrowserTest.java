package com.solvivo.decoration.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home's hot-activity entry opens the in-app browser on the activity page with its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public class BrowserTest {
	@Test
	public void hotActivityOpensInTheBrowser() throws Exception {
		StandInServer.start();
		JiaJuHomeActivity home = Robolectric.buildActivity(JiaJuHomeActivity.class).setup().get();
		home.findViewById(R.id.ll_notify).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// The click may start other screens as well; this skips recorded intents until it reaches
		// the browser's, and leaves next null if there is none.
		while (next != null && !SolviVoBrowserActivity.class.getName().equals(next.getComponent().getClassName()))
			next = shadowOf(home).getNextStartedActivity();
		SolviVoBrowserActivity browser = Robolectric.buildActivity(SolviVoBrowserActivity.class, next).setup().get();
		assertEquals("热门活动", ((TextView) browser.findViewById(R.id.tv_header)).getText().toString());
		WebView web = (WebView) browser.findViewById(R.id.wv_content);
		assertEquals(next.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void homeBannerOpensItsAdInTheBrowser() throws Exception {
		StandInServer.start();
		JiaJuHomeActivity home = Robolectric.buildActivity(JiaJuHomeActivity.class).setup().get();
		// the banner's first page is 北京's first ad, and a touch on it opens that ad's page
		final ViewGroup banner = (ViewGroup) home.findViewById(R.id.jiaju_viewPager);
		assertTrue(Wait.until(() -> page(banner, 0) != null));
		page(banner, 0).performClick();
		// LaunchTest.next asserts that the browser was started and returns its intent; the url
		// extra must be that first ad's link.
		assertEquals("https://m.decoration.example/jiaju/youhui/", LaunchTest.next(home, SolviVoBrowserActivity.class).getStringExtra("url"));
	}

	@Test
	public void freeDesignPageLinkKeepsItsQuery() throws Exception {
		StandInServer.start();
		JiaJuHomeActivity home = Robolectric.buildActivity(JiaJuHomeActivity.class).setup().get();
		home.findViewById(R.id.iv_golden_eye_free_designer).performClick();
		SolviVoBrowserActivity browser = Robolectric.buildActivity(SolviVoBrowserActivity.class, LaunchTest.next(home, SolviVoBrowserActivity.class)).setup().get();
		WebView web = (WebView) browser.findViewById(R.id.wv_content);
		// a link on the page, with a query, as the web view hands it over
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.decoration.example/jiaju/design/bj?page=2");
		// The browser loads its own form of the link, with src=client appended to the existing
		// query: ?page=2 becomes ?page=2&src=client.
		assertEquals("https://m.decoration.example/jiaju/design/bj?page=2&src=client", shadowOf(web).getLastLoadedUrl());
	}

	/** The banner's page whose tag is the index of the ad it shows. */
	private static View page(ViewGroup banner, int ad) {
		// Integer.valueOf(ad).equals(tag) makes a null or non-Integer tag a non-match. The method
		// returns null when no child carries the tag, for example before the ads load.
		for (int i = 0; i < banner.getChildCount(); i++)
			if (Integer.valueOf(ad).equals(banner.getChildAt(i).getTag())) return banner.getChildAt(i);
		return null;
	}
}

/*
 * Checks the cold start from the splash to the home feed, and holds helpers the other launch tests
 * share. Robolectric records started activities rather than running them, so each step reads the
 * recorded intent and builds the next screen from it. next walks that record, openFeedItem clicks
 * a feed row and returns what that click started, and firstTitle reads the feed's first article.
 */
package com.solvivo.decoration.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeFeedFlowEntity;
import com.solvivo.decoration.app.mvp.launch.MainTabActivity;
import com.solvivo.decoration.app.mvp.launch.view.MainSplashActivity;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: the splash ends in the main tabs, whose home tab lists the feed from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public class LaunchTest {
	@Test
	public void splashOpensMainTabsWithTheHomeFeed() throws Exception {
		StandInServer.start();
		Apn.init();
		// Saves Apn.version under appversion right after Apn.init and before the splash is built,
		// which is the order the splash is then set up in.
		new ShareUtils(SolvivoApp.getSelf()).setStringForShare("appversion", "appversion", Apn.version);
		final MainSplashActivity splash = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
		// Runs 2.5 s of main-looper time. If the splash has not finished by itself by then, the
		// skip button ends it, so either path must reach the main tabs.
		Wait.idleFor(2500);
		if (!splash.isFinishing()) splash.btn_splash_ad_skip.performClick();
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		assertEquals("homepage", tabs.getTabHost().getCurrentTabTag());
		// Robolectric's TabHost keeps the tabs' intents without starting them: the home tab's screen is made from its intent.
		Intent homeIntent = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("homepage")).getContentAsIntent();
		assertEquals(JiaJuHomeActivity.class.getName(), homeIntent.getComponent().getClassName());
		JiaJuHomeActivity home = Robolectric.buildActivity(JiaJuHomeActivity.class, homeIntent).setup().get();
		final ListView list = (ListView) home.findViewById(R.id.lv_home);
		assertTrue(Wait.until(() -> "北欧风两居室".equals(firstTitle(list))));
	}

	/** Clicks the home feed's first item of typeId once the feed shows it; gives the intent of the screen the app opens for it. */
	static Intent openFeedItem(JiaJuHomeActivity home, String typeId, Class<?> screen) throws Exception {
		final ListView feed = (ListView) home.findViewById(R.id.lv_home);
		final int[] at = {-1};
		// Scans from the last row down to 0, so at[0] ends at the lowest matching position, which
		// is the first item of that type. The array lets the lambda pass the index out.
		assertTrue(Wait.until(() -> {
			for (int i = feed.getAdapter().getCount() - 1; i >= 0; i--)
				if (feed.getAdapter().getItem(i) instanceof JiajuHomeFeedFlowEntity && typeId.equals(((JiajuHomeFeedFlowEntity) feed.getAdapter().getItem(i)).TypeId)) at[0] = i;
			return at[0] >= 0;
		}));
		// The view is null; the list's item listener still gets the position and its adapter id.
		feed.performItemClick(null, at[0], feed.getAdapter().getItemId(at[0]));
		return next(home, screen);
	}

	/** The next activity that from started for screen, skipping others. */
	static Intent next(Activity from, Class<?> screen) {
		Intent i;
		while ((i = shadowOf(from).getNextStartedActivity()) != null && !screen.getName().equals(i.getComponent().getClassName())) ;
		assertEquals(screen.getName(), i == null ? null : i.getComponent().getClassName());
		return i;
	}

	/**
	 * Skips headers and other row types. It returns null while the feed has no article, which
	 * keeps Wait.until polling.
	 */
	static String firstTitle(ListView list) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof JiajuHomeFeedFlowEntity)
				return ((JiajuHomeFeedFlowEntity) list.getAdapter().getItem(i)).Title;
		return null;
	}
}

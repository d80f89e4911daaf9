package com.solvivo.decoration.app.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
		while (next != null && !SolviVoBrowserActivity.class.getName().equals(next.getComponent().getClassName()))
			next = shadowOf(home).getNextStartedActivity();
		SolviVoBrowserActivity browser = Robolectric.buildActivity(SolviVoBrowserActivity.class, next).setup().get();
		assertEquals("热门活动", ((TextView) browser.findViewById(R.id.tv_header)).getText().toString());
		WebView web = (WebView) browser.findViewById(R.id.wv_content);
		assertEquals(next.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
	}
}

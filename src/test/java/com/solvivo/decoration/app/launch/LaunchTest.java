package com.solvivo.decoration.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeFeedFlowEntity;
import com.solvivo.decoration.app.mvp.homepage.location.ui.MainSwitchCityActivity;
import com.solvivo.decoration.app.mvp.launch.MainTabActivity;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz.ObtainInfoBiz;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view.ObtainViewFirst;
import com.solvivo.decoration.app.mvp.launch.view.FirstEntryActivity;
import com.solvivo.decoration.app.mvp.launch.view.MainSplashActivity;
import com.solvivo.decoration.app.mvp.mine.login.ui.LoginActivity;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.third.share.constant.PopupWindowConstant;
import com.solvivo.decoration.app.third.share.sina.SinaShareActivity;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** The start: the splash ends in the main tabs, whose home tab lists the feed from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public class LaunchTest {
	@Test
	public void splashOpensMainTabsWithTheHomeFeed() throws Exception {
		StandInServer.start();
		Apn.init();
		// Stores Apn.version under the "appversion" key before the splash is built, so the splash
		// finds the kept version equal to the running one.
		new ShareUtils(SolvivoApp.getSelf()).setStringForShare("appversion", "appversion", Apn.version);
		final MainSplashActivity splash = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
		// Lets the splash's timed steps run; if it is still open, its skip button ends it.
		Wait.idleFor(2500);
		if (!splash.isFinishing()) splash.btn_splash_ad_skip.performClick();
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		// The main tabs must open on the home tab.
		assertEquals("homepage", tabs.getTabHost().getCurrentTabTag());
		// Robolectric's TabHost keeps the tabs' intents without starting them: the home tab's screen is made from its intent.
		Intent homeIntent = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("homepage")).getContentAsIntent();
		assertEquals(JiaJuHomeActivity.class.getName(), homeIntent.getComponent().getClassName());
		JiaJuHomeActivity home = Robolectric.buildActivity(JiaJuHomeActivity.class, homeIntent).setup().get();
		final ListView list = (ListView) home.findViewById(R.id.lv_home);
		assertTrue(Wait.until(() -> "北欧风两居室".equals(firstTitle(list))));
	}

	@Test
	public void signingInFromTheFirstRunEntryPageClosesItWithOk() throws Exception {
		StandInServer.start();
		Apn.init();
		// No saved user, so the start goes down the first-run path that leads to the entry page.
		SolvivoApp.getSelf().saveUser(null);
		final MainSplashActivity splash = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
		Wait.idleFor(2500);
		if (!splash.isFinishing()) splash.btn_splash_ad_skip.performClick();
		// next skips any other started screen until it finds MainTabActivity.
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, next(splash, MainTabActivity.class)).setup().get();
		// a first run opens the user-info guide, which opens the city switcher, or the switcher at once
		Intent cityIntent = shadowOf(tabs).getNextStartedActivity();
		if (ObtainViewFirst.class.getName().equals(cityIntent.getComponent().getClassName()))
			cityIntent = next(Robolectric.buildActivity(ObtainViewFirst.class, cityIntent).setup().get(), MainSwitchCityActivity.class);
		MainSwitchCityActivity city = Robolectric.buildActivity(MainSwitchCityActivity.class, cityIntent).setup().get();
		FirstEntryActivity entry = Robolectric.buildActivity(FirstEntryActivity.class, next(city, FirstEntryActivity.class)).setup().get();
		entry.mLogin.performClick();
		ShadowActivity.IntentForResult login = shadowOf(entry).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The entry page stays open while the login screen is out; it may only finish on the login
		// result.
		assertFalse(entry.isFinishing());

		final LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		// Switches the login form before the account and password are filled in.
		l.findViewById(R.id.tv_switch).performClick();
		((EditText) l.findViewById(R.id.et_account)).setText("wang");
		((EditText) l.findViewById(R.id.et_password)).setText("123456");
		l.findViewById(R.id.btn_login).performClick();
		assertTrue(Wait.until(l::isFinishing));
		// Robolectric does not pass results between separately built activities, so the login's
		// code and data are handed to the entry page by hand.
		shadowOf(entry).receiveResult(login.intent, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
		assertTrue(entry.isFinishing());
		// The entry page passes RESULT_OK on after a successful login.
		assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
	}

	@Test
	public void aStageFromTheServerKeepsTheLocalRoomTypeAndStyle() throws Exception {
		StandInServer.start();
		Apn.init();
		SolvivoApp.getSelf().saveUser(null);
		// Starts from a fresh ObtainInfoBiz, as CitySwitchTest does, before the guest answers are
		// recorded.
		ObtainInfoBiz.refreshBiz();
		final ObtainInfoBiz biz = ObtainInfoBiz.getObtainInfoBiz();
		biz.setSelectedApartmentLayout(2); // 三居室, answered as a guest
		biz.getSelectedStyle().add(0); // 简约
		biz.saveAllRecord();
		// The server record gives user 1002 stage 3 but no room type or style.
		Map<String, Object> kept = Store.add("userinfo", StandInServer.map("SolvivoID", "1002", "ZxStage", "3"));
		try {
			User li = new User();
			li.userid = "1002";
			li.username = "li";
			// The splash built next runs with user 1002 signed in, so the server record above is
			// the one merged.
			SolvivoApp.getSelf().saveUser(li);
			Robolectric.buildActivity(MainSplashActivity.class).setup();
			// DecorationStage appears once the server stage has been merged in.
			assertTrue(Wait.until(() -> biz.getLocalUserInfo().get("DecorationStage") != null));
			// The local answers survive the merge and are stored one-based: layout index 2 gives
			// "3" and style index 0 gives Style1 "1".
			assertEquals("3", biz.getLocalUserInfo().get("ApartmentLayout").Value);
			assertEquals("1", biz.getLocalUserInfo().get("Style1").Value);
		} finally {
			Store.remove("userinfo", kept);
			SolvivoApp.getSelf().getSharedPreferences("UserDecorationInfo", 0).edit().clear().commit(); // the kept biz outlives this app
		}
	}

	@Test
	public void aTopicSharedFromTheBrowserCarriesItsWholePicture() throws Exception {
		StandInServer.start();
		SolviVoBrowserActivity b = Robolectric.buildActivity(SolviVoBrowserActivity.class, new Intent(SolvivoApp.getSelf(), SolviVoBrowserActivity.class).putExtra("from", "EverdayTopic")
				.putExtra("url", "https://m.decoration.example/jiaju/topic/?id=1&from=jiajumrzt").putExtra("headerTitle", "每日专题").putExtra("ImageUrl", "https://img.example/topic/1.jpg")).setup().get();
		Thread.sleep(1500); // the picture's download
		Wait.idleFor(0);
		b.findViewById(R.id.btn_right1).performClick();
		// The share popup is found through the application's shadow; SHARE_SINA picks the Sina
		// entry in it.
		shadowOf(SolvivoApp.getSelf()).getLatestPopupWindow().getContentView().findViewById(PopupWindowConstant.SHARE_SINA).performClick();
		byte[] pic = ((ShareInfo) next(b, SinaShareActivity.class).getSerializableExtra("shareInfo")).drawableByte;
		// A null decode would mean the bytes are not a whole image.
		assertNotNull(BitmapFactory.decodeByteArray(pic, 0, pic.length));
	}

	/** Clicks the home feed's first item of typeId once the feed shows it; gives the intent of the screen the app opens for it. */
	static Intent openFeedItem(JiaJuHomeActivity home, String typeId, Class<?> screen) throws Exception {
		// at is a one-element array so the polling lambda can set the found position.
		final ListView feed = (ListView) home.findViewById(R.id.lv_home);
		final int[] at = {-1};
		assertTrue(Wait.until(() -> {
			// Walks from the last item down and overwrites at[0] on every match, so the lowest
			// matching position wins; if no item ever matches, Wait.until gives false and the
			// assertion fails.
			for (int i = feed.getAdapter().getCount() - 1; i >= 0; i--)
				if (feed.getAdapter().getItem(i) instanceof JiajuHomeFeedFlowEntity && typeId.equals(((JiajuHomeFeedFlowEntity) feed.getAdapter().getItem(i)).TypeId)) at[0] = i;
			return at[0] >= 0;
		}));
		// Positions come from feed.getAdapter(), the same positions performItemClick takes.
		feed.performItemClick(null, at[0], feed.getAdapter().getItemId(at[0]));
		return next(home, screen);
	}

	/** The next activity that from started for screen, skipping others. */
	static Intent next(Activity from, Class<?> screen) {
		Intent i;
		while ((i = shadowOf(from).getNextStartedActivity()) != null && !screen.getName().equals(i.getComponent().getClassName())) ;
		// When the queue runs out, i is null and the check fails with the wanted screen's name.
		assertEquals(screen.getName(), i == null ? null : i.getComponent().getClassName());
		return i;
	}

	static String firstTitle(ListView list) {
		// Returns the Title of the first JiajuHomeFeedFlowEntity, skipping other item types, or
		// null when there is none yet.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof JiajuHomeFeedFlowEntity)
				return ((JiajuHomeFeedFlowEntity) list.getAdapter().getItem(i)).Title;
		return null;
	}
}

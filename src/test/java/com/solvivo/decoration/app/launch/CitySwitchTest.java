package com.solvivo.decoration.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz.ObtainInfoBiz;
import com.solvivo.decoration.app.mvp.homepage.location.ui.MainSwitchCityActivity;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.soufunbrowser.ui.BrowserForDecorateKnowlegeNewActivity;
import com.solvivo.decoration.app.soufunbrowser.ui.JiaJuAppoitmentActivity;
import com.solvivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home's city label opens the city list; picking 上海 switches the city and the home shows 上海's feed, and its booking form 上海. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public class CitySwitchTest {
	@Test
	public void pickingACityRefreshesTheHome() throws Exception {
		StandInServer.start();
		ObtainInfoBiz.refreshBiz(); // a new process: no questionnaire answers kept from another test's app
		ActivityController<JiaJuHomeActivity> controller = Robolectric.buildActivity(JiaJuHomeActivity.class).setup();
		JiaJuHomeActivity home = controller.get();
		home.findViewById(R.id.ll_dingwei).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MainSwitchCityActivity.class.getName(), next.getComponent().getClassName());

		// The city list is built from the intent the home started, so it gets whatever extras the
		// home passed.
		MainSwitchCityActivity cities = Robolectric.buildActivity(MainSwitchCityActivity.class, next).setup().get();
		ListView lv = (ListView) cities.findViewById(R.id.lv_city);
		int count = lv.getAdapter().getCount();
		// Scans the adapter for the 上海 CityInfo; without a match nothing is clicked and the
		// finishing check fails.
		for (int i = 0; i < count; i++) {
			Object item = lv.getAdapter().getItem(i);
			if (item instanceof CityInfo && "上海".equals(((CityInfo) item).CityName)) {
				// getView builds the row, and its name view carries the click listener, so the
				// click goes to that view rather than through the ListView.
				lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_switch_city_item_name).performClick();
				break;
			}
		}
		assertTrue(cities.isFinishing());
		assertEquals("上海", SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().CityName);

		// Pausing and resuming the home makes it show the new city, as a return from the city list
		// would.
		controller.pause().resume();
		final ListView feed = (ListView) home.findViewById(R.id.lv_home);
		assertEquals("上海", ((TextView) home.findViewById(R.id.tv_city_home)).getText().toString());
		// The first feed title belongs to 上海's feed, so the feed was requested for the new city.
		assertTrue(Wait.until(() -> "我家的新中式装修日记".equals(LaunchTest.firstTitle(feed))));
		// the booking form picks UtilsVar.CITY: 上海's article books in 上海
		BrowserForDecorateKnowlegeNewActivity article = Robolectric.buildActivity(BrowserForDecorateKnowlegeNewActivity.class,
				LaunchTest.openFeedItem(home, "3", BrowserForDecorateKnowlegeNewActivity.class)).setup().get();
		article.findViewById(R.id.ll_shenqing).performClick();
		final JiaJuAppoitmentActivity form = Robolectric.buildActivity(JiaJuAppoitmentActivity.class, LaunchTest.next(article, JiaJuAppoitmentActivity.class)).setup().get();
		assertTrue(Wait.until(() -> "上海".equals(((TextView) form.findViewById(R.id.tv_city)).getText().toString())));
	}

	/** A relocate tap whose answer comes after the city list has closed: the closed list shows nothing. */
	@Test
	public void aLateLocationSkipsTheClosedCityList() throws Exception {
		StandInServer.start();
		ActivityController<MainSwitchCityActivity> cities = Robolectric.buildActivity(MainSwitchCityActivity.class).setup();
		cities.get().findViewById(R.id.iv_select_city_relocation).performClick();
		// The list is destroyed right after the relocate tap, before any answer is handled.
		cities.pause().stop().destroy();
		// Clears toasts from earlier steps so only a toast from the late answer could be seen.
		ShadowToast.reset();
		// Runs the main-thread tasks already queued, where a late answer would try to show its
		// result.
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getLatestToast());
	}
}

/*
 * Shared setup for the community screen tests: before each test StandInServer is started, a screen
 * size is fixed and a user is saved as signed in, and the size is cleared afterwards. open builds
 * an activity through its whole lifecycle with string extras. until runs the main looper until a
 * condition holds. shown flattens a screen's visible texts so a test can use contains checks on
 * them.
 */
package com.solvivo.decoration.app.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Signed in as the stand-in's user 1001 (the screen size set as the splash sets it); screens are opened and read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public abstract class CommunityTestBase {
	@Before
	public void signIn() throws Exception {
		StandInServer.start();
		// Set before any activity opens, because these tests never pass through the splash that
		// fills these values in.
		UtilsVar.screenWidth = 480;
		UtilsVar.screenHeight = 800;
		User u = new User();
		u.userid = "1001";
		u.username = "wang";
		u.nickname = "小王";
		SolvivoApp.getSelf().saveUser(u);
	}

	/** A new process starts with no screen size (the splash sets it). */
	@After
	public void forgetScreenSize() {
		UtilsVar.screenWidth = UtilsVar.screenHeight = 0;
	}

	static <T extends Activity> T open(Class<T> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		// Extras come as key, value pairs, and a trailing key with no value is dropped, e.g.
		// ("id", "51", "x") puts only id.
		for (int k = 0; k + 1 < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Runs the main looper (where the app's Rx results land) until done says so, for up to 10 s. */
	static void until(Callable<Boolean> done) throws Exception {
		// 500 rounds with a 20 ms sleep give about 10 s; the final assert checks again, so a
		// condition first met on the last round still passes.
		for (int i = 0; i < 500 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}

	/** The texts the screen shows. */
	static String shown(Activity a) {
		StringBuilder sb = new StringBuilder();
		texts(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		// Every visible TextView is appended, empty ones too, each followed by '|', so the texts
		// of neighbouring views stay apart.
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
	}
}

/*
 * Gives the picture tests a shared setup and text-based helpers. Before each test StandInServer is
 * started and user 1001 is saved as the signed-in user. idleUntil polls a condition while running
 * the main looper, and find and shows search a window's views by their exact text.
 */
package com.solvivo.decoration.app.picture;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.standin.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Signed in as the stand-in's user 1001 ("小王"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public abstract class PictureTestBase {
	@Before
	public void signIn() throws Exception {
		StandInServer.start();
		User u = new User();
		u.userid = "1001";
		u.username = "wang";
		u.nickname = "小王";
		// The user is saved on the application instance before any activity is built, so every
		// screen starts out signed in.
		SolvivoApp.getSelf().saveUser(u);
	}

	/** Runs the main looper (where the app's results land) until done says so, for up to 10 s. */
	static void idleUntil(Callable<Boolean> done) throws Exception {
		// 500 rounds with a 20 ms sleep make the 10 s. Each round first runs pending main looper
		// work, so results posted from other threads can land.
		for (int i = 0; i < 500 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// The condition is checked once more after the loop, so a time-out fails with this message
		// instead of passing silently.
		assertTrue("timed out", done.call());
	}

	/** The first view under root that shows text (a TextView), or null. */
	static View find(View root, String text) {
		// The whole text must match, not part of it. Any TextView subclass, such as a Button or
		// EditText, matches too, and a view is tested before its children.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		return null;
	}

	static boolean shows(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text) != null;
	}
}

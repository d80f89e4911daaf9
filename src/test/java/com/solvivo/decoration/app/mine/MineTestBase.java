/*
 * Shared setup for the mine tests. Before every test it starts StandInServer and saves user 1001
 * (wang) as the signed-in user. idleUntil drives the main looper until a condition holds, and the
 * tests use it in place of fixed waits.
 */
package com.solvivo.decoration.app.mine;

import static org.junit.Assert.assertTrue;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.standin.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Runs against the stand-in, signed in as its user (1001 unless a test signs in another). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public abstract class MineTestBase {
	@Before
	public void start() throws Exception {
		// The server is started before the user is saved, so the first screen of a test already
		// has a back end to load from.
		StandInServer.start();
		signIn("1001", "wang", "13800000001");
	}

	/**
	 * Saves a User with only id, name and phone set; other fields such as nickname stay unset
	 * until a screen or a sign-in loads them.
	 */
	static void signIn(String id, String name, String phone) {
		User u = new User();
		u.userid = id;
		u.username = name;
		u.mobilephone = phone;
		SolvivoApp.getSelf().saveUser(u);
	}

	/** Runs the main looper (where the app's Rx results land) until done says so, for up to 10 s. */
	static void idleUntil(Callable<Boolean> done) throws Exception {
		// Checks done before each round, so it returns at once when the condition already holds;
		// 500 rounds with 20 ms sleeps give the 10 s limit.
		for (int i = 0; i < 500 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// done is called one more time here, so a condition that consumes state on its call must
		// cache what it found (see CertificationTest).
		assertTrue("timed out", done.call());
	}
}

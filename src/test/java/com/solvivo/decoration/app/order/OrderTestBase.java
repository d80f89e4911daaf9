package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.standin.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/** Signed in as the stand-in's user 1001; views are proxies that keep the presenter's callbacks by method name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public abstract class OrderTestBase {
	/**
	 * The map keeps only the latest arguments for each method name. A key left from an earlier
	 * call makes await return at once, so a test waiting for the same callback again must clear it
	 * first.
	 */
	final Map<String, Object[]> calls = new ConcurrentHashMap<>();

	@Before
	public void signIn() throws Exception {
		// The server is started before each test, as are the user's details.
		StandInServer.start();
		User u = new User();
		u.userid = "1001";
		u.username = "wang";
		u.nickname = "小王";
		// The saved user is what makes the app treat requests as coming from 1001.
		SolvivoApp.getSelf().saveUser(u);
	}

	<T> T view(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
			// Object methods are answered without recording: equals by identity, hashCode as 0 and
			// toString as "view". They therefore never look like callbacks.
			if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "view";
			// Null arguments are stored as an empty array, because ConcurrentHashMap rejects null
			// values.
			calls.put(m.getName(), a == null ? new Object[0] : a);
			return null;
		}));
	}

	/** Runs the main looper (where the app's Rx results land) until done says so, for up to 10 s. */
	static void idleUntil(Callable<Boolean> done) throws Exception {
		// The loop runs at most 500 rounds with a 20 ms sleep each, so it waits for at least 10 s
		// before giving up.
		for (int i = 0; i < 500 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// Checking once more after the loop turns a timeout into a failed assertion instead of a
		// silent pass.
		assertTrue("timed out", done.call());
	}

	/** A finger down and up on the given star (1-based) of a laid-out bar, as the user rates. */
	static void touchStar(RatingBar stars, int star) throws Exception {
		idleUntil(() -> stars.getWidth() > 0);
		// The tap aims 60% across the chosen star's span inside the padding. For example, with
		// width 500, no padding and 5 stars, star 3 gives 500 × 2.6 / 5 = 260, inside the third
		// star's span of 200 to 300.
		float x = stars.getPaddingLeft() + (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()) * (star - 0.4f) / stars.getNumStars();
		Finger.touchAt(stars, x);
	}

	/** The first argument of the callback method, once the presenter has called it. */
	@SuppressWarnings("unchecked")
	<T> T await(String method) throws Exception {
		idleUntil(() -> calls.containsKey(method));
		Object[] a = calls.get(method);
		// A callback with no arguments yields null.
		return a.length == 0 ? null : (T) a[0];
	}

	static HashMap<String, String> des(String... kv) {
		HashMap<String, String> m = new HashMap<>();
		// The loop stops at i + 1 < length, so a trailing key without a value is dropped.
		for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return RetrofitManager.buildDESMap(m);
	}

	static HashMap<String, String> post(String... kv) {
		HashMap<String, String> m = new HashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		// Same key-value pairing as des but finished by buildPOSTDESMap. RepairTest uses it for
		// its apply submissions.
		return RetrofitManager.buildPOSTDESMap(m);
	}
}

package com.solvivo.decoration.app.community;

import static org.junit.Assert.assertTrue;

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
import java.util.concurrent.ConcurrentHashMap;

/** Signed in as the stand-in's user 1001; views are proxies that keep the presenter's callbacks by method name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public abstract class CommunityTestBase {
	final Map<String, Object[]> calls = new ConcurrentHashMap<>();

	@Before
	public void signIn() throws Exception {
		StandInServer.start();
		User u = new User();
		u.userid = "1001";
		u.username = "wang";
		u.nickname = "小王";
		SolvivoApp.getSelf().saveUser(u);
	}

	<T> T view(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
			if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "view";
			calls.put(m.getName(), a == null ? new Object[0] : a);
			return null;
		}));
	}

	/** The first argument of the callback method once the presenter has called it (the main looper run for up to 10 s); the call is then forgotten. */
	@SuppressWarnings("unchecked")
	<T> T await(String method) throws Exception {
		for (int i = 0; i < 500 && !calls.containsKey(method); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue("no " + method, calls.containsKey(method));
		Object[] a = calls.remove(method);
		return a.length == 0 ? null : (T) a[0];
	}

	static HashMap<String, String> plain(String... kv) {
		HashMap<String, String> m = new HashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	static HashMap<String, String> des(String... kv) {
		return RetrofitManager.buildDESMap(plain(kv));
	}
}

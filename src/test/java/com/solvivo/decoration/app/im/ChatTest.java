package com.solvivo.decoration.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.ChatActivity;
import com.solvivo.decoration.app.other.im.ChatService;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Signed in as the stand-in's user wang, chatting with li: the first text starts the chat service, which logs in,
 * opens the socket and takes the message li left; a text sent then reaches the stand-in for li.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public class ChatTest {
	@Before
	public void signIn() throws Exception {
		StandInServer.start();
		User u = new User();
		u.userid = "1001";
		u.username = "wang";
		u.nickname = "小王";
		SolvivoApp.getSelf().saveUser(u);
		new ShareUtils(SolvivoApp.getSelf()).setStringForShare("appversion", "appversion", "1.0");
		onTop(ChatActivity.class);
		ChatService.isConnect = false;
	}

	/** A new process has no socket open and opens this test's database afresh. */
	@After
	public void closeChat() throws Exception {
		if (ChatService.client != null) ChatService.client.disconnect();
		java.lang.reflect.Field db = DB.class.getDeclaredField("mDb");
		db.setAccessible(true);
		db.set(null, null);
	}

	/** The screen the system reports on top (the services ask for it). */
	static void onTop(Class<?> activity) {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(SolvivoApp.getSelf(), activity);
		shadowOf((ActivityManager) SolvivoApp.getSelf().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
	}

	static void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}

	void send(ChatActivity a, String text) {
		((EditText) a.findViewById(R.id.et_keywored)).setText(text);
		a.findViewById(R.id.btn_sub).performClick();
	}

	@Test
	public void theKeptMessageArrivesAndTextsReachTheOtherUser() throws Exception {
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("to", "li")
				.putExtra("agentname", "老李").putExtra("chatClass", ChatActivity.CHAT_CLASS_JIA_JU)).setup().get();
		send(a, "您好");
		Intent service = shadowOf(SolvivoApp.getSelf()).getNextStartedService();
		assertEquals(ChatService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(ChatService.class, service).create().startCommand(0, 1);
		idleUntil(() -> ChatService.isConnect);
		idleUntil(() -> {
			Cursor c = SolvivoApp.getSelf().getDb().RawQuery("select message from chat where user_key=? and isComMsg=1", new String[]{"wang_h:li_chat"});
			boolean got = c.moveToFirst() && "你好，我家也在装修，可以交流一下经验".equals(c.getString(0));
			c.close();
			return got;
		});
		send(a, "周末一起去建材市场吗");
		idleUntil(() -> Store.one("chatmessages", "sendto", "h:li", "message", "周末一起去建材市场吗") != null);
	}
}

/*
 * Tests the chat stack against StandInServer. Before each test a user is saved, the static connect
 * flag and image cache are reset, and external storage is mounted; after it the socket is
 * disconnected and the static database handle is cleared. The main test follows the chat service
 * from the launcher through login and socket connect. It then sends a text, an album picture and a
 * voice from ChatActivity and checks each one in Store. The others cover the group nickname row, a
 * long press on a picture, an older database upgraded in place, and connecting with no app task.
 * onTop sets the top activity that the services and screens query.
 */
package com.solvivo.decoration.app.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.launch.view.MainSplashActivity;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.ChatActivity;
import com.solvivo.decoration.app.other.im.ChatService;
import com.solvivo.decoration.app.other.im.ChatSettingActivity;
import com.solvivo.decoration.app.other.im.MyNickActivity;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.db.DBHelper;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.tools.ChatFileCacheManager;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Signed in as the stand-in's user wang, chatting with li: the launcher starts the chat service, which logs in, opens
 * the socket and takes the message li left; the first text, a picture from the album and a voice then reach the
 * stand-in for li.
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
		// isConnect is static and outlives a test in the same process; it is reset so idleUntil
		// waits for this test's own connect.
		ChatService.isConnect = false;
		// External storage is reported mounted, so the chat's file caches have somewhere to go.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a new process makes the chat's file caches afresh, on this test's storage
		java.lang.reflect.Field cache = ChatFileCacheManager.class.getDeclaredField("chatImgCache");
		cache.setAccessible(true);
		cache.set(null, null);
	}

	/** A new process has no socket open and opens this test's database afresh. */
	@After
	public void closeChat() throws Exception {
		// client is static; disconnecting it keeps its socket from running into the next test.
		if (ChatService.client != null) ChatService.client.disconnect();
		// mDb is a static handle; once cleared, the next test opens its own database file rather
		// than reusing this one.
		java.lang.reflect.Field db = DB.class.getDeclaredField("mDb");
		db.setAccessible(true);
		db.set(null, null);
	}

	/** The screen the system reports on top (the services ask for it). */
	static void onTop(Class<?> activity) {
		// A single running task whose top is the given activity; setTasks replaces whatever list
		// was set before.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(SolvivoApp.getSelf(), activity);
		shadowOf((ActivityManager) SolvivoApp.getSelf().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
	}

	static void idleUntil(Callable<Boolean> done) throws Exception {
		// The same polling as CommunityTestBase.until: 500 rounds of 20 ms, about 10 s, then a
		// final check.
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

	static void press(View v, int action) {
		// Down and up both take the current uptime as their event time; (10, 10) is in the view's
		// own coordinates, since the event goes straight to the view.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
	}

	@Test
	public void theKeptMessageArrivesAndTextsPicturesAndVoicesReachTheOtherUser() throws Exception {
		// the launcher starts the chat service of the signed-in user, which logs in while the launcher is in front
		onTop(MainSplashActivity.class);
		Robolectric.buildActivity(MainSplashActivity.class).setup();
		Intent service;
		while ((service = shadowOf(SolvivoApp.getSelf()).getNextStartedService()) != null && !ChatService.class.getName().equals(service.getComponent().getClassName())) ;
		assertNotNull(service);
		// Robolectric only records started services, so the intent is replayed into a built
		// ChatService with startId 1.
		Robolectric.buildService(ChatService.class, service).create().startCommand(0, 1);
		idleUntil(() -> ChatService.isConnect);
		idleUntil(() -> {
			// The user key joins the signed-in user and the peer's prefixed id with a _chat
			// suffix, and isComMsg=1 selects incoming rows.
			Cursor c = SolvivoApp.getSelf().getDb().RawQuery("select message from chat where user_key=? and isComMsg=1", new String[]{"wang_h:li_chat"});
			boolean got = c.moveToFirst() && "你好，我家也在装修，可以交流一下经验".equals(c.getString(0));
			c.close();
			return got;
		});
		onTop(ChatActivity.class);
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("to", "li")
				.putExtra("agentname", "老李").putExtra("chatClass", ChatActivity.CHAT_CLASS_JIA_JU)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_chat);
		// Once an adapter is set, the history has loaded and the screen is ready to send.
		idleUntil(() -> list.getAdapter() != null);
		send(a, "您好");
		// Sent messages are kept in Store's chatmessages table, with the peer addressed by its
		// h:-prefixed id.
		idleUntil(() -> Store.one("chatmessages", "sendto", "h:li", "message", "您好") != null);

		// + → 图片 → 从相册选择, and the album gives a picture made here
		a.findViewById(R.id.ib_chat_add).performClick();
		// The + menu is a popup window, reached through the application's shadow. Its picture
		// entry opens a choice dialog, and item 1 picks from the album.
		shadowOf(SolvivoApp.getSelf()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_chat_pic).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		File img = new File(a.getCacheDir(), "kitchen.jpg");
		Bitmap b = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3388cc);
		try (FileOutputStream out = new FileOutputStream(img)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The picker intent the screen started is answered with a file Uri, as an album would
		// return one.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
		idleUntil(() -> Store.one("chatmessages", "sendto", "h:li", "command", "img") != null);
		// An img message carries the uploaded picture's address, which begins with the upload
		// prefix.
		assertTrue(String.valueOf(Store.one("chatmessages", "sendto", "h:li", "command", "img").get("message")).startsWith("http://img.example/upload/"));

		// a voice: the button held down while the microphone's file (made here) is written
		a.findViewById(R.id.iv_chat_list_word_voice).performClick();
		View talk = a.findViewById(R.id.btn_chat_list_voice_btn_word);
		press(talk, MotionEvent.ACTION_DOWN);
		// 700 ms of looper time passes while the button is held; by then cVoiceFilePath holds the
		// path the screen records to, and it is read through reflection because it is private.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		java.lang.reflect.Field path = ChatActivity.class.getDeclaredField("cVoiceFilePath");
		path.setAccessible(true);
		// 4096 bytes that start with the AMR header text and are zeros after it; the upload must
		// keep exactly these bytes.
		byte[] amr = new byte[4096];
		System.arraycopy("#!AMR\n".getBytes(), 0, amr, 0, 6);
		// Written at the screen's own path, so the upload has this known content to send.
		try (FileOutputStream out = new FileOutputStream((String) path.get(a))) {
			out.write(amr);
		}
		Thread.sleep(1500);
		press(talk, MotionEvent.ACTION_UP);
		idleUntil(() -> Store.one("chatmessages", "sendto", "h:li", "command", "voice") != null);
		String voice = String.valueOf(Store.one("chatmessages", "sendto", "h:li", "command", "voice").get("message"));
		// The voice message holds the upload address, the numeric id, .amr and then further data
		// after a semicolon; the regex keeps only the id, e.g. "…/upload/7.amr;3" gives "7".
		Map<String, Object> kept = Store.one("uploads", "id", voice.replaceAll("^http://img\\.example/upload/(\\d+)\\.amr;.*", "$1"));
		assertArrayEquals(amr, (byte[]) kept.get("bytes"));
	}

	/** The group settings' 我在本群的昵称 row: a touch on its hint opens the nickname screen, with no nickname to start from. */
	@Test
	public void theNicknameHintOpensTheNicknameScreen() throws Exception {
		// groupid picks the group; a non-empty group name shows that the settings have loaded.
		ChatSettingActivity set = Robolectric.buildActivity(ChatSettingActivity.class, new Intent().putExtra("groupid", "2001")).setup().get();
		idleUntil(() -> ((TextView) set.findViewById(R.id.tv_chat_name)).length() > 0);
		View nick = set.findViewById(R.id.tv_chat_nick);
		// Dispatched through the window like a finger, so the row's touch handling runs rather
		// than a bare performClick.
		Finger.touch(nick);
		Intent i = shadowOf(set).getNextStartedActivity();
		assertEquals(MyNickActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("", i.getStringExtra("nick"));
	}

	/** A long press on a picture of the chat opens its 更多选项 only: the album does not open as well on release. */
	@Test
	public void aLongPressOnAPictureOpensItsOptionsOnly() throws Exception {
		// The static flag is set before the screen builds its rows.
		UtilsVar.hasSDcard = true;
		// An incoming picture message is put straight into the database, so the screen shows it
		// with no network message.
		Chat c = new Chat();
		c.command = "img";
		c.messagetype = "imgMessage";
		c.form = c.tousername = "h:li";
		c.message = "http://img.example/upload/1.jpg";
		c.sendtime = c.messagetime = "2026-12-10 10:05:00";
		// Must equal the key the screen uses for this peer, the same one the first test queries.
		c.user_key = "wang_h:li_chat";
		c.isComMsg = 1;
		c.chattype = "0";
		SolvivoApp.getSelf().getDb().insert(c);
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("to", "li")
				.putExtra("agentname", "老李").putExtra("chatClass", ChatActivity.CHAT_CLASS_JIA_JU)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_chat);
		// Waits until the list has made the picture's view.
		idleUntil(() -> list.findViewById(R.id.mmiv_img) != null);
		View picture = list.findViewById(R.id.rl_content);
		press(picture, MotionEvent.ACTION_DOWN);
		// One second of looper time between down and up is longer than the long-press timeout, so
		// the options dialog shows; the up that follows must then start no activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		press(picture, MotionEvent.ACTION_UP);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** A database kept by an older version, from before the ContactHouse table, is upgraded and keeps its messages. */
	@Test
	public void anOlderDatabaseIsUpgradedAndKeepsItsMessages() throws Exception {
		// The app's handle and the static DB handle are both closed first, so the file can be
		// deleted and rebuilt.
		SolvivoApp.getSelf().getDb().close();
		closeChat();
		File f = SolvivoApp.getSelf().getDatabasePath(DBHelper.DB_NAME);
		SQLiteDatabase.deleteDatabase(f);
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(f, null);
		// Only these columns of the chat table; the upgrade has to add everything else while
		// keeping the row.
		old.execSQL("create table chat (_id integer primary key autoincrement, message TEXT, user_key varchar(200))");
		old.execSQL("insert into chat (message, user_key) values ('你好', 'wang_h:li_chat')");
		// One below DBHelper.DB_VERSION, so the next open finds an older version than the helper
		// expects.
		old.setVersion(DBHelper.DB_VERSION - 1);
		old.close();
		// getDb opens the file again; a count of 1 means the old row survived the upgrade.
		assertEquals(1, SolvivoApp.getSelf().getDb().getCount("chat", "message='你好'"));
	}

	/** With no task of the app left, within a day of the last chat, the chat service still logs in and connects. */
	@Test
	public void theServiceConnectsWhileTheAppHasNoTask() throws Exception {
		// The last chat time is set to now, inside the one-day window.
		new ShareUtils(SolvivoApp.getSelf()).setLongForShare("chat_time_last", "chat_time_last", System.currentTimeMillis());
		// An empty task list means no activity of the app is running.
		shadowOf((ActivityManager) SolvivoApp.getSelf().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
		// Only create runs, with no start command, so the connect must come from creation alone.
		Robolectric.buildService(ChatService.class).create();
		idleUntil(() -> ChatService.isConnect);
	}
}

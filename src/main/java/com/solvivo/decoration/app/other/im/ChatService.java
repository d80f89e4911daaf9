package com.solvivo.decoration.app.other.im;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.entity.GroupInfo;
import com.solvivo.decoration.app.other.im.tools.ChatGroupManager;
import com.solvivo.decoration.app.other.im.tools.ChatMessage;
import com.solvivo.decoration.app.third.umpush.NoifyEntity;
import com.solvivo.decoration.app.utils.ExecuteCallBack;
import com.solvivo.decoration.app.utils.FileUtils;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.TimeUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Binding hands back MyBinder so a bound component can call this service's public methods
 * directly; a started command only replays the offline-message notification.
 */
public class ChatService extends Service {

	/**
	 * Message codes for MyHandler; handleMessage has cases for CHAT_GROUPEINFO and
	 * CHAT_GROUPEINFOTOAST, while the other codes in this group reach its default branch.
	 */
	public static final int COMMAND_STATIO_REQ_MESSAGE = 104;
	public static final int COMMAND_STATIO_DISMISS_DIALOG = 105;
	public static final int COMMAND_STATIO_HANDUP_MESSAGE = 106;
	public static final int REQUEST_COMMAND_OK = 107;
	public static final int STATIO_SEND_WORD_MESSAGE = 108;
	public static final int CHAT_GROUPEINFO = 109;
	public static final int CHAT_GROUPEINFOTOAST = 110;

	public static final String refreshAction = "refresh";

	/**
	 * Default result of insertDbAndSendBroadcast; MyHandler then refreshes the visible chat list
	 * or schedules a notification.
	 */
	public static final int COMMAND_MESSAGE = 100;

	public static final int COMMAND_RESP = 101;

	public static final int COMMAND_RESP_FAIL = 102;

	public static final int CHAT_SEND_OK = 103;

	/**
	 * Handled like a failed init: MyHandler marks the socket disconnected, sets isInitFail and
	 * calls reConnect.
	 */
	public static final int ALIVE = 5;
	public static final String LOGIN_BROADCAST_TAG = "login_broadcast";

	/**
	 * 消息交互成功
	 */
	public static final int TRANSIT_OK = 1;
	/**
	 * 请求交互错误
	 */
	public static final int TRANSIT_ERROR = 2;
	/**
	 * 请求交互成功，但服务器返回错误信息
	 */
	public static final int TRANSIT_FAIL = 3;
	/**
	 * 服务中断
	 */
	public static final int SERVICE_CANCEL = 4;

	/**
	 * Both start as bare Activity objects, so the null checks pass but the instanceof ChatActivity
	 * / FreeConnectionActivity checks fail until other code assigns a real screen.
	 */
	public static Activity CurrentChatActivity = new Activity();
	public static Activity CurrentChatListActivity = new Activity();

	/**
	 * Reconnect attempt number read by reConnect to pick the delay; onConnect and every incoming
	 * text frame reset it to 1.
	 */
	public static int count = 1;

	MyHandler handler = new MyHandler();
	/**
	 * Static so the static sendMessage can write to the socket; it holds whatever
	 * WebSocketClient.getInstance returned in the last initConnect.
	 */
	public static WebSocketClient client;

	private WebSocketClient.Handler clientHandler;
	ChatMessage chatMessage;
	SharedPreferences preferences;
	private static DB chatDbManager;

	/**
	 * 对话正常结束
	 */
	public static final int CHAT_OK = 10;

	public static final int CHAT_ERROR = 11;
	/**
	 * Set true by onConnect and by every incoming text frame, false on disconnect, error, rebuild
	 * and reconnect; the heartbeat thread stops once it reads false.
	 */
	public static boolean isConnect = false;

	private NotificationManager notifiManager;
	public static String toUserName;

	HashMap<String, Integer> map = new HashMap<String, Integer>();
	AlarmManager alarmManager;
	/**
	 * Cached device id, persisted under "imei" in the "freechat" preferences; used as the login
	 * username when nobody is logged in.
	 */
	public static String imei = "";
	/**
	 * Refreshed at the start of every MyHandler message; code running outside the handler
	 * (sendMsgBroacast, the decoration_notice branch) reads the values left by the last handled
	 * message.
	 */
	private String foremostActivity;
	private boolean isFront;
	private MyBinder mBinder;
	private LocalBroadcastManager mLocalBroadcastManager;
	private Context mContext;
	/**
	 * Heartbeat interval in milliseconds: each connection's heartbeat thread sleeps this long
	 * between "t" frames.
	 */
	public static int alive_time = 80000;// 80s
	/**
	 * Time of the last received text frame, written in onMessage.
	 */
	public static long alive_from = 0;
	private MyTimeReminderThread myTimeReminderThread;
	public static String messageKey = "";
	public static String message = "";
	/**
	 * Once true (server "break" or onclose) init and initConnect do nothing; this class never sets
	 * it back to false.
	 */
	private boolean isClose = false;
	/**
	 * Chooses the retry path in setDelayed: true repeats the whole init, false only reconnects
	 * with the stored chatMessage.
	 */
	boolean isInitFail = false;
	/**
	 * Time of the last successful init; setDelayed forces a new init when it is more than 12 hours
	 * old.
	 */
	private long transiTime = 0;

	private OfflineMessagesReceiver messagesReceiver;

	private final String TAG = ChatService.class.getSimpleName();

	/**
	 * Handshake headers, rebuilt on every initConnect so a login change takes effect on the next
	 * connection.
	 */
	List<BasicNameValuePair> extraHeaders = new ArrayList<BasicNameValuePair>();

	public class MyBinder extends Binder {
		public ChatService getService() { // 获取service对象
			return ChatService.this;
		}
	}

	/**
	 * Set by onBind and onRebind, cleared by onUnbind.
	 */
	private boolean isActivityOnBind = false;

	/**
	 * One MyBinder is created lazily and handed to every binding client.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		if (mBinder == null) {
			mBinder = new MyBinder();
		}
		isActivityOnBind = true;
		return mBinder;
	}

	/**
	 * 当绑定Service的intent与已经绑定在此Service的intent相同时回调
	 */
	@Override
	public void onRebind(Intent intent) {
		isActivityOnBind = true;
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		isActivityOnBind = false;
		return super.onUnbind(intent);
	}

	/**
	 * Order matters here: preferences must be loaded before initImei and init read them, and the
	 * database must be set before checkUserKey runs on its worker thread.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = ChatService.this;
		// 获得版本号
		ShareUtils share = new ShareUtils(this);
		// Example: an empty stored "appversion", or one differing from the installed versionName,
		// asks the service to stop; stopSelf only requests it, so the rest of onCreate still runs
		// and registers the receivers that onDestroy later unregisters.
		String version = share.getStringForShare("appversion", "appversion");
		try {
			String apnVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			if (StringUtils.isNullOrEmpty(version) || !apnVersion.equals(version)) {
				stopSelf();
				UtilsLog.e(TAG, "准备启动聊天服务,启动失败~~version=" + version + "~~Apn.version=" + apnVersion);
			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		preferences = getSharedPreferences("freechat", Activity.MODE_PRIVATE);
		chatDbManager = SolvivoApp.getSelf().getDb();

		initImei();
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		notifiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Resets the static flag, which can outlive a previous instance of this service.
		isConnect = false;
		// Any exception from init is dropped; the service keeps running with no connection attempt
		// scheduled.
		try {
			init();
		} catch (Exception e) {
		}
		registerStatioBroadcast();
		// The one-time key migration runs SQL, so it is kept off the thread that calls onCreate.
		new Thread(new Runnable() {
			@Override
			public void run() {
				checkUserKey();
			}
		}).start();
		// A local LOGIN_BROADCAST_TAG broadcast tears the socket down and logs in again through
		// reBuildSocket.
		LocalBroadcastManager.getInstance(ChatService.this).registerReceiver(LoginBroadcastReceiver,
				new IntentFilter(LOGIN_BROADCAST_TAG));
		// A "removeNotify" broadcast cancels every notification sendNotify recorded in notiList.
		IntentFilter filter = new IntentFilter("removeNotify");
		registerReceiver(myReceiver, filter);
	}

	/**
	 * Resolution order: cached preference, then TelephonyManager.getDeviceId, then
	 * Apn.base64MacAdrress; whatever is found is cached in preferences.
	 */
	public void initImei() {
		imei = preferences.getString("imei", "");
		if (StringUtils.isNullOrEmpty(imei)) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			try {
				imei = tm.getDeviceId();
			} catch (SecurityException e1) {
				e1.printStackTrace();
				return;
			}
			if (StringUtils.isNullOrEmpty(imei)) {
				imei = Apn.base64MacAdrress;
			}
			preferences.edit().putString("imei", imei).commit();
		}
	}

	/**
	 * Static so other classes can read the id without a service instance; when the field is empty
	 * it reads the cached value through the application's preferences.
	 */
	public static String getImei() {
		if (StringUtils.isNullOrEmpty(imei)) {
			imei = SolvivoApp.getSelf().getSharedPreferences("freechat", Activity.MODE_PRIVATE).getString("imei", "");
		}
		return imei;
	}

	/**
	 * 一次性更新已存在数据中旧格式的user_key，并删除chat_trust中重复的记录
	 */
	private void checkUserKey() {
		if (!preferences.getBoolean("updateOldUserKey", false)) {
			// The flag is stored before the migration runs, so a crash partway through does not
			// repeat it on the next start.
			preferences.edit().putBoolean("updateOldUserKey", true).commit();
			// 首先更新历史账号的key
			String where = "tousername like 'h:%' and user_key not like '%h:%' and chattype='0'";
			List<String> Keys = chatDbManager.queryStrings("chat", where, "user_key");

			if (Keys != null && Keys.size() != 0) {
				for (String key : Keys) {
					// Inserts "h:" after the first underscore, e.g. "u1_x_chat" becomes
					// "u1_h:x_chat".
					String newKey = key.substring(0, key.indexOf("_")) + "_"
							+ "h:" + key.substring(key.indexOf("_") + 1);
					StringBuilder sb = new StringBuilder();
					sb.append("update chat set ");
					sb.append("user_key='" + escapeSql(newKey) + "' ");
					sb.append("where user_key='" + escapeSql(key) + "' ");
					UtilsLog.d("chatdb", sb.toString());
					try {
						chatDbManager.updateData(sb.toString());
						// Swaps the text before the first "user_key" so the same SET/WHERE clauses
						// update chat_trust: "update chat set user_key='n' where user_key='o' "
						// becomes "update chat_trust set user_key='n' where user_key='o' ".
						sb.replace(0, sb.indexOf("user_key"), "update chat_trust set ");
						UtilsLog.d("chatdb", sb.toString());
						chatDbManager.updateData(sb.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// 再更新未登录的key
			List<String> faultgKeys = chatDbManager.queryStrings("chat", "user_key like 'null_%' and chattype='0'",
					"user_key");
			if (faultgKeys != null && faultgKeys.size() != 0) {
				for (String key : faultgKeys) {
					// Replaces everything before the first underscore with the device id, e.g.
					// "null_x_chat" becomes imei + "_x_chat".
					String newKey = getImei() + key.substring(key.indexOf("_"));
					StringBuilder sb = new StringBuilder();
					sb.append("update chat set ");
					sb.append("user_key='" + escapeSql(newKey) + "' ");
					sb.append("where user_key='" + escapeSql(key) + "' ");
					UtilsLog.d("chatdb", sb.toString());
					try {
						chatDbManager.updateData(sb.toString());
						sb.replace(0, sb.indexOf("user_key"), "update chat_trust set ");
						UtilsLog.d("chatdb", sb.toString());
						chatDbManager.updateData(sb.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			where = "user_key  in (select user_key  from chat_trust  group  by   user_key   having  count(user_key) > 1) and _id not in (select min(_id) from   chat_trust  group by user_key  having count(user_key)>1)";
			try {
				chatDbManager.delete("chat_trust", where);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Only an intent carrying boolean extra "from" = true does anything here; the return value is
	 * the base class's default.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if (intent.getBooleanExtra("from", false)) {
				// 当从通知栏点击进入聊天界面时，应该把未读的离线消息全部通知出来
				if (messagesReceiver != null) {
					messagesReceiver.onReceive(mContext, intent);
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 获取当前正在使用的activity
	 */
	public String getForemostActivity() {
		// Only the top task is inspected. An empty list gives "", and MyHandler calls this
		// before every message.
		return Tools.getForemostActivity(this);
	}

	/**
	 * One Timer thread serves all notifications; notfiyUser cancels the pending task and purges it
	 * before scheduling the next.
	 */
	private TimerTask notificationTimerTask;
	private Timer notificationTimer = new Timer();

	/**
	 * Debounces notifications: each call cancels the pending task and schedules notifi 300 ms
	 * later, so a burst of messages inside that window produces one notification built from the
	 * last chat.
	 */
	private synchronized void notfiyUser(Chat chat) {
		final Chat chat1 = chat;
		if (notificationTimerTask != null) {
			notificationTimerTask.cancel();
			notificationTimer.purge();
		}
		notificationTimerTask = new TimerTask() {

			@Override
			public void run() {
				notifi(chat1);
			}
		};

		notificationTimer.schedule(notificationTimerTask, 300);
	}

	/**
	 * Same three-way choice as the COMMAND_MESSAGE case, but while a chat screen is in front only
	 * group (chattype "1") and friend (chattype "2") chats notify; it also sends the general
	 * refresh broadcast itself.
	 */
	private void sendMsgBroacast(Chat chat1) {
		Tools.sendRefreshBroadcast(mContext, chat1);
		if (mLocalBroadcastManager == null) {
			mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		}
		mLocalBroadcastManager.sendBroadcast(new Intent("refreshChat"));
		// 如果当前应用处于前台状态，则不显示通知
		if (isFront && CurrentChatActivity != null && CurrentChatActivity instanceof ChatActivity
				&& foremostActivity.indexOf(ChatActivity.class.getName()) > -1) {
			// 用户当前打开的聊天人就是该信息的聊天人，不显示通知
			if (toUserName == null || "".equals(toUserName) || !chat1.user_key.equals(toUserName)) {
				if ("1".equals(chat1.chattype) || "2".equals(chat1.chattype)) {
					notfiyUser(chat1);
				}
			}
		} else if (isFront && CurrentChatListActivity != null
				&& CurrentChatListActivity instanceof FreeConnectionActivity
				&& foremostActivity.indexOf(FreeConnectionActivity.class.getName()) > -1) {
			((FreeConnectionActivity) CurrentChatListActivity).refresh(true);
		} else {
			notfiyUser(chat1);
		}
	}

	public void refreshChatDetail() {
	}

	/**
	 * Fills in the outgoing fields of the given Chat in place and returns the same object; each
	 * call draws a new messagekey.
	 */
	public Chat createSendMessage(Chat c, String command) {
		c.sendtime = Tools.getDate();
		c.messagetime = c.sendtime;
		c.datetime = Tools.getDateTime(c.sendtime);
		c.state = "0";
		c.newcount = 0;
		c.isComMsg = 0;
		c.falg = "1";
		// 聊天扩展字段,区分经纪人提交的信息

		if (SolvivoApp.getSelf().getUser_2() != null)
			c.type = "clientlg";
		else
			c.type = "client";
		if (!StringUtils.isNullOrEmpty(command))
			c.command = command;
		// Video replies override the type chosen above, so this check must stay after it.
		if ("repvideo".equals(c.command) || "handupvideo".equals(c.command)) {
			// 视频回复时，把business_id放在videoInfo中发给服务端
			c.videoInfo = c.business_id;
			c.type = "sf";
		}
		if (SolvivoApp.getSelf().getUser_2() != null)
			c.form = "dl:" + SolvivoApp.getSelf().getUser_2().username;
		else
			c.form = c.username;
		c.sendto = c.tousername;
		c.tousername = c.sendto;
		c.clienttype = "phone";
		c.messagekey = UUID.randomUUID().toString();// 生成一个唯一的id
		// Example: username "a", tousername "b" gives user_key getChatNameString("a") + "_b_chat".
		c.user_key = StringUtils.getChatNameString(c.username) + "_" + c.tousername + "_" + "chat";
		return c;
	}

	/**
	 * Like sendMessage but sends business_id taken from videoInfo and no msgContent or housetype;
	 * a failing send is not caught here.
	 */
	private void sendMessages(Chat c) {
		HashMap<String, String> refuseMap = new HashMap<String, String>();
		refuseMap.put("command", c.command);
		// 发送方，登录用户带 dl: 前缀
		refuseMap.put("form", c.form);
		// 接收方
		refuseMap.put("sendto", c.sendto);
		refuseMap.put("clienttype", c.clienttype);
		refuseMap.put("message", c.message);
		refuseMap.put("type", c.type);
		refuseMap.put("agentname", c.agentname);
		refuseMap.put("houseid", c.houseid);
		refuseMap.put("agentId", c.agentId);
		refuseMap.put("agentcity", c.agentcity);

		// 消息的唯一标识
		refuseMap.put("messagekey", c.messagekey);
		refuseMap.put("business_id", c.videoInfo);
		client.send(Tools.getJsonForMap(refuseMap));
	}

	/**
	 * Static, so it relies on chatDbManager from onCreate and client from initConnect; send
	 * failures are only printed.
	 */
	public static void sendMessage(Chat c) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("command", c.command);
		// 发送方，登录用户带 dl: 前缀
		map.put("form", c.form);
		// 接收方
		map.put("sendto", c.sendto);
		map.put("clienttype", c.clienttype);
		map.put("message", c.message);
		map.put("type", c.type);
		map.put("agentname", c.agentname);
		map.put("houseid", c.houseid);
		map.put("agentId", c.agentId);
		map.put("agentcity", c.agentcity);
		// 消息的唯一标识
		map.put("messagekey", c.messagekey);
		map.put("housetype", c.houseType);
		// Single chats (chattype "0") take msgContent from the database row of the recipient, or
		// "" when none is found.
		if (!StringUtils.isNullOrEmpty(c.chattype) && c.chattype.equals("0")) {
			String searchMsgContent = chatDbManager.searchMsgContent(StringUtils.getChatNameString(c.tousername));
			if (StringUtils.isNullOrEmpty(searchMsgContent)) {
				c.msgContent = "";
			} else {
				c.msgContent = searchMsgContent;
			}
		}
		map.put("msgContent", c.msgContent);
		if ("potential".equals(c.command)) {
			map.put("msgContent", c.msgContent);
		}
		// Video replies send dataname as msgContent, replacing the value set above.
		if ("repvideo".equals(c.command)) {
			map.put("msgContent", c.dataname);
			map.put("business_id", c.videoInfo);
		}
		try {
			client.send(Tools.getJsonForMap(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isReBuildSocket = false;

	/**
	 * isLoginBreak blocks pending delayed initConnect calls until init's worker clears it;
	 * isReBuildSocket is read by the next onConnect.
	 */
	public void reBuildSocket() {
		isConnect = false;
		isInitFail = true;
		isLoginBreak = true;
		isReBuildSocket = true;
		SolvivoApp.getSelf().imStateUpdated = false;
		if (client != null) {
			try {
				client.stopThread();
				client.disconnect();
			} catch (Exception e) {
				UtilsLog.e("chat", "reConnect()方法中,client.disconnect()出现异常," + e.toString());
				e.printStackTrace();
			}
		}
		init();
	}

	/**
	 * Delay by attempt: count 1-3 waits 1 s, 4-13 waits 10 s, 14 waits 600 s, 15-18 wait 30 s, and
	 * later attempts 600 s; e.g. the fifth failure in a row waits 10 s.
	 */
	public void reConnect() {
		isConnect = false;
		if (client != null) {
			try {
				client.stopThread();
				client.disconnect();
			} catch (Exception e) {
				UtilsLog.e("chat", "reConnect()方法中,client.disconnect()出现异常," + e.toString());
				e.printStackTrace();
			}
		}
		// 按重连次数逐步拉长重连间隔（秒）
		if (count <= 3) {
			setDelayed(1);
		} else if (count <= 13) {
			setDelayed(10);
		} else if (count <= 14) {
			setDelayed(600);
		} else if (count <= 18) {
			setDelayed(30);
		} else if (count > 18) {
			setDelayed(600);
		}
		count++;
	}

	/**
	 * The retry is posted on MyHandler's thread, and the choice between init and initConnect is
	 * made when it fires, not when it is scheduled.
	 */
	private void setDelayed(int time) {
		UtilsLog.e("chat", "重连次数==" + count + "\t重连时间==" + time);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 720 * 60 * 1000 = 43,200,000 ms, i.e. 12 hours since the last successful init.
				if (isInitFail || System.currentTimeMillis() - transiTime > 720 * 60 * 1000)// 超过12小时需重新init
				{
					init();
				} else {
					initConnect();
				}
			}
		}, time * 1000);

	}

	private void notifi(Chat chat) {
		java.util.Date date = new java.util.Date();
		// With "mode" off, notifications only appear while getHours() is 9 to 21, i.e. 09:00 to
		// 21:59.
		if (preferences.getBoolean("mode", true) || (date.getHours() <= 21 && date.getHours() >= 9)) {
			// Fixed notification id: each new notification replaces the previous one, and
			// cancelNotifi removes it by the same id.
			int i = 10000;
			String title;
			String message;
			int contact_count = (int) Tools.getNewChatCount();
			int new_count = (int) Tools.getNewMessageCount();
			// No unread chats or no unread messages means nothing is posted.
			if (contact_count == 0 || new_count == 0)
				return;
			Intent openintent;
			if (contact_count <= 1) {
				title = chat.agentname;
				if (new_count <= 1) {
					title += "发来1条消息";
					if ("img".equals(chat.command)) {
						message = "[图片]";
					} else if ("video".equals(chat.command)) {
						message = "[视频]";
					} else if ("repvideo".equals(chat.command)) {
						message = "[直播看房]";
					} else if ("voice".equals(chat.command)) {
						message = "[语音]";
					} else {
						message = chat.message;
					}
				} else {
					message = "发来" + new_count + "条消息";
				}
				openintent = new Intent("com.fang.decoration.app.intent.chat.refresh");
				openintent.putExtra("to", chat.tousername);
				openintent.putExtra("agentname", chat.agentname);
				openintent.putExtra("agentId", chat.agentId);
				openintent.putExtra("user_key", chat.user_key);
				try {
					if (StringUtils.isNullOrEmpty(chat.agentcity)) {
						// Fills a missing agentcity from the database row with the same tousername
						// before it is put in the intent.
						chat.agentcity = chatDbManager.getWhereColum("agentcity", "tousername", chat.tousername, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if ("1".equals(chat.chattype)) {
					openintent.putExtra("isGroupChat", true);
					openintent.putExtra("groupid", chat.houseid);
				} else if ("2".equals(chat.chattype)) {
					openintent.putExtra("isFriendChat", true);
				} else if ("3".equals(chat.chattype)) {
					openintent.putExtra("isSystem", true);
				}
				openintent.putExtra("agentcity", chat.agentcity);
				if ("qwt_notice".equals(chat.houseType)) {
					openintent.putExtra("from", 2);
				} else {
					openintent.putExtra("from", 1);// 表示从推送进入
				}
			} else {
				title = "家居助手";
				// The message count is raised to at least the contact count; e.g. 3 contacts with
				// 2 counted messages reports 3, and a count of exactly 10 uses the wording without
				// a number.
				if (new_count < contact_count) {
					new_count = contact_count;
				}
				if (new_count == 10) {
					message = contact_count + "个联系人发来多条消息";
				} else {
					message = contact_count + "个联系人发来" + new_count + "条消息";
				}
				openintent = new Intent(this, FreeConnectionActivity.class);
				openintent.putExtra("type", 2);
				// 表示从推送进入
				openintent.putExtra("from", 1);
			}
			openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			openintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// FLAG_CANCEL_CURRENT with the same request code replaces the previous PendingIntent,
			// so the tap opens the latest chat's extras.
			PendingIntent chatPending = PendingIntent.getActivity(this, i, openintent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setContentTitle(title).setContentText(message).setSmallIcon(R.drawable.icon72).setTicker(message)
					.setAutoCancel(true).setWhen(System.currentTimeMillis()).setContentIntent(chatPending);
			Notification notification = builder.build();
			notice(notification);
			notifiManager.notify(i, notification);
		}
	}

	/**
	 * Removes only the chat notification posted by notifi (id 10000), not those from sendNotify.
	 */
	public void cancelNotifi() {
		if (notifiManager != null) {
			notifiManager.cancel(10000);
		}
	}

	private boolean isLoginBreak = false;

	/**
	 * Needs chatMessage from a successful init; callers reach it through TRANSIT_OK or through
	 * setDelayed while isInitFail is false.
	 */
	public void initConnect() {
		if (isClose || isLoginBreak)
			return;

		extraHeaders = new ArrayList<BasicNameValuePair>();
		try {
			if (SolvivoApp.getSelf().getUser_2() != null) {
				// A logged-in user authenticates with the URL-encoded "dl:" username and the
				// cookie; an anonymous one with the username from the init response.
				extraHeaders.add(new BasicNameValuePair("username", URLEncoder.encode("dl:"
						+ SolvivoApp.getSelf().getUser_2().username, "utf-8")));
				extraHeaders.add(new BasicNameValuePair("validate", SolvivoApp.getSelf().getUser_2().sfut_cookie));
			} else {
				extraHeaders.add(new BasicNameValuePair("username", chatMessage.username));
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		extraHeaders.add(new BasicNameValuePair("Sec-WebSocket-Protocol", chatMessage.publickey));
		try {
			extraHeaders.add(new BasicNameValuePair("imeinew", imei));
		} catch (Exception e) {

		}
		client = WebSocketClient.getInstance();
		// The callback object is created once and reused across reconnects, so isStopThread and
		// heartbeatGen keep their values between connections.
		if (clientHandler == null) {
			clientHandler = new WebSocketClient.Handler() {
				private boolean isStopThread = false;
				private int heartbeatGen = 0;

				@Override
				public void onStopThread() {
					isStopThread = true;
				}

				@Override
				public void onConnect() {
					count = 1;
					isConnect = true;// 连接成功
					isStopThread = false;
					// Each connect bumps heartbeatGen; an older heartbeat thread sees its gen no
					// longer matches and exits, so only the newest connection sends heartbeats.
					final int gen = ++heartbeatGen;

					// 心跳线程
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								while (!isStopThread && gen == heartbeatGen) {
									Thread.sleep(alive_time);
									try {
										if (isConnect) {// 连接没有断开
											if (!isStopThread)
												client.send("t");
											UtilsLog.e("chat", Thread.currentThread() + "t");
										} else {
											UtilsLog.e("chat", Thread.currentThread() + "停止心跳");
											break;
										}
									} catch (Exception e) {
										UtilsLog.e("chat", "onConnect方法中,出现异常,停止心跳" + e.toString());
										break;
									}

								}
							} catch (Exception e) {
								UtilsLog.e("sleep", "error" + e.getMessage());
							}
						}
					}).start();
					// After reBuildSocket the first successful connect clears the flag and, for a
					// logged-in user, calls refreshChatDetail.
					if (isReBuildSocket) {
						isReBuildSocket = false;
						if (SolvivoApp.getSelf().getUser_2() != null) {
							refreshChatDetail();
						}
					}
				}

				@Override
				public void onMessage(String message) {
					UtilsLog.e(TAG, "APP收到=" + message);
					// Every raw frame is appended with a timestamp to the chatservice.txt file.
					FileUtils.write(mContext, "chatservice.txt", "\r\n" + TimeUtils.getStringDate() + "===", true);
					FileUtils.write(mContext, "chatservice.txt", message, true);
					alive_from = System.currentTimeMillis();
					count = 1;
					isConnect = true;// 有消息发来，连接正常
					// Frames accepted by ChatMsgFilter and frames starting with "messagekey" stop
					// here without being stored.
					if (ChatMsgFilter.getInstance().filterMessage(mContext, message) || message.startsWith("messagekey")) {
						return;
					}
					// The server's "break" frame leads to SERVICE_CANCEL, which sets isClose and
					// so ends all reconnect attempts.
					if ("break".equals(message)) {
						UtilsLog.e("chat", "服务器断开连接");
						handler.sendEmptyMessage(SERVICE_CANCEL);
					} else {
						// JSON parsing, database insert and acknowledgement run on a new thread so
						// the socket callback returns at once.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									JSONObject object = new JSONObject(message);
									String command = Tools.getString(object, "command");
									Message msg = new Message();
									Chat chat = new Chat(object);
									UtilsLog.e("message", chat.toString());
									if (chat != null) {
										chat.isComMsg = 1;
										chat.state = "1";
										chat.newcount = 1;
										if (!StringUtils.isNullOrEmpty(chat.messagetime))
											chat.datetime = Tools.getDateTime(chat.messagetime);
										msg.obj = chat;
										try {
											// 向服务端回执已收到的messageid
											new Thread(new Runnable() {
												@Override
												public void run() {
													if (!StringUtils.isNullOrEmpty(chat.messageid)) {
														client.send("messageid=" + chat.messageid);
													}
												}
											}).start();
										} catch (Exception e) {
										}

										// Earlier branches test chat.command; the client_notice,
										// house and decoration_notice branches test the command
										// read straight from the JSON.
										if ("chat".equals(chat.command)) {
											msg.what = insertDbAndSendBroadcast(chat);
										} else if ("notice_msg".equals(chat.command)) {
											msg.what = insertDbAndSendBroadcast(chat);
										} else if ("img".equals(chat.command)) {
											chat.messagetype = "imgMessage";
											msg.what = insertDbAndSendBroadcast(chat);
										} else if ("video".equals(chat.command)) {
											chat.messagetype = "videoMessage";
											// Example: "a.mp4;12" leaves message "a.mp4" and
											// videoInfo "12"; only the first ";" splits.
											if (chat.message.contains(";")) {
												int position = chat.message.indexOf(";");
												chat.videoInfo = chat.message.substring(position + 1);
												chat.message = chat.message.substring(0, position);
											}
											msg.what = insertDbAndSendBroadcast(chat);
										} else if ("checkMultimedia".equals(chat.command)) {
											UtilsLog.e(TAG, "版本控制返回值：" + chat.command + "~~~" + chat.message);
											if ("true".equals(chat.message)) {
												UtilsVar.chatFunctionSWitcher = true;
											} else if ("false".equals(chat.message)) {
												UtilsVar.chatFunctionSWitcher = false;
											}
											return;
										} else if ("voice".equals(chat.command)) {
											// Voice frames keep the message text in videoInfo as
											// well as in message.
											chat.falg = "0";// 需要下载语音
											chat.messagetype = "voiceMessage";
											chat.videoInfo = chat.message;
											msg.what = ChatService.this.insertDbAndSendBroadcast(chat);
										} else if ("toast".equals(chat.command)) {// 群消息
											msg.what = ChatService.this.insertDbAndSendBroadcast(chat);
										} else if ("client_notice".equals(command)) {
											chat.state = "0";// 将未读状态置为已读
											msg.what = insertDbAndSendBroadcast(chat);
										} else if ("house".equals(command)) {
											// 格式为 command=house 的消息
											msg.what = insertDbAndSendBroadcast(chat);
										} else if ("decoration_notice".equals(command)) {
											// 格式为 command=decoration_notice 的消息
											insertDbAndSendBroadcast(chat);
											foremostActivity = getForemostActivity();
											if (isFront
													&& CurrentChatListActivity != null
													&& CurrentChatListActivity instanceof FreeConnectionActivity
													&& foremostActivity.indexOf(FreeConnectionActivity.class.getName()) > -1) {
												((FreeConnectionActivity) CurrentChatListActivity).refresh(true);
											}
											if ("5".equals(chat.chattype)) {
												sendNotify(chat);
											}
											return;
										}
										// msg.what comes from insertDbAndSendBroadcast. It is 0
										// when no user is logged in, which MyHandler ignores.
										handler.sendMessage(msg);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				}

				@Override
				public void onMessage(byte[] data) {
					UtilsLog.e("chat", "==");
				}

				@Override
				public void onDisconnect(int code, String reason) {

					isConnect = false;
					UtilsLog.e("chat", TAG + String.format("Disconnected! Code: %d Reason: %s", code, reason));
					UtilsLog.e("devlog", "onDisconnect方法中断开连接" + this.toString());
					handler.sendEmptyMessage(CHAT_ERROR);
				}

				@Override
				public void onError(Exception error) {
					isConnect = false;
					UtilsLog.e("chat", TAG + "   onError!#########" + error);
					handler.sendEmptyMessage(CHAT_ERROR);

				}

			};
		}
		client.setParams(URI.create(chatMessage.wsurl), clientHandler, extraHeaders);
		client.connect();
	}

	/**
	 * 将获取到的聊天消息插入数据库，并发出广播
	 * 
	 * @param chat
	 * @return 交给handler处理的消息类型
	 */
	public int insertDbAndSendBroadcast(Chat chat) {
		// It is replaced by a group-info code when a group chat
		// arrives for a group not yet stored for this login.
		int what = COMMAND_MESSAGE;
		// Every chat is inserted before the code is chosen, and the new row id is written back
		// onto the chat.
		long _id = chatDbManager.insert(chat);
		chat._id = _id;
		if (SolvivoApp.getSelf().getUser_2() != null) {
			if (chat.chattype.equals("1")) {// 群聊
				GroupInfo info = new GroupInfo();
				info.loginname = SolvivoApp.getSelf().getUser_2().username;
				info.groupid = chat.houseid;
				// A group chat for a group not yet stored for this login gets no refresh broadcast
				// here; MyHandler fetches the group info first and broadcasts afterwards.
				if (!chatDbManager.isExist("chat_groups", "groupid='" + escapeSql(info.groupid) + "' and loginname='"
						+ escapeSql(info.loginname) + "'")) {
					if (!chat.command.equals("toast")) {
						what = CHAT_GROUPEINFO;
					} else {
						what = CHAT_GROUPEINFOTOAST;
					}
				} else {
					Tools.sendRefreshBroadcast(mContext, chat);
				}
			} else {
				Tools.sendRefreshBroadcast(mContext, chat);
			}
		} else
			what = 0;
		return what;
	}

	/**
	 * Stops the service when Tools.isTimeOut reports true; otherwise runs the login request on a
	 * worker thread when "open" (default true) is set and the service is not closed.
	 */
	public void init() {
		if (Tools.isTimeOut(getApplicationContext())) {
			UtilsLog.e(TAG, "对话超过24小时,启动聊天服务失败！");
			stopSelf();
		} else if (preferences.getBoolean("open", true) && !isClose) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("command", "login");
					// imei can still be empty if onCreate's initImei lacked permission, so it is
					// resolved again here.
					if (StringUtils.isNullOrEmpty(imei)) {
						initImei();
					}
					map.put("imei", imei);
					User user = SolvivoApp.getSelf().getUser_2();
					if (user != null) {
						map.put("username", "dl:" + user.username);
						if (StringUtils.isNullOrEmpty(user.nickname)) {
							map.put("nickname", user.username);
						} else {
							map.put("nickname", user.nickname);
						}
						if (!StringUtils.isNullOrEmpty(user.userid)) {
							map.put("agentid", user.userid);
						}
						map.put("validate", user.sfut_cookie);
					} else {
						// Anonymous sessions log in with the device id as username.
						map.put("username", imei);
					}
					map.put("usertype", "decorationlg");
					map.put("os", "android");
					map.put("city", UtilsVar.CITY);
					String version = "";
					try {
						version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
					} catch (PackageManager.NameNotFoundException e1) {
						e1.printStackTrace();
					}
					map.put("version", version);
					UtilsLog.e(TAG, "Apn.version=" + Apn.version + "~~imei=" + imei + "~~Apn.base64MacAdrress="
							+ Apn.base64MacAdrress);
					try {
						String s = Tools.getJson(map);
						// Cleared as soon as the request returns, even before its reply is parsed,
						// so later delayed initConnect calls go through again.
						isLoginBreak = false;
						UtilsLog.e("url", "response==" + s);
						chatMessage = new ChatMessage(s);
						UtilsLog.e(TAG, "chatMessage——> " + chatMessage.toString());
						// A reply with an empty wsurl counts as TRANSIT_FAIL; an exception while
						// requesting or parsing counts as TRANSIT_ERROR.
						if (chatMessage != null && !StringUtils.isNullOrEmpty(chatMessage.wsurl)) {
							handler.sendEmptyMessage(TRANSIT_OK);
						} else {
							handler.sendEmptyMessage(TRANSIT_FAIL);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(TRANSIT_ERROR);
					}
				}
			}).start();
		}
	}

	/**
	 * Created as a field initializer, so it is bound to the looper of the thread that constructed
	 * the service.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// This runs on every handler message; with no resolvable top activity the app counts
			// as not in front.
			foremostActivity = getForemostActivity();
			isFront = false;
			// In front means the top activity's class name contains the im package name and the
			// keyguard is not restricting input.
			if (!StringUtils.isNullOrEmpty(foremostActivity)
					&& foremostActivity.indexOf("com.solvivo.decoration.app.other.im") > -1)
				isFront = true;
			// 当且仅当程序运行在解锁状态才为前台
			KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
				isFront = false;
			}
			UtilsLog.e("chat", "" + foremostActivity);
			switch (msg.what) {
			case TRANSIT_OK:

				// Starting the connection here on the handler thread records the init time used by
				// setDelayed's 12-hour check.
				transiTime = System.currentTimeMillis();
				isConnect = false;
				isInitFail = false;// init正常
				initConnect();// 基础连接信息获取成功，开始连接
				break;
			case TRANSIT_ERROR:
			case TRANSIT_FAIL:
				isInitFail = true;// init错误
				reConnect();
				break;
			// Marks the service closed without disconnecting; later init and initConnect calls
			// return immediately.
			case SERVICE_CANCEL:
				isConnect = false;
				isClose = true;
				break;
			case ALIVE:
				isConnect = false;
				isInitFail = true;// init错误
				reConnect();
				break;
			case CHAT_ERROR:
				reConnect();
				break;
			// Only logs when a chat screen with a peer is in front.
			case CHAT_SEND_OK:
				if (isFront && CurrentChatActivity != null && CurrentChatActivity instanceof ChatActivity
						&& foremostActivity.indexOf(ChatActivity.class.getName()) > -1) {
					if (toUserName != null && !"".equals(toUserName)) {
						UtilsLog.e("chat", "发送成功");
					}
				}
				break;
			// The group info is refreshed and then the message is announced the same way whether
			// the update succeeds or fails.
			case CHAT_GROUPEINFO:
				if (preferences.getBoolean("open", true)) {
					if (msg.obj != null) {
						// 更新群组信息
						final Chat chat1 = (Chat) msg.obj;

						ChatGroupManager.getChatGroupProxy().updateGroupInfo(chat1.groupid, new ExecuteCallBack() {
							@Override
							public void onSuccess(String msg) {
								sendMsgBroacast(chat1);
							}

							@Override
							public void onFail(String msg) {
								sendMsgBroacast(chat1);
							}
						});
					}
				}

				break;
			// Toast-type group messages only get a refresh broadcast after the group update, never
			// a notification.
			case CHAT_GROUPEINFOTOAST:
				if (preferences.getBoolean("open", true)) {
					if (msg.obj != null) {
						// 更新群组信息
						final Chat chat2 = (Chat) msg.obj;

						ChatGroupManager.getChatGroupProxy().updateGroupInfo(chat2.groupid, new ExecuteCallBack() {
							@Override
							public void onSuccess(String msg) {
								Tools.sendRefreshBroadcast(mContext, chat2);
							}

							@Override
							public void onFail(String msg) {
								Tools.sendRefreshBroadcast(mContext, chat2);
							}
						});
					}
				}

				break;
			// Reached from incoming messages and from notifyNoDisturbMessages; unlike
			// sendMsgBroacast it notifies for any chattype when another chat screen is in front,
			// and skips the general refresh broadcast that insertDbAndSendBroadcast already sent.
			case COMMAND_MESSAGE:
				if (preferences.getBoolean("open", true)) {
					if (msg.obj != null) {
						final Chat chat1 = (Chat) msg.obj;

						if (mLocalBroadcastManager == null) {
							mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
						}
						mLocalBroadcastManager.sendBroadcast(new Intent("refreshChat"));
						if (isFront && CurrentChatActivity != null && CurrentChatActivity instanceof ChatActivity
								&& foremostActivity.indexOf(ChatActivity.class.getName()) > -1) {
							// 用户当前打开的聊天人就是该信息的聊天人，不显示通知
							if (toUserName == null || "".equals(toUserName)
									|| !chat1.user_key.equals(toUserName)) {
								notfiyUser(chat1);
							}
						} else if (isFront
								&& CurrentChatListActivity != null
								&& CurrentChatListActivity instanceof FreeConnectionActivity
								&& foremostActivity.indexOf(FreeConnectionActivity.class.getName()) > -1) {
							((FreeConnectionActivity) CurrentChatListActivity).refresh(true);
						} else {
							notfiyUser(chat1);
						}

					}
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * onclose sets isClose and disconnects; the three receivers registered in onCreate are then
	 * unregistered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		onclose();
		unRegisterStatioBroadcast();
		unregisterReceiver(myReceiver);
		LocalBroadcastManager.getInstance(ChatService.this).unregisterReceiver(LoginBroadcastReceiver);
	}

	/**
	 * Fired by the local LOGIN_BROADCAST_TAG broadcast; rebuilds the connection with the current
	 * login.
	 */
	private BroadcastReceiver LoginBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			reBuildSocket();
		}
	};

	/**
	 * Ids of sendNotify notifications with QuitDel "1", cancelled together on "removeNotify".
	 */
	private List<Integer> notiList = new ArrayList<Integer>();

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("removeNotify".equals(action)) {
				for (Integer notificationID : notiList) {
					notifiManager.cancel(notificationID);
				}
			}
		}
	};

	/**
	 * Registered in onCreate; onStartCommand also calls this receiver directly.
	 */
	private void registerStatioBroadcast() {
		messagesReceiver = new OfflineMessagesReceiver();// 广播接受者
		IntentFilter intentFilter2 = new IntentFilter("com.solvivo.decoration.app.activity.getofflinemessage");
		registerReceiver(messagesReceiver, intentFilter2);
	}

	private void unRegisterStatioBroadcast() {
		unregisterReceiver(messagesReceiver);
	}

	/**
	 * 程序退出时，关闭连接并停止服务
	 */
	public void onclose() {
		isClose = true;
		if (client != null) {

			try {
				client.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		stopSelf();
	}

	/**
	 * 通知提示
	 */
	private void notice(Notification notification) {
		// 唤醒锁屏
		wakeLock();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		boolean voice = preferences.getBoolean("voice", true);
		boolean vibrate = preferences.getBoolean("vibrate", false);
		if (voice && !vibrate) {
			notification.defaults = Notification.DEFAULT_SOUND;
		} else if (vibrate && !voice) {
			notification.defaults = Notification.DEFAULT_VIBRATE;
		} else if (voice && vibrate) {
			notification.defaults = Notification.DEFAULT_ALL;
		}
	}

	/**
	 * 唤醒锁屏
	 */
	private void wakeLock() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					KeyguardManager m = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
					PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
					// 唤醒屏幕
					PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
							| PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "chatwake");
					if (m.inKeyguardRestrictedInputMode()) {
						mWakeLock.setReferenceCounted(false);
						mWakeLock.acquire();
					}
					try {
						Thread.sleep(2000);
					} catch (Exception e) {
					}
					// 释放屏幕锁
					if (mWakeLock != null && mWakeLock.isHeld()) {
						mWakeLock.release();
					}
				} catch (Exception e) {
				}

			}
		}).start();

	}

	/*** 提示未读消息 ** */
	private void notifyNoDisturbMessages() {
		java.util.Date date = new java.util.Date();
		UtilsLog.e(TAG, "notifyNoDisturbMessages方法中，当前小时为：" + date.getHours());
		// The hour check is inclusive, covering 09:00 to 21:59.
		if (date.getHours() >= 9 && date.getHours() <= 21)// 9:00-21:00
		{
			UtilsLog.e(TAG, "notifyNoDisturbMessages方法中，处于免打扰时间");
			final long oneDay = 24 * 60 * 60 * 1000;
			final ShareUtils shareUtils = new ShareUtils(mContext);
			long lastTime = shareUtils.getLongForShare("noDisturbMessage", "lastStartTime");// 第一次该时间为0
			final long currentTime = System.currentTimeMillis();

			// Math.abs also lets the repeat run after the clock moves backward by a day or more.
			if ((0 == lastTime || Math.abs(currentTime - lastTime) >= oneDay))// 第一次启动或者超过一天未启动
			{
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The timestamp is saved only when a chat is actually reposted, so a run
						// that finds nothing, or only the excluded user_key, is retried on the
						// next broadcast.
						final Chat chat = chatDbManager.queryMostRecently();
						if (chat != null && !(chat.user_key).equals("tuijianfangyuan")) {
							UtilsLog.e(TAG, "运行到notifyNoDisturbMessages()方法中~~~chat对象的一些属性为：" + chat.message);
							Message message = Message.obtain();
							message.obj = chat;
							message.what = COMMAND_MESSAGE;
							handler.sendMessage(message);
							shareUtils.setLongForShare("noDisturbMessage", "lastStartTime", currentTime);
						}
					}
				}).start();

			}
		}
	}

	/**
	 * Starts well above 10000 and grows by one per sendNotify call, so each notification gets its
	 * own id and PendingIntent slot.
	 */
	private int notificationID = 100001;

	private class OfflineMessagesReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			notifyNoDisturbMessages();
		}
	}

	/**
	 * Counts down 30 one-second steps; at zero, if the message's dataname is still empty or
	 * contains "null", it stores "50" and an empty messagetype and sends
	 * COMMAND_STATIO_DISMISS_DIALOG with the chat.
	 */
	private class MyTimeReminderThread extends Thread {
		private int timeRemander;
		Chat mChat;

		public MyTimeReminderThread(Chat chat) {
			mChat = chat;
		}

		@Override
		public void run() {
			timeRemander = 30;
			while (timeRemander > 0) {
				try {
					Thread.sleep(1000);
					timeRemander--;
					if (timeRemander == 0) {
						String tempDataName = chatDbManager.queryString("chat", "messagekey='" + escapeSql(mChat.messagekey)
								+ "'", "dataname");
						if (!StringUtils.isNullOrEmpty(tempDataName) && tempDataName.contains("null")) {
							tempDataName = null;
						}
						if (StringUtils.isNullOrEmpty(tempDataName)) {
							mChat.dataname = "50";// 标记超时
							mChat.messagetype = "";
							chatDbManager.updateColum(mChat.messagekey, "dataname", mChat.dataname, 0);
							chatDbManager.updateColum(mChat.messagekey, "messagetype", mChat.messagetype, 0);
							Message msg = handler.obtainMessage();
							msg.obj = mChat;
							msg.what = COMMAND_STATIO_DISMISS_DIALOG;
							handler.sendMessage(msg);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		public void stopThread() {
			// After the current sleep the decrement takes it to -2, the zero check fails and the
			// loop ends without the database lookup.
			timeRemander = -1;
		}
	}

	/**
	 * Doubles single quotes for use inside a quoted SQL literal, e.g. "o'b" becomes "o''b"; null
	 * stays null and string concatenation then writes it as null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Maps a chat onto the push entity; type "ftxwenda" or "ftxaskdetail" (any case) selects the
	 * jump target, and a non-null chat always gets QuitDel "1".
	 */
	private NoifyEntity getMessage(Chat chat) {
		NoifyEntity noifyEntity = new NoifyEntity();
		if (null != chat) {
			noifyEntity.createtime = chat.messagetime;// 创建时间
			noifyEntity.opcontentmsg = chat.message;// 推送内容
			noifyEntity.JumpType = "0";
			if ("ftxwenda".equalsIgnoreCase(chat.type)) {
				noifyEntity.Jump = "wenda";
			} else if ("ftxaskdetail".equalsIgnoreCase(chat.type)) {
				noifyEntity.Jump = "askdetail";
				noifyEntity.orderid = chat.videoInfo;
			}
			noifyEntity.QuitDel = "1";
		}
		return noifyEntity;
	}

	/**
	 * Each call posts a new notification whose broadcast PendingIntent uses the current
	 * notificationID as request code; the id is recorded for "removeNotify" and then advanced.
	 */
	private void sendNotify(Chat chat) {
		// 发送通知到通知栏

		Intent intent = new Intent(mContext, NotifyReceiver.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NoifyEntity order = getMessage(chat);
		intent.putExtra("fromnotify", order);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, notificationID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		if (!StringUtils.isNullOrEmpty(order.QuitDel) && "1".equals(order.QuitDel))
			notiList.add(notificationID);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext).setTicker("家居助手")
				.setContentTitle("家居助手").setSmallIcon(R.drawable.icon72).setWhen(System.currentTimeMillis())
				.setContentIntent(pendingIntent).setAutoCancel(true);
		// A message without content shows a fixed fallback text.
		if (!StringUtils.isNullOrEmpty(order.opcontentmsg))
			builder.setContentText(order.opcontentmsg);
		else
			builder.setContentText("装修问答");
		Notification notify = builder.build();

		notice(notify);
		// The manager is fetched again here instead of relying on the one obtained in onCreate.
		notifiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notifiManager.notify(notificationID, notify);
		notificationID++;

	}

}

/*
 * Polls two server endpoints on a timer and turns their results into status-bar notifications and
 * chat-list records. onCreate gets the database and NotificationManager and registers the
 * "removeNotify" receiver. A worker thread then runs initDatas followed by operationsYouNeed,
 * which puts both TimerTasks on one Timer. sendPost fetches pending messages from a stored
 * request-time cursor and posts one notification per returned order. receiveMsg fetches notices
 * between a stored start time and now, drops those already stored, saves the rest and writes a
 * summary Chat row through an AsyncTask. Notification IDs marked for removal go into notiList,
 * which the receiver cancels on broadcast.
 */
package com.solvivo.decoration.app.other.im;

import android.app.Activity;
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
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.community.ui.JiajuProblemListActivity;
import com.solvivo.decoration.app.mvp.launch.MainTabActivity;
import com.solvivo.decoration.app.mvp.order.mydiary.ui.JiaJuDecorateDiaryListActivity;
import com.solvivo.decoration.app.mvp.order.serviceteam.JiaJuServiceTeamActivity;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.other.entity.PushMessageResult;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.db.NoticelistDao;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.entity.GetNoticeList;
import com.solvivo.decoration.app.other.im.entity.NoticeItem;
import com.solvivo.decoration.app.other.im.entity.Noticelist;
import com.solvivo.decoration.app.other.im.entity.SimpleOderModel;
import com.solvivo.decoration.app.other.im.net.ChatNewHttpApi;
import com.solvivo.decoration.app.other.im.tools.SFCallBack;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.third.umpush.NoifyEntity;
import com.solvivo.decoration.app.utils.FileUtils;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.TimeUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时拉取推送消息并显示通知栏提示的服务
 */
public class PushMessageService extends Service {
	public static final String TAG = "PushMessageService";
	// 提示音开关是否开启
	private static boolean voice;
	// 震动开关是否开启
	private static boolean vibrate;
	public static Activity CurrentMainTabActivity = new Activity();
	// 是否需要重新启动服务
	private static boolean isNeedRefreshService = false;
	/**
	 * Counter for notification IDs, pre-incremented before use, so the first notification gets
	 * 10002 and the next 10003; being static, the count carries over to later instances in the
	 * same process.
	 */
	private static int i = 10001; 
	/**
	 * Last ID handed out; both sendNotify overloads take a parameter with the same name, which
	 * hides this field inside them.
	 */
	private static int notificationID = -1;

	private DateFormat dateFormat;
	Context mContext;

	/**
	 * First run time for both scheduled tasks. It is set in initDatas, so operationsYouNeed must
	 * run after initDatas; otherwise schedule receives a null date and throws, and the catch there
	 * swallows it.
	 */
	private Date currentDate;

	/**
	 * A java.util.Timer runs all its tasks on one thread, so a long sendPost run (3 seconds of
	 * sleep per notification) delays receiveMsg, and the reverse.
	 */
	private Timer mTimer;
	private SharedPreferences preferences;
	private NotificationManager notificationManager;
	// 退出时间
	private String exitTime;
	/**
	 * Application-wide database used for the duplicate check on notices and for the summary Chat
	 * insert.
	 */
	private DB db;

	// 用于返回绑定的服务。
	@Override
	public IBinder onBind(Intent intent) {
		// Returns the DataBinder instance, whose single method has an empty body, so binding
		// starts the service but gives clients nothing to call beyond that.
		return mBinder;
	}

	private DataBinder mBinder = new DataBinder();

	class DataBinder extends Binder {
		public void onBindService() {
		}
	}
	/**
	 * Stores newly received notices after the duplicates are filtered out in receiveMsg.
	 */
	private NoticelistDao noticelistdao = new NoticelistDao();

	@Override
	public void onCreate() {
		super.onCreate();
		db = SolvivoApp.getSelf().getDb();
		
		notificationManager = (NotificationManager) getSystemService(
				Context.NOTIFICATION_SERVICE);
		UtilsLog.e(TAG, "service oncreate");
		if (mTimer == null) {
			mTimer = new Timer();
		}
		// 接收清除通知的广播
		registerReceiver(myReceiver, new IntentFilter(REMOVENOTIFY));
		// Setup and scheduling run off the main thread; an exception here is only printed, which
		// leaves the service running with no scheduled tasks.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UtilsLog.e(TAG, "service thread");
					initDatas();
					operationsYouNeed();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	protected void operationsYouNeed() {
		UtilsLog.e(TAG, "service schedule");
		int time = 30;
		try {
			// Interval in minutes for receiveMsgTask. For example, "15" gives 15 * 60 * 1000 =
			// 900000 ms, while "0" or "-5" fall back to 30. A non-numeric value throws in
			// parseInt, and then neither task is scheduled.
			if (!StringUtils.isNullOrEmpty(UtilsVar.noticelisttime)) {
				int temp = Integer.parseInt(UtilsVar.noticelisttime);
				time = temp > 0 ? temp : 30;
			}
			// sendPostTask runs first at currentDate, which is already reached, so it runs at once
			// and then every 600000 ms (10 minutes).
			mTimer.schedule(new sendPostTask(), currentDate, 10*60*1000);
			mTimer.schedule(new receiveMsgTask(), currentDate, time * 60 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before operationsYouNeed, because it sets mContext, which both tasks pass to
	 * ShareUtils and FileUtils, and currentDate, which the scheduling uses.
	 */
	private void initDatas() {
		mContext = this;
		
		setNotifyState();

		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		currentDate = new Date();
		String currentTimeStr = dateFormat.format(currentDate);
		if (StringUtils.isNullOrEmpty(exitTime)) {
			exitTime = currentTimeStr;
		}
	}

	/**
	 * Copies the two switches from the "notification" preferences into the static fields. It is
	 * called on every sendPostTask run and again before each notification, so a changed setting
	 * applies to the next notification.
	 */
	private void setNotifyState() {
		// The defaults are vibrate off and voice on.
		preferences = getSharedPreferences("notification", Context.MODE_PRIVATE);
		vibrate = preferences.getBoolean("vibrate", false);
		voice = preferences.getBoolean("voice", true);
	}

	/**
	 * Re-reads the sound and vibration switches, then performs one poll of the pending-message
	 * endpoint.
	 */
	class sendPostTask extends TimerTask {

		@Override
		public void run() {
			setNotifyState();
			sendPost();
		}

	}

	/**
	 * Runs one poll of the notice-list endpoint at the interval chosen in operationsYouNeed.
	 */
	class receiveMsgTask extends TimerTask {

		@Override
		public void run() {
			receiveMsg();
		}
	}

	/**
	 * The system calls this method when another component, such as an activity,
	 * requests that the service be started, by calling startService(). If you
	 * implement this method, it is your responsibility to stop the service when
	 * its work is done, by calling stopSelf() or stopService(). (If you only
	 * want to provide binding, you don't need to implement this method.)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		UtilsLog.e(TAG, "service onstart");
			// Cancelling a Timer discards every task it had scheduled, so a fresh Timer is needed
			// before rescheduling; initDatas also resets currentDate so the new tasks start
			// immediately.
			if (isNeedRefreshService) {
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = new Timer();
				}
				initDatas();
				operationsYouNeed();
			}
		// The base Service implementation returns a sticky start mode, so the system may recreate
		// the service after killing it.
		return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
	}

	@Override
	public void onDestroy() {
		UtilsLog.e(TAG, "service onDestroy");

		try {
			if (notificationManager != null) {
				// cancelAll removes every notification this app has posted, not only the IDs
				// recorded in notiList.
				notificationManager.cancelAll();
				unregisterReceiver(myReceiver);
			}
			if (mTimer != null) {
				mTimer.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	private void sendPost() {
		UtilsLog.e(TAG, "service sendPost");
		// Top-level request fields. The nested hashMap below is serialized by
		// StringUtils.getUrlJsonString and sent as the single "parameter" value.
		HashMap<String, String> map = new HashMap<String, String>();

		try {
			map.put("messagename", "GetHandler_GetAndroidNoticeMsgSend");
			map.put("Method", "GetAndroidNoticeMsgSend");
			map.put("Returntype", "0");
			map.put("Apptype", "1");
			map.put("version", "v2.1.0");

			HashMap<String, String> hashMap = new HashMap<String, String>();
			// soufunid is added only when a user with a non-empty userid is logged in; otherwise
			// the request goes without it.
			if (SolvivoApp.getSelf().getUser_2() != null&&!StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid))
				hashMap.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
			// Token prefers Apn.imei and falls back to the TelephonyManager device ID; if both are
			// empty, no Token is sent.
			if (StringUtils.isNullOrEmpty(Apn.imei)) {
				TelephonyManager tm = (TelephonyManager) SolvivoApp.getSelf()
						.getSystemService(Context.TELEPHONY_SERVICE);
				String device_imei = tm.getDeviceId();
				if (!StringUtils.isNullOrEmpty(device_imei)) {
					hashMap.put("Token", device_imei);
				}
			} else
				hashMap.put("Token", Apn.imei);
			// Request-time cursor kept under ShareUtils "createquesttime"/"time". The current time
			// string is used until the server returns its own currequesttime, which then replaces
			// the stored value.
			String currequesttime=new ShareUtils(mContext).getStringForShare("createquesttime", "time");
			if(StringUtils.isNullOrEmpty(currequesttime)){
				hashMap.put("currequesttime", StringUtils.getStringDate());
			}else{
				hashMap.put("currequesttime", currequesttime);
			}
			String urlJsonString=StringUtils.getUrlJsonString(hashMap);
			map.put("parameter",urlJsonString); 
			if (SolvivoApp.getSelf().getUser_2() != null&&!StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid))
				map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
			
			// The request fields are appended to "qiangtui.txt" through two different FileUtils
			// helpers; the second returns the File kept in the qiangtui field.
			FileUtils.write(mContext, "qiangtui.txt", "\r\nsoufunid==="+map.get("soufunid"), true);
			FileUtils.write(mContext, "qiangtui.txt", "Token==="+map.get("Token"), true);
			FileUtils.write(mContext, "qiangtui.txt", "currequesttime==="+map.get("currequesttime"), true);
			FileUtils.write(mContext, "qiangtui.txt", "parameter==="+map.get("parameter"), true);
			qiangtui=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\n"+TimeUtils.getStringDate() + "==============", null, "qiangtui.txt", true);
			qiangtui=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\nsoufunid="+map.get("soufunid"), null, "qiangtui.txt", true);
			qiangtui=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\nToken="+map.get("Token"), null, "qiangtui.txt", true);
			qiangtui=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\ncurrequesttime="+map.get("currequesttime"), null, "qiangtui.txt", true);
			qiangtui=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\nparameter="+map.get("parameter"), null, "qiangtui.txt", true);
			qiangtui=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\nmessagename="+map.get("messagename"), null, "qiangtui.txt", true);
			// The names "order" and "root" pick where the SimpleOderModel list items and the
			// PushMessageResult summary are read from in the response.
			Query<SimpleOderModel> query = ChatNewHttpApi.getNewQueryBeanAndList(
					map, SimpleOderModel.class, "order", PushMessageResult.class, "root");
			PushMessageResult bean=(PushMessageResult)query.getBean();
			// The cursor advances only when a response bean with a non-empty currequesttime came
			// back, so a failed call repeats the same time window on the next run.
			if(bean!=null){
				if(!StringUtils.isNullOrEmpty(bean.currequesttime)){
					new ShareUtils(mContext).setStringForShare("createquesttime", "time", bean.currequesttime);
				}
			}
			ArrayList<SimpleOderModel> orderList = query.getList();
			qiangtui=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\n" + bean.toString() + "=", null, "qiangtui.txt", true);
			FileUtils.write(mContext, "qiangtui.txt","\r\n" + TimeUtils.getStringDate() + "===",true);
			FileUtils.write(mContext, "qiangtui.txt",bean.toString(), true);
			if (orderList != null&&orderList.size()>0) {
				for (SimpleOderModel info : orderList) {
					FileUtils.write(mContext, "qiangtui.txt",info.toString(), true);
					qiangtui=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\n" + info.toString() + "=", null, "qiangtui.txt", true);
				}
			}
			// 无异常 返回数据集合不为空
			if ("1".equals(bean.issuccess)&&StringUtils.isNullOrEmpty(bean.errormessage)
					&&orderList != null&&orderList.size()>0) {
				for (SimpleOderModel order : orderList) {
					// TaskID, JumpType, Jump, ExtraParam and QuitDel are extracted from the
					// order's messagecontent by key and copied, with the order fields, into the
					// NoifyEntity passed to the notification.
					String TaskID=StringUtils.getStrings(order.messagecontent, "TaskID");
					String JumpType=StringUtils.getStrings(order.messagecontent, "JumpType");
					String Jump=StringUtils.getStrings(order.messagecontent, "Jump");
					String ExtraParam=StringUtils.getStrings(order.messagecontent, "ExtraParam");
					String QuitDel=StringUtils.getStrings(order.messagecontent, "QuitDel");
					NoifyEntity noifyEntity = new NoifyEntity();
					noifyEntity.createtime = order.createtime;
					noifyEntity.orderid = order.orderid;
					noifyEntity.opusertype = order.opusertype;
					noifyEntity.opcontentmsg = order.opcontentmsg;
					noifyEntity.TaskID = TaskID;
					noifyEntity.JumpType = JumpType;
					noifyEntity.Jump = Jump;
					noifyEntity.ExtraParam = ExtraParam;
					noifyEntity.QuitDel = QuitDel;
					// Each order gets a fresh ID. Because the ID is also the PendingIntent request
					// code, the notifications do not overwrite one another's tap payloads.
					notificationID = ++i;

					// Blocks the timer thread for 3 seconds before each notification, so five
					// orders make this run last at least 15 seconds.
					startTimer(noifyEntity, notificationID, 3000);// 发送通知栏提示
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Notice-list poll. Its window runs from the "receiveMsgcreatequesttime" cursor to now; on the
	 * first run the cursor starts at StringUtils.getStringDayDate() and is saved before the
	 * request.
	 */
	private void receiveMsg() { 
		HashMap<String, String> map = new HashMap<String, String>();
		try{
			map.put("messagename", "Gethandler_GetNoticeList");
			map.put("Method", "GetNoticeList");
			map.put("version", "v2.5.0");
			if (SolvivoApp.getSelf().getUser_2() != null&&!StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid))
				map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
			String currequesttime=new ShareUtils(mContext).getStringForShare("receiveMsgcreatequesttime", "time");
			if(StringUtils.isNullOrEmpty(currequesttime)){
				currequesttime=StringUtils.getStringDayDate();
				new ShareUtils(mContext).setStringForShare("receiveMsgcreatequesttime", "time", currequesttime);
			}
			map.put("Platform", "1");
			map.put("StartTime", currequesttime);
			map.put("EndTime", StringUtils.getStringDate());
			
			// The request fields are appended to "zhuangxiuxiaomishu.txt"; the returned File is
			// kept in xiaomishu.
			xiaomishu=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\n"+TimeUtils.getStringDate() + "==============", null, "zhuangxiuxiaomishu.txt", true);
			xiaomishu=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\nsoufunid="+map.get("soufunid"), null, "zhuangxiuxiaomishu.txt", true);
			xiaomishu=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\nStartTime="+map.get("StartTime"), null, "zhuangxiuxiaomishu.txt", true);
			xiaomishu=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\nEndTime="+map.get("EndTime"), null, "zhuangxiuxiaomishu.txt", true);
			xiaomishu=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\nmessagename="+map.get("messagename"), null, "zhuangxiuxiaomishu.txt", true);
			Query<Noticelist> query  = ChatNewHttpApi.getNewQueryBeanAndList(map, Noticelist.class, "notice", GetNoticeList.class,"root");
			if(query!=null){
				 UtilsLog.e(TAG,""+query);
				UtilsLog.e(TAG,""+query);
				UtilsLog.e(TAG,""+query);
				GetNoticeList bean=(GetNoticeList)query.getBean();
				// Processing needs issuccess to be exactly "1". A null bean or any other value
				// leaves the cursor unchanged, so the same window is requested again next time.
				if(bean!=null&&!StringUtils.isNullOrEmpty(bean.issuccess)&&bean.issuccess.equals("1")){
					// Moves the window start to the server's reported time, so the next poll asks
					// only for notices after this response.
					if(!StringUtils.isNullOrEmpty(bean.servertime)){
						new ShareUtils(mContext).setStringForShare("receiveMsgcreatequesttime", "time",bean.servertime );
					}
					ArrayList<Noticelist> list= query.getList();
					xiaomishu=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\n" + bean.toString() + "=", null, "zhuangxiuxiaomishu.txt", true);
					FileUtils.write(mContext, "zhuangxiuxiaomishu.txt","\r\n" + TimeUtils.getStringDate() + "===",true);
					FileUtils.write(mContext, "zhuangxiuxiaomishu.txt",bean.toString(), true);
					
					if (list != null&&list.size()>0) {
						for (Noticelist info : list) {
							FileUtils.write(mContext, "zhuangxiuxiaomishu.txt",info.toString(), true);
							xiaomishu=com.solvivo.decoration.app.mvp.order.econtract.signature.utils.FileUtils.writeFile("\r\n" + info.toString() + "=", null, "zhuangxiuxiaomishu.txt", true);
						}
					}
					// 去掉数据库中已有的消息
					if(list!=null&&list.size()>0){
						// Removal goes through the iterator because removing from the list inside
						// a for-each loop would throw ConcurrentModificationException. A count
						// above zero means the notice is already stored.
						for(Iterator<Noticelist> iterator = list.iterator(); iterator.hasNext();){
							if(db.noticelistDAOCount("Noticelist", iterator.next())>0){
								iterator.remove();
							}
						}
					}
					if(list!=null&&list.size()>0){
						// The insert callbacks are empty, so a failed insert has no effect on the
						// steps below.
						noticelistdao.insert(list, new SFCallBack() {
							public void onSuccess() {
							}
							public void onFail() {
							}
						});
						// The summary Chat takes its message from the title of the first notice in
						// the last converted NoticeItem, and its time from the server time of this
						// response.
						ArrayList<NoticeItem> chatlist=StringUtils.changeList(list);
						Chat chat = new Chat();
						chat.agentname = "示例助手";
						chat.chattype = "4";
						chat.user_key = "ftxxms";
						chat.loginname = "";
						if(chatlist.size()>0){
							chat.message = chatlist.get(chatlist.size()-1).noticeList.get(0).title;
						}
						chat.messagetime = bean.servertime;
						chat.messagekey = "allcanseeftxxms";
						chat.state = "1";
						//查询表，插入数据不影响消息列表
						new insertDbAsyncTask(chat).execute();
					}
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the int stored for orderID in the preference file shareName, or -1 when the key is
	 * absent or its value is not an integer; for example, {"A12"="3"} gives 3 for "A12" and -1 for
	 * "B".
	 */
	public int sharePreferenceHasOrderID(String shareName, String orderID) {
		int i = -1;

		Map<String, ?> map = new ShareUtils(mContext).getShareForMapIntegerValue(shareName);

		for (Map.Entry<String, ?> entry : map.entrySet()) {
			// 已经存在这个key
			if (entry.getKey().equals(orderID)) {
				i = StringUtils.canParseInt(entry.getValue().toString()) ? Integer
						.valueOf(entry.getValue().toString()) : -1;
				return i;
			}
		}
		return i;
	}

	

	/**
	 * @param mMills
	 *            延迟的毫秒数
	 */
	private void startTimer(final NoifyEntity order, final int notificationID,
			final int mMills) {
		try {
			Thread.sleep(mMills);
		} catch (Exception e) {

		}
		sendNotify(order, notificationID, 1);
	}
	
	/**
	 * 一条通知
	 * @param order
	 */
	private void sendNotify(final NoifyEntity order, int notificationID) {
		UtilsLog.e(TAG, "service notify");
		Intent intent = new Intent();

		if ("0".equals(order.JumpType)) {
			if ("ftxzxindex".equals(order.Jump)) {
				intent.setClass(mContext, MainTabActivity.class);
				intent.putExtra("from", "notify");
			}else if ("ftxzxorderList".equals(order.Jump)) {
				// 跳到我的项目
				intent.setClass(mContext, JiaJuDecorateDiaryListActivity.class);
				intent.putExtra("from", "notify");
				if (SolvivoApp.getSelf().getUser_2() != null)
					intent.putExtra("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);// 登陆id
				intent.putExtra("OrderID", order.orderid);// 订单id
				intent.putExtra("OpuserType", order.opusertype);// 人员角色
			} else if ( "fzxprogress".equals(order.Jump)) {
				// 跳到我的项目
				intent.setClass(mContext, JiaJuDecorateDiaryListActivity.class);
				intent.putExtra("from", "notify");
				if (SolvivoApp.getSelf().getUser_2() != null)
					intent.putExtra("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);// 登陆id
				intent.putExtra("OrderID", order.ExtraParam);// 订单id
				intent.putExtra("OpuserType", order.opusertype);// 人员角色
			}else if ("ftxzxpayinfo".equals(order.Jump)) {
				intent.setClass(mContext, JiaJuPayDetailActivity.class);
				intent.putExtra("from", "notify");
				intent.putExtra("orderID", order.orderid);
			}else if ("ftxzxservicelist".equals(order.Jump)) {
				// 跳到我的服务团队
				intent.setClass(mContext, JiaJuServiceTeamActivity.class);
				intent.putExtra("from", "notify");
				intent.putExtra("orderid", order.ExtraParam);
			}else if ("ftxzxanq".equals(order.Jump)) {
				// 跳到问题列表页
				intent.setClass(mContext, JiajuProblemListActivity.class);
			}else if ("noteevaluate".equals(order.Jump)) {

			}else if ("ftxzxanq".equals(order.Jump)) {
				intent.setClass(mContext, SolviVoBrowserActivity.class);
				intent.putExtra("from", "notify");
				intent.putExtra("url", order.Jump);
				if(!StringUtils.isNullOrEmpty(order.opcontentmsg)){
					intent.putExtra("headerTitle", order.opcontentmsg);
					}
			}
		}else if("1".equals(order.JumpType)){
			
			// 打开网页
			intent.setClass(mContext, SolviVoBrowserActivity.class);
			intent.putExtra("from", "notify");
			intent.putExtra("url", order.Jump);
			if(!StringUtils.isNullOrEmpty(order.opcontentmsg)){
			intent.putExtra("headerTitle", order.opcontentmsg);
			}
			
		}
		
		// 记录需要清除的通知
		if(!StringUtils.isNullOrEmpty(order.TaskID)&&!"0".equals(order.TaskID)){
			notiList.add(notificationID);
		}
		
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context;
		// SINGLE_TOP reuses the target when it is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// With FLAG_UPDATE_CURRENT, a request code shared by two notifications would let the newer
		// extras replace the older ones; using the notification ID keeps them separate.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
				notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);// 每个对应一个id

		NotificationCompat.Builder builder=new NotificationCompat.Builder(mContext) 
					.setTicker("示例应用").setContentTitle("示例应用")
					.setSmallIcon(R.drawable.icon72).setWhen(System.currentTimeMillis())
					.setContentIntent(pendingIntent)
					.setNumber(4)
					.setAutoCancel(true);
			if(!StringUtils.isNullOrEmpty(order.opcontentmsg)){
				builder.setContentText(order.opcontentmsg);
			}else{
				builder.setContentText("消息通知");
			}
			Notification notify =builder.build();
					
		notifyAttributesSetting(notify);
		// The manager is fetched again before each post and stored back into the field that
		// onDestroy checks.
		notificationManager = (NotificationManager) getSystemService(
				Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationID, notify);
	
	}
	
	private String REMOVENOTIFY = "removeNotify";
	/**
	 * IDs are added but not removed in this class, so each removeNotify broadcast cancels every
	 * recorded ID since the service started; cancelling an ID that is already gone has no effect.
	 */
	private List<Integer> notiList = new ArrayList<Integer>();
	private int count=1;
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (REMOVENOTIFY.equals(intent.getAction())) {
				for (int cancelnotification : notiList) {
					notificationManager.cancel(cancelnotification);
				}
				
			}
		}
	};
	
	/**
	 * 点击后交给 NotifyReceiver 处理的通知
	 */
	private void sendNotify(final NoifyEntity order, int notificationID ,int type) {
		Intent intent = new Intent(mContext, NotifyReceiver.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("fromnotify", order);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
				notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);// 每个对应一个id
		
		// Only QuitDel "1" records the ID for removal; this overload does not look at TaskID.
		if(!StringUtils.isNullOrEmpty(order.QuitDel)&&"1".equals(order.QuitDel)){
			// 记录需要清除的通知
			notiList.add(notificationID);
		}
		NotificationCompat.Builder builder=new NotificationCompat.Builder(mContext) 
				.setTicker("示例应用").setContentTitle("示例应用")
				.setSmallIcon(R.drawable.icon72).setWhen(System.currentTimeMillis())
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		if(!StringUtils.isNullOrEmpty(order.opcontentmsg)){
			builder.setContentText(order.opcontentmsg);
		}else{
			builder.setContentText("消息通知");
		}
		Notification notify =builder.build();
		
		notifyAttributesSetting(notify);
		notificationManager = (NotificationManager) getSystemService(
				Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationID, notify);
		
	}


	/**
	 * 设置通知属性
	 */
	private void notifyAttributesSetting(Notification notify) {
		// Re-reads the switches so each notification follows the current settings. Lights are
		// always on; for example, voice on and vibrate off give DEFAULT_LIGHTS | DEFAULT_SOUND.
		setNotifyState();
		// 触发系统默认的闪光提示，声音、震动按设置开启
		notify.defaults = Notification.DEFAULT_LIGHTS;
		if (voice) {
			notify.defaults |= Notification.DEFAULT_SOUND;
		}
		if (vibrate) {
			notify.defaults |= Notification.DEFAULT_VIBRATE;
		}

	}
	/**
	 * Each field holds the File returned by the latest append to its log.
	 */
	private File qiangtui=null;
	private File xiaomishu=null;
	// 获取当前栈顶的activity
	public String getForemostActivity() {
		return Tools.getForemostActivity(this);
	}

	/**
	 * Inserts the summary Chat on a background thread. onPostExecute then decides whether to
	 * broadcast a refresh and update an open chat list.
	 */
	class insertDbAsyncTask extends AsyncTask<Void, Void, Long> {
		private Chat chat;

		public insertDbAsyncTask(Chat chat) {
			this.chat = chat;
		}

		@Override
		protected Long doInBackground(Void... params) {
			return db.insert(chat);
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			// Only the value 11111 from db.insert leads to the refresh broadcast and the
			// foreground check; any other result does nothing further.
			if(result==11111){
				boolean isFront = false;
				Tools.sendRefreshBroadcast(mContext, chat);// 刷新
				String foremostActivity = getForemostActivity();
				if(StringUtils.isNullOrEmpty(foremostActivity))
					isFront=false;
				// The app counts as in front only when the top activity's name contains the app's
				// activity package and the keyguard is not restricting input.
				if (!StringUtils.isNullOrEmpty(foremostActivity) && foremostActivity.indexOf("com.solvivo.decoration.app.activity") > -1)
					isFront = true;
				KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
				if (mKeyguardManager.inKeyguardRestrictedInputMode())
					isFront = false;
				if (isFront) {
					//如果处于前台且为消息聊天界面，则刷新
					if(ChatService.CurrentChatListActivity != null 
							&& ChatService.CurrentChatListActivity instanceof FreeConnectionActivity){
						if (foremostActivity.indexOf("com.solvivo.decoration.app.activity.FreeConnectionActivity" ) > -1)		
							((FreeConnectionActivity)ChatService.CurrentChatListActivity).refresh(true);
					}
				}
			}
		}
	}
}

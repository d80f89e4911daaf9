/*
 * Shows the user's chat and notice conversations, read from the local database in pages, and
 * routes each tapped entry to a matching message screen. Every load goes through FreeContactTask:
 * onResume and refresh reset the paging cursor (_id, PAGE_INDEX, isNextPage), the task reads a
 * page in the background, and onPostExecute either replaces or extends list_data before handing it
 * to the adapter. A long press offers view or delete, and delete removes database rows and list
 * entries. A connectivity receiver registered in onCreate and unregistered in onDestroy keeps a
 * tappable offline banner in step with network state, and push-related clicks are reported as
 * statistics maps through TongJiTask.
 */
package com.solvivo.decoration.app.other.im;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.db.NoticelistDao;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.entity.SalerInfo;
import com.solvivo.decoration.app.other.im.entity.UserMessageEntity;
import com.solvivo.decoration.app.other.im.tools.TongJiTask;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeConnectionActivity extends BaseActivity {
	/**
	 * Static handle to the most recently created screen, assigned in onCreate.
	 */
	public static FreeConnectionActivity instance = null;
	Button edit;
	TextView title;
	/**
	 * Taken from the "from" extra and passed on to ChatActivity; onKeyDown sets it back to 0 on
	 * every key press.
	 */
	private int startFrom = 0;
	List<Chat> list_data;
	protected View free_null;
	ListView lv_contact;
	FrameLayout ll;
	ProgressView progressView;
	View view;
	DB db;
	NotificationManager notifiManager;

	/**
	 * Paging cursor handed to getWholeContact; each reset puts it back at 1000000000, and after a
	 * non-empty load it holds the _id of the page's last row.
	 */
	long _id = 1000000000;

	/**
	 * Static page counter: 0 means the next result replaces list_data, and any higher value means
	 * it is appended.
	 */
	public static Integer PAGE_INDEX = 0;
	
	boolean isNextPage = true;

	//联系人列表适配器
	ContactImAdapter adapter;

	/**
	 * From the "isWap" extra; when true, the back button follows the version check in onClick
	 * instead of the superclass handling.
	 */
	private boolean isWap = false;

	private IntentFilter filter;

	// 检查间隔时间
	private final long updateInterval = 5 * 60 * 60 * 1000;

	private UserMessageEntity pushinfo;

	private DB mDb;
	/**
	 * Stays false until the first onPostExecute, so the full-screen progress is shown around the
	 * first load only.
	 */
	private boolean initSuccessful = false;
	/**
	 * Kept current by onCreate, onResume and the connectivity receiver; isNetConn() turns it into
	 * banner visibility.
	 */
	private boolean isNetConn = false;  //标示网络状态
	private TextView tv_load_error;

	@Override
	public void onCreate(Bundle save) {
		super.onCreate(save);
		setView(R.layout.free_connection, 3);
		setHeaderBar("通知");
		setPageId("page1054");
		if (mDb == null) {
			mDb = mApp.getDb();
		}
		isNetConn = Utils.isNetworkAvailable(mContext);
		Intent intent = getIntent();
		isWap = intent.getBooleanExtra("isWap", false);
		notifiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		startFrom = intent.getIntExtra("from", 0);
		db = mApp.getDb();
		instance = this;
		setMoreView();
		initViews();
		checkPushInfo();
		initFilter();
	}

	/**
	 * A ClassCastException from the extra is printed and leaves pushinfo null, and tjClick does
	 * nothing for null, so no event is sent.
	 */
	private void checkPushInfo() {
		try {
			pushinfo = (UserMessageEntity) getIntent().getSerializableExtra("pushinfo");
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		tjClick(pushinfo, "notification");
	}
	/**
	 * Builds one statistics map from the message entity and the given channel. The username is ""
	 * when no user is logged in.
	 */
	private void tjClick(UserMessageEntity bean, String channel) {
		if (bean != null) {
			HashMap<String, String> logMap = new HashMap<String, String>();
			logMap.put("messagename", "Tongji_houseinfo");
			logMap.put("houseid", bean.contentID);
			logMap.put("newcode", bean.newcode);
			logMap.put("type", "click");
			logMap.put("channel", channel);
			logMap.put("housefrom", bean.type);
			logMap.put("agentid", bean.zygwname);
			logMap.put("housetype", "message");
			logMap.put("username", mApp.getUser_2() == null ? "" : mApp.getUser_2().username);
			logMap.put("city", bean.city);
			createNetRequest(logMap);
		}
	}
	
	public static void createNetRequest(final Map<String, String> map){
		new TongJiTask().getInstance(map);
	}

	private void initFilter() {
		filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, filter);
	}

	// 在接收到事件时判断网络是否连接
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only connectivity broadcasts reach here, because initFilter registers no other
			// action, but the action is still compared before re-reading the network state.
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				isNetConn = Utils.isNetworkAvailable(mContext);
				isNetConn();
			}
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/**
	 * Each return to the screen re-reads network state, marks this screen as the current chat list
	 * for ChatService, and reloads from the first page. It also cancels notification id 10000, and
	 * any exception from that call is only printed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isNetConn = Utils.isNetworkAvailable(mContext);
		isNetConn();
		ChatService.CurrentChatListActivity = this;
		ChatService.CurrentChatActivity = null;
		_id = 1000000000;
		isNextPage = true;
		PAGE_INDEX = 0;
		refresh(false);
		try {
			notifiManager.cancel(10000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// For a back tap opened with isWap, the screen finishes only when the stored "appversion"
		// value is empty or differs from Apn.version. If they match, nothing happens, and the
		// superclass click handling is skipped too.
		if(v.getId() == R.id.btn_back && isWap){
			String content = new ShareUtils(mContext).getStringForShare("appversion", "appversion");
			if(StringUtils.isNullOrEmpty(content) || !Apn.version.equals(content)){
				finish();
			}
		} else {
			super.onClick(v);
		}
	}
	
	/**
	 * Both branches reset the cursor and start a FreeContactTask; the flag changes nothing beyond
	 * that.
	 */
	public void refresh(boolean isFresh) {
		_id = 1000000000;
		isNextPage = true;
		PAGE_INDEX = 0;
		if (isFresh) {
			new FreeContactTask().execute();
		} else {
			getView();
		}
	}

	private void setNodata() {
		setNodata(false);
	}

	/**
	 * With isRemove true the list is reloaded from the database; otherwise only the no-data state
	 * of progressView is shown.
	 */
	private void setNodata(boolean isRemove) {
		if (isRemove)
			new FreeContactTask().execute();
		else
			progressView.onExecuteProgressNoData();
	}

	private void getView() {
		new FreeContactTask().execute();
	}

	/**
	 * Dialog positions map as 0 = view, 1 = delete, and 2 = cancel, which falls to default and
	 * does nothing.
	 */
	private void showItem(final Chat info, final int position) {
		String[] items = { "查看", "删除", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					intentByType(info);
					break;
				case 1:
					// Secretary entries (chattype "4") delete their chat under "chat_trust" and
					// also clear the whole notice list history. Other entries delete by user_key
					// alone.
					if("4".equals(info.chattype)){
						mDb.deleteUserChat(info.user_key, "chat_trust");
						new NoticelistDao().clearAllHistory();
					}else{
						mDb.deleteUserChat(info.user_key);
					}
					list_data.remove(position);
					adapter.update(list_data);
					// Once the last entry is removed, setNodata(true) runs a new load instead of
					// only showing the empty state.
					if (list_data == null || list_data.size() == 0) {
						setNodata(true);
					}
					if("qwt_notice_chat".equals(info.user_key)){
					delete委托的消息();
					}
					break;

				default:
					break;
				}
			}
		});
		builder.create().show();
	}

	private void delete委托的消息() {
		User user = mApp.getUser_2();
		if(user!=null){
			// Removes the current user's rows whose housetype is "qwt_notice"; the username is
			// escaped with sqlEscapeString before it goes into the where clause.
			mDb.delete("chat", "loginname" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(user.username)) + " and " + "housetype" + "='" + "qwt_notice" + "'");
		}
	}

	/**
	 * Entries with houseType "qwt_notice" are ignored on tap.
	 */
	public void intentByType(Chat info) {
		if (!"qwt_notice".equals(info.houseType)) {
			jumpIntent(info);
		}
	}

	/**
	 * The command "client_notice" is checked before any chattype. After that, chattypes "4", "3"
	 * and "5" open their own list screens, "6" only records an analytics event, and everything
	 * else opens ChatActivity.
	 */
	public void jumpIntent(final Chat info) {
		//			这个地方要清空重置，因为 在创建聊天列表的时候给予进行了覆盖
		ChatService.CurrentChatListActivity = null;
		int chatClass = 0;
		Intent intent = new Intent();
		if ("client_notice".equals(info.command)) {
			intent.setClass(mContext, Chat_Message_Notice_Activity.class);
			intent.putExtra("message", info.message);
			intent.putExtra("title", info.agentname);
			intent.putExtra("user_key", info.user_key);
			startActivityForAnima(intent);
		} else if ("4".equals(info.chattype)) {// 装修小秘书
			Analytics.trackEvent(UtilsLog.GA + "列表-消息列表页", "点击", "房天下小秘书", "1406");
			intent.setClass(mContext, DecorationSecretaryActivity.class);
			startActivityForAnima(intent);
		} else if ("3".equals(info.chattype)) {// 通知消息
			Analytics.trackEvent(UtilsLog.GA + "列表-消息列表页", "点击", "通知消息");
			intent.setClass(mContext, NotificationListActivity.class);
			startActivityForAnima(intent);
		} else if("5".equals(info.chattype)) {// 装修问答
			Analytics.trackEvent(UtilsLog.GA + "列表-消息列表页", "点击", "装修问答");
			intent.setClass(mContext, DecorationProblemNotificationListActivity.class);
			startActivityForAnima(intent);
		} else if("6".equals(info.chattype)) {// 热门活动
			// No screen is started for this chattype, only the tracking call.
			Analytics.trackEvent(UtilsLog.GA + "列表-消息列表页", "点击", "热门活动");
		} else {
			intent.setClass(mContext, ChatActivity.class);
			intent.putExtra("user_key", info.user_key);
			intent.putExtra("to", info.tousername);
			// For chattype "0" the title shown is the saler nickname stored locally, falling back
			// to the parsed chat name; other types use agentname as stored.
			if ("0".equals(info.chattype)) {
					String name = getName(StringUtils.getChatNameString(info.tousername));
					intent.putExtra("agentname", name);
			} else {
				intent.putExtra("agentname", info.agentname);
			}
			intent.putExtra("agentId", info.agentId);
			intent.putExtra("agentcity", info.agentcity);
			intent.putExtra("houseid", info.houseid);
			// A recipient such as "h:abc" gets chatClass 3, and every other recipient gets 0.
			if(!StringUtils.isNullOrEmpty(info.tousername) && info.tousername.startsWith("h:"))
				chatClass = 3;
			// This is inside the fallback branch, which chattype "3" never reaches because it is
			// routed earlier, so the isSystem extra is never set from here.
			if ("1".equals(info.chattype)) {
				intent.putExtra("isGroupChat", true);
				intent.putExtra("groupid", info.houseid);
			} else if ("2".equals(info.chattype)) {
				intent.putExtra("isFriendChat", true);
			} else if ("3".equals(info.chattype)) {
				intent.putExtra("isSystem", true);
			}
			intent.putExtra("chatClass", chatClass);
			intent.putExtra("from", startFrom);
			startActivityForAnima(intent);
			// Push entries carry their statistics data inside the message fields, and any parsing
			// failure is caught and printed after the chat has already been opened.
			if(info.messageid != null && info.messageid.startsWith("TuiSong_")){ //表示是消息推送的
				try {
					UserMessageEntity bean = new UserMessageEntity();
					bean.zygwname = StringUtils.getChatNameString(info.form);
					// For messageid "TuiSong_a@77", type becomes "TuiSong_a" and contentID becomes
					// "77".
					bean.contentID = info.messageid.split("@")[1];
					bean.type = info.messageid.split("@")[0];
					// Reads the text between the first "{" and "}" and splits it on ";". For
					// "x{p;sz;n9}" the result is city "sz" and newcode "n9", and fewer than three
					// parts throws, which the catch handles.
					String []houseInfos = info.dataname.substring(info.dataname.indexOf("{") + 1, info.dataname.indexOf("}")).split(";");
					bean.newcode = houseInfos[2];
					bean.city = houseInfos[1];
					tjClick(bean, "messagelist");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 点击更多
	 */
	@Override
	protected void handleOnClickMoreView() {
		// Loads the next page from the current _id cursor without resetting it.
		super.handleOnClickMoreView();
		new FreeContactTask().execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false; // 默认值为 false。
		startFrom=0;
		// 当按下返回按钮时，该事件主要被 View 捕获、处理。
		if (keyCode == KeyEvent.KEYCODE_BACK /* 如果触发的是返回按钮 */&& event.getRepeatCount() == 0 /*
																	 * 且从按下到抬起是一次完整的事件（ACTION_UP and ACTION_DOWN），这屏蔽了长按或连按事件
																	 */) {

			// 由于我们正确的处理了该事件，因此将 returnValue 设置为 true。
			if (startFrom != 0) {
				startFrom = 0;
				returnValue = true;
			}
		}

		// Keys not consumed above, including back, go to the superclass.
		if (!returnValue) { // 如果我们不处理改事件时，最终可以让父类处理。
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
	private void isNetConn() {
		if (isNetConn) {
			tv_load_error.setVisibility(View.GONE);
		}else {
			tv_load_error.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Tapping the offline banner opens the system settings screen.
	 */
	TextView.OnClickListener tvClick = new TextView.OnClickListener() {
		@Override
		public void onClick(View v) {	
			Intent intent = new Intent("android.settings.SETTINGS");
			startActivityForAnima(intent);
		}
	};
	private void initViews() {
		list_data = new ArrayList<Chat>();
		ll = (FrameLayout) findViewById(R.id.ll_freecon);

		// The list layout is inflated into the frame and wrapped by ProgressView, which drives its
		// loading and no-data states.
		view = LayoutInflater.from(mContext).inflate(R.layout.list_view, null);
		ll.addView(view);

		progressView = new ProgressView(view);
		lv_contact = (ListView) findViewById(R.id.lv_list);

		adapter = new ContactImAdapter(mContext, list_data);
		lv_contact.setAdapter(adapter);

		lv_contact.setOnItemLongClickListener(longListener);
		lv_contact.setOnItemClickListener(itemListener);
		tv_load_error = (TextView) findViewById(R.id.tv_load_error_conn);
		tv_load_error.setOnClickListener(tvClick);
		isNetConn();
	}

	// 查询经纪人昵称，没有则返回用户名
	private String getName(String name) {
		// Goes through saler rows for the escaped username and uses the first non-empty nickname.
		// With no rows, or only empty nicknames, the name passed in is returned unchanged.
		String agentname = null;
		List<String> list = mDb.queryStrings("saler", "username=" + DatabaseUtils.sqlEscapeString(String.valueOf(name)), "nickname");
		if (list != null && list.size() != 0) {
			for (String nickname : list) {
				if (!StringUtils.isNullOrEmpty(nickname)) {
					agentname = nickname;
					break;
				}
			}
		}
		return !StringUtils.isNullOrEmpty(agentname) ? agentname : name;
	}

	// 长按动作
	AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions past the data, such as the footer, are ignored, but the long press is
			// still consumed.
			if (position < list_data.size()) {
				Chat info = list_data.get(position);
				showItem(info, position);// 长按展示
			}
			return true;
		}
	};

	// 条目的点击动作（单击）
		AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// A position past the data means the footer row was tapped, so the next page is
				// loaded.
				if (position < list_data.size()) {
					Chat info = list_data.get(position);
					intentByType(info);
				} else { // 点击更多
					handleOnClickMoreView();
				}
			}
		};
	private class FreeContactTask extends AsyncTask<Void, Void, ArrayList<Chat>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Progress is shown only until the first successful post-execute.
			if(!initSuccessful){
				onPreExecuteProgress();
			}
		}

		private void updateGroupList() {
			SharedPreferences sp = mContext.getSharedPreferences("GroupUpdate", Context.MODE_PRIVATE);
			long lasttime = sp.getLong("time", 0);
			long currtime = System.currentTimeMillis();

			// The interval is 5 × 60 × 60 × 1000 = 18,000,000 ms, so with a stored time of 0 the
			// first call always passes and later calls wait five hours.
			if (currtime - lasttime >= updateInterval) {
				sp.edit().putLong("time", System.currentTimeMillis()).commit();
				SolvivoApp.getSelf().getUser_2();
			}
		}

		@Override
		protected ArrayList<Chat> doInBackground(Void... values) {
			try {
				// Any exception becomes a null result, which onPostExecute treats like an empty
				// page.
				ArrayList<Chat> contactList = mDb.getWholeContact(_id, "");
				return contactList;
			} catch (Exception e) {
				
			}
			return null;
		}

		/**
		 * Returns the first stored picture for the username, or null when there is no row.
		 */
		private String getAgentHeadFromDb(String username) {
			List<String> imageteuListFromDb = mDb.queryStrings("saler", "username=" + DatabaseUtils.sqlEscapeString(String.valueOf(username)), "picture");

			if (imageteuListFromDb == null || imageteuListFromDb.size() == 0) {
				return null;
			} else {
				return imageteuListFromDb.get(0);
			}
		}

		private void addAgentHeadToDb(String chatname, String picture, String userId) {
			String username = StringUtils.getChatNameString(chatname);
			SalerInfo salerInfo = new SalerInfo();
			salerInfo.username = username;
			salerInfo.picture = picture;
			salerInfo.userid = userId;
			// An existing saler row is left as it is; only new usernames get a row with the
			// picture and userId.
			if (mDb.isExist("saler", "username" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(username)))) {
				return;
			} else {
				mDb.add(salerInfo, "saler");
			}
		}
		/**
		 * Removes one trailing comma from the name list, so "a,b," becomes "a,b". Because i stays
		 * 0, only the first contact, if there is one, gets a head parsed from its agentname and
		 * saved to the saler table.
		 */
		private void getDesignerHead(final ArrayList<Chat> contactList,final StringBuilder strb, final String messageName){
			try{
				if(strb.toString().endsWith(",")){
					strb.deleteCharAt(strb.length()-1);
				}
				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("messagename", messageName);
				params.put("soufunnames", strb.toString());
				
				int i = 0;
				if (i < contactList.size()) {
					Chat chat = contactList.get(i);
					List<String> headSrcAndContent = StringUtils.getListHeadSrcAndContent(chat.agentname);
					contactList.get(i).agenthead = headSrcAndContent.get(0);
					addAgentHeadToDb(chat.tousername, contactList.get(i).agenthead, "");
					
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		@Override
		protected void onPostExecute(ArrayList<Chat> result) {
			try {
				if(!initSuccessful){					
					onPostExecuteProgress();
					initSuccessful=true;
				}
				onExecuteMoreView();
				// An empty or failed page shows the no-data state and drops the "more" footer, and
				// the adapter is still updated with the current list_data.
				if ( result == null || result.size() == 0) {
					setNodata();
					if (lv_contact.getFooterViewsCount() > 0) {
						lv_contact.removeFooterView(more);
					}
					
				} else {
					progressView.onPostExecuteProgress();
					_id = result.get(result.size() - 1)._id;
					
					// A full page of 20 rows suggests more may follow; a shorter page ends paging.
					if(result.size() == 20){
						isNextPage = true;
					}else{
						isNextPage = false;
					}
					
					if(PAGE_INDEX > 0 && _id == result.get(result.size() - 1)._id){
						isNextPage = false;
					}
					
					_id = result.get(result.size() - 1)._id;
					// On the first page, list_data is replaced by the result itself rather than
					// copied, and adapter.update below hands that new list to the adapter.
					if (PAGE_INDEX == 0) {
						list_data = result;
					} else {
						list_data.addAll(result);
					}
					PAGE_INDEX++;
				}
				adapter.update(list_data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}

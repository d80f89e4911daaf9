package com.solvivo.decoration.app.other.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.decoration.ui.PopWin;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.entity.ChatImbelowContent;
import com.solvivo.decoration.app.other.im.entity.ChatImbelowInfo;
import com.solvivo.decoration.app.other.im.entity.ChatImbelowInfoItem;
import com.solvivo.decoration.app.other.im.entity.ChatLabDetailInfo;
import com.solvivo.decoration.app.other.im.entity.ChatLabInfo;
import com.solvivo.decoration.app.other.im.entity.IMBelowStyle;
import com.solvivo.decoration.app.other.im.net.ChatNewHttpApi;
import com.solvivo.decoration.app.other.im.tools.ChatFileCacheManager;
import com.solvivo.decoration.app.other.im.tools.ChatGroupManager;
import com.solvivo.decoration.app.other.im.tools.ChatMediaPlayer;
import com.solvivo.decoration.app.other.im.ui.ChatConfirmDialog;
import com.solvivo.decoration.app.other.im.ui.ChatRefreshLayout;
import com.solvivo.decoration.app.other.im.ui.PopWin_10s;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.AlbumAndComera;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ExecuteCallBack;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.JsonUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;
import com.solvivo.voicerecord.VoiceEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.PatternSyntaxException;

public class ChatActivity extends ChatBaseActivity {

	/**
	 * Name, telephone and storeurl are filled from the first item returned by ImbelowInfoTask;
	 * telephone drives the call dialog behind btn_right2, Name appears in its text, and storeurl
	 * is opened by the special store label.
	 */
	String Name;
	String telephone;
	String storeurl;
	/**
	 * Set by LabinfoTask from the server's MoreUrl just before it calls sendMessage, which copies
	 * it into the moreUrl of lab1 to lab6 messages.
	 */
	private String moreurl;
	/**
	 * Parallel lists kept index-aligned: labnameDatas holds the label shown in the bar and
	 * labindexDatas the matching key sent as the "lab" request parameter and used as the message
	 * command. labnameDatas is the same list instance handed to GalleryAdapter, so appending to it
	 * and notifying the adapter updates the bar.
	 */
	private List<String> labindexDatas = new ArrayList<String>();
	private List<String> labnameDatas = new ArrayList<String>();
	ChatImbelowInfo chatinfo; // 嵌入信息类最外层
	LabinfoTask labinfoTask;
	ImbelowInfoTask imbelowInfoTask;
	public static final String TAGS = "ChatActivity";
	/**
	 * Request codes passed to startActivityForResultAndAnima and matched by the switch in
	 * onActivityResult.
	 */
	private final int CAPTURE = 200;
	private final int PICTURE = 201;
	private final int TAKE_VIDEO = 202;
	private final int PICK_VIDEO = 203;
	/**
	 * Compared against a picked video's size after dividing its byte count by 1024 twice, so the
	 * comparison is in whole megabytes rounded down.
	 */
	private final int MAX_VIDEO_SIZE = 5;// 以M为单位
	/**
	 * False while the text input row is shown, true while the hold-to-talk button is shown;
	 * flipped by taps on iv_chat_list_word_voice.
	 */
	private boolean StateWordVoice = false;// 录音or文字的状态值

	/**
	 * Default value taken at construction; onCreate replaces it with Apn.base64MacAdrress when
	 * ChatService.imei is empty.
	 */
	String username = ChatService.getImei();
	/**
	 * Key of the current conversation: it filters every database read, decides whether a broadcast
	 * or sent Chat is appended to this list, and is published as ChatService.toUserName in
	 * onResume. reBuildUserKey derives it when no extra supplies one.
	 */
	String user_key = "";
	/** 房源id */
	String houseid = "";
	/** 经纪人id */
	String agentId = "";
	/** 某个城市的用聊天 */
	String agentcity = "";

	/**
	 * Passed unchanged to mDb.getChatList by chatTask.
	 */
	long _id = 10000000;

	/**
	 * When true, stopping a scroll with the first row visible runs chatTask in onScrollListener.
	 */
	boolean isNextPage = false;// 是否处于下翻状态

	private Button chat_bt_case;
	public SolvivoDialog statioDialogKnow = null;

	// 对话框类型区分
	public static final int CHAT_CLASS_JIA_JU = 3;
	public static final int CHAT_CLASS_SYSTEM = 4;

	/**
	 * Taken from the "chatClass" extra (-1 when absent); forced to CHAT_CLASS_SYSTEM for system
	 * chats and inferred as CHAT_CLASS_JIA_JU from an "h:" peer prefix, which then guarantees that
	 * prefix on tousername.
	 */
	private int chatClass = 0;

	// 语音文件的路径
	private String cVoiceFilePath = "";
	// 语音文件大小
	private int viiceSize = 0;
	// 语音文件时间
	private int voiceTime = 0;

	// 驾驭语音播放文件类
	private ChatMediaPlayer voiceDecoder;

	/**
	 * Seconds left of the 60-second recording limit, counted down once per second by
	 * UpdateTimeThreadTouch; on release voiceTime is 60 - iTouch, so a release after 15 ticks
	 * gives iTouch 45 and voiceTime 15.
	 */
	private int iTouch = 60;
	/**
	 * Set true on each press; a release within 600 ms sets it false so the delayed start message
	 * posted on ACTION_DOWN does not begin recording.
	 */
	private boolean longTouch = true;
	/**
	 * Loop condition of UpdateTimeThreadTouch: cleared on release or cancel, or by the thread
	 * itself when the countdown reaches 0.
	 */
	private boolean closeThreadTouch = true;

	// 发送检测接口id
	private String checkID = "";

	/**
	 * Copied from the int extra "from"; value 1, or 2 after a reply, reroutes the back key to
	 * goBack, value 2 also triggers updateNoticeChat after the first sent message, and value 7
	 * makes sendMessage use the agentname from the intent.
	 */
	private int startFrom = 0;

	private int isOnLine = 0;

	private Button btn_sub;
	public static final int C_POP_BOTTOM = 0;
	public static final int C_POP_TOP = 1;
	public static final int C_POP_TOP_FAIL = 2;
	/**
	 * Message codes for handler; only C_POP_TOP_FAIL, C_CHAT_REQ_FAIL, C_SEND_FAIL, DONGHUA and
	 * SHENGYIN have cases there, any other code falls to default.
	 */
	public static final int C_GET_NEW_MESSAGE = 5;
	public static final int C_GET_NEW_MESSAGE_FAIL = 6;
	// 用于发送消息失败
	public static final int C_SEND_FAIL = 7;

	private EditText et_keywored;
	/**
	 * chatTask posts C_CHAT_REQ with the loaded list on success and C_CHAT_REQ_FAIL on an
	 * exception, which makes handler call chatTask again.
	 */
	public static final int C_CHAT_REQ = 3;
	public static final int C_CHAT_REQ_FAIL = 4;

	private ChatRefreshLayout refreshView;
	private ListView lv_chat;
	private ChatMsgAdapter mChatMsgAdapter;
	private RefreshAdapterCursor mRefreshTask;

	/**
	 * _id of the oldest message held by the adapter; -1 means nothing loaded yet, and GetDataTask
	 * fetches only rows with a smaller _id.
	 */
	private int firstId = -1; // 对话框中第一条信息的ID

	/**
	 * DONGHUA carries the seconds left during the last 10 seconds of a recording, SHENGYIN the
	 * seconds left before that for the level animation.
	 */
	public static final int DONGHUA = 10000;
	public static final int SHENGYIN = 10001;

	/**
	 * Makes onResume parse the intent once per intent; onNewIntent clears it so a new intent is
	 * parsed on the next resume. On first launch the intent is parsed in onCreate and again in the
	 * first onResume.
	 */
	private boolean executeIntent = false;

	/**
	 * Used both as the request code for the group settings screen and as a result code: any result
	 * with code 300 finishes this activity.
	 */
	private final int GroupDetailBackCode = 300;

	/**
	 * Set by refresh when a full reload should end at the newest message;
	 * RefreshAdapterCursor.onPostExecute scrolls to the last row and clears it.
	 */
	private boolean goToLastItem = false;

	// 是否是首次进入会话
	private boolean isReplyNotice = false;

	/**
	 * From the "isSystem" extra; hides the input bar and btn_right1 in handleIntentData.
	 */
	private boolean isSystem = false;
	private PopupWindow mPopView;
	private ImageView iv_chat_pic;
	private ImageView iv_chat_record_video;
	private ImageView iv_chat_studio;
	private ImageButton ib_chat_add;
	View pop_bottom;
	private View fl_chat_list_voice_btn;
	private View ll_chatting_word;
	View rl_bottom;
	private ImageView iv_chat_list_word_voice;
	private Button btn_chat_list_voice_btn_word;
	private PopWin mPopWindow;

	View rootView;
	/**
	 * PopWindow 录制时间提示
	 */
	protected PopWin_10s mPopWindow_5s;
	/**
	 * Runnable and thread of the recording countdown; a new pair is created for every long press.
	 */
	private UpdateTimeThreadTouch updateTimeThreadTouch;
	private Thread threadTouch;
	private float touchStartY;
	private float touchLastY;
	private VoiceEncoder voiceEncoder;
	/**
	 * Voice gesture state: 0 after a press shorter than 600 ms (nothing sent), 1 while recording
	 * normally (sent on release), 2 after sliding up past the cancel distance (discarded on
	 * release).
	 */
	private int state;
	View ll_chat_bottom_pop_studio;
	View ll_chat_bottom_pop_video;

	private LinearLayout ll_chat_list_isOnline;

	int mScreenWidth;
	int mScreenHeight;

	private RecyclerView mRecyclerView;
	private GalleryAdapter mAdapter;

	/**
	 * Styles of rich label messages, appended by getChatListFromCursor on each load and passed
	 * with the message list to ChatMsgAdapter.resetData.
	 */
	List<IMBelowStyle> listIMBelowStyle = new ArrayList<IMBelowStyle>();

	/**
	 * Pull-to-refresh page loader: reads up to limit messages older than firstId and prepends them
	 * to the adapter.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Cursor> {
		int limit = 15;

		@Override
		protected Cursor doInBackground(Void... params) {
			// The inner query takes the limit rows with the largest _id below firstId and the
			// outer query reorders them oldest first; with firstId 100 and rows 1 to 99 stored it
			// returns rows 85 to 99 in ascending order. user_key is bound as a parameter, firstId
			// and limit are concatenated ints.
			String sql = "select * from  (select * from chat where  user_key=?"
					+ " and _id<" + firstId
					+ " order by _id desc limit " + limit
					+ " offset 0) order by _id asc";
			Cursor cursor = mDb.RawQuery(sql, new String[] { String.valueOf(user_key) });
			try {
				// Holds the background thread 600 ms, so the refresh indicator stays visible at
				// least that long plus the query time.
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return cursor;
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			UtilsLog.d("chatrefresh", "刷新-----" + cursor.getCount());
			// addDataToTop returns a position in the enlarged list; selecting the row before it
			// keeps the previously visible messages in view instead of jumping to the new top.
			int newPos = mChatMsgAdapter
					.addDataToTop(getChatListFromCursor(cursor));

			// 在插入数据集合中的数据后，依然让listview显示到原先的位置
			if (newPos > 0) {
				lv_chat.setSelection(newPos - 1);
			}
			// Moves the paging cursor to the new oldest row, so the next pull continues further
			// back instead of reloading the same page.
			firstId = mChatMsgAdapter.getFirstItemId();
			refreshView.finishRefreshing();
			super.onPostExecute(cursor);
		}

	}

	/**
	 * Non-cancelable notice shown on the "GroupError_exit" broadcast; confirming deletes the group
	 * through ChatGroupManager and finishes, so the user cannot stay in the chat.
	 */
	private void showErrorDialog(String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("群提示");
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setMessage(msg);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				ChatGroupManager.getChatGroupProxy()
						.deleteGroup(getGroupId());
				finish();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Registered in onResume and unregistered in onPause, so broadcasts arrive only while this
	 * screen is in the foreground.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context content, final Intent intent) {
			if ("GroupError_exit".equals(intent.getAction())) {
				showErrorDialog("您已经不在该群。");
			} else {
				// Any other action carries a Serializable "chat" extra; a matching user_key
				// appends it and scrolls to the bottom, and a missing extra (null) makes refresh
				// reload the whole list instead.
				refresh((Chat) intent.getSerializableExtra("chat"), true);
			}

		}
	};

	private IntentFilter filter;

	private boolean canRefrensh = true;

	private String agentHead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views must exist before handleIntentData changes the visibility of
		// rl_bottom and btn_right1, and initimbelowstyle must create ll_below and mAdapter before
		// ImbelowInfoTask posts its result.
		super.onCreate(savedInstanceState);
		rootView = getWindow().getDecorView();
		setMoreView();
		initViews();
		// Permits disk and network work on the UI thread, where this class calls mDb methods and
		// ChatService.client.send directly.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		handleIntentData();
		registerListener();
		mDb = mApp.getDb();
		// When no device id is known the MAC-based value replaces the default assigned at
		// construction.
		if (StringUtils.isNullOrEmpty(ChatService.imei)) {
			username = Apn.base64MacAdrress;
		}
		initListView();
		initFilter();
		initimbelowstyle();
		initimbelowData();
	}

	/**
	 * Starts the label-bar request, first cancelling a previous task still pending or running so
	 * only one result updates the bar; also re-entered from ImbelowInfoTask for its retry.
	 */
	private void initimbelowData() {

		// 启动异步任务获取嵌入协议栏信息
		if (imbelowInfoTask != null
				&& (imbelowInfoTask.getStatus() == AsyncTask.Status.PENDING || imbelowInfoTask
						.getStatus() == AsyncTask.Status.RUNNING)) {
			imbelowInfoTask.cancel(true);
		}
		imbelowInfoTask = new ImbelowInfoTask();
		imbelowInfoTask.execute();

	}

	private void initimbelowstyle() {

		// 绘制嵌入协议栏
		ll_below = (LinearLayout) findViewById(R.id.ll_below);
		// On first creation the lists are still empty, so the bar stays hidden until
		// ImbelowInfoTask fills them and shows it.
		if (labnameDatas != null && labnameDatas.size() > 0) {
			ll_below.setVisibility(View.VISIBLE);
		} else {
			ll_below.setVisibility(View.GONE);
		}

		// 获取RecycleView
		mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
		// 设置LinearLayoutManager,水平显示
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// Items are laid out in one horizontal row; SpaceItemDecoration(5) adds 5 dp to the right
		// of each item except the last.
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// 设置item之间的间隔
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
		// 设置适配器
		mAdapter = new GalleryAdapter(this, labnameDatas);
		mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				// 判断是否是逛店铺
				if ("逛店铺".equals(labnameDatas.get(position))) {
					// The store label opens storeurl in the in-app browser instead of requesting
					// label content; a null storeurl only shows a toast.
					if (storeurl != null)
						jumpWebActiviy(null, storeurl, null, null);
					else
						toast("暂无店铺，敬请期待");
				} else {
					// Each tap creates a new task bound to the tapped index; both lists are passed
					// by reference, so the index must still match their contents when the task
					// finishes.
					labinfoTask = new LabinfoTask(position, labindexDatas,
							labnameDatas);
					labinfoTask.execute();
				}
			}
		});
		// 将适配器添加到RecycleView
		mRecyclerView.setAdapter(mAdapter);

	}

	/**
	 * 跳转到网络地址
	 * 
	 * @param type
	 * @param url
	 * @param headerTitle
	 *            :顶部标题
	 * @param GAHeaderText
	 *            :可不传；谷歌分析的参数
	 */
	private void jumpWebActiviy(String type, String url, String headerTitle,
			String GAHeaderText) {
		// Records the visit with an empty source, the given title and index -1 before the browser
		// starts.
		HomeHistoryTracker.getInstance().track("", // from
				headerTitle,// 网页标题
				-1);// currentIndex

		Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
		intent.putExtra("from", type);
		intent.putExtra("url", url);
		// Without a header title the browser is told to use the page's own title instead.
		if (!StringUtils.isNullOrEmpty(headerTitle)) {
			intent.putExtra("headerTitle", headerTitle);
		} else {
			intent.putExtra("useWapTitle", true);
		}

		if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
			intent.putExtra("GAHeaderText", GAHeaderText);
		}
		mContext.startActivity(intent);
	}

	/**
	 * Charset used by URLDecoder for the deep-link parameter values.
	 */
	private static String DECODE = "gbk";

	/**
	 * Fills the peer, chat kind and conversation key either from a deep-link URI (data present) or
	 * from extras, then adjusts the views and derives user_key if none was given; runs from
	 * onCreate and from onResume after each new intent.
	 */
	private void handleIntentData() {
		/** 深链 */
		Intent startInent = getIntent();
		// A URI without a '?' followed by text finishes the activity; execution still continues
		// into the parse below, whose failure also finishes it.
		if (startInent.getData() != null) {
			try {
				if (startInent.getData().toString().contains("?")
						&& startInent.getData().toString().split("\\?").length >= 2) {
				} else {
					finish();
				}
			} catch (PatternSyntaxException e1) {
				e1.printStackTrace();
				finish();
			}
			/** 从H5跳转来 */
			try {
				// Query parameters are read by position, not by name, and at least five are
				// required. For the query "a=x&b=12&c=bob&d=ann&e=7" the code sets tousername and
				// imsoufuname to "bob", agentname to "ann", houseid and agentcity to "12", and
				// agentId to the whole fifth pair "e=7". With fewer than five parameters nothing
				// is changed.
				String[] allInfo = startInent.getData().toString()
						.split("\\?")[1].split("&");
				if (allInfo.length >= 5) {
					tousername = URLDecoder.decode(
							allInfo[2].split("=")[1], DECODE); 
					imsoufuname = URLDecoder.decode(
							allInfo[2].split("=")[1], DECODE);
					agentname = URLDecoder.decode(
							allInfo[3].split("=")[1], DECODE);
					houseid = allInfo[1].split("=")[1];
					agentId = allInfo[4];
					agentcity = URLDecoder.decode(
							allInfo[1].split("=")[1], DECODE);
					startFrom = getIntent().getIntExtra("from", 0);
				}
			} catch (Exception e) {
				// Any failure here, such as a pair without '=' or an undecodable value, finishes
				// the activity.
				finish();
			}
		} else {
			/** 设置对应的聊天类型 */
			chatClass = getIntent().getIntExtra("chatClass", -1);

			//根据用户名拼接聊天对象username
			tousername = getIntent().getStringExtra("to");
			//imsoufuname 登陆的账号  防止用户在其他的界面改变username导致cc的toUser不匹配user_key
			imsoufuname = getIntent().getStringExtra("to");

			// imsoufuname keeps the peer name without its "h:" marker, while tousername keeps the
			// name as passed; imsoufuname is what the label-bar requests send.
			if (imsoufuname.contains("h:")) {
				imsoufuname = imsoufuname.replace("h:", "");
			}
			soufunid = getIntent().getStringExtra("soufunid");
			agentname = getIntent().getStringExtra("agentname");
			houseid = getIntent().getStringExtra("houseid");
			agentId = getIntent().getStringExtra("agentId");
			agentcity = getIntent().getStringExtra("agentcity");
			startFrom = getIntent().getIntExtra("from", 0);
			groupId = getIntent().getStringExtra("groupid");
			isGroupChat = getIntent().getBooleanExtra("isGroupChat", false);
			isFriendChat = getIntent().getBooleanExtra("isFriendChat", false);
			user_key = getIntent().getStringExtra("user_key");
			isSystem = getIntent().getBooleanExtra("isSystem", false);

		}
		// A system chat has no input bar and no right-hand button; these views come from
		// initViews, which must run first.
		if (isSystem) {
			chatClass = CHAT_CLASS_SYSTEM;
			rl_bottom.setVisibility(View.GONE);
			btn_right1.setVisibility(View.GONE);
		} else {
			rl_bottom.setVisibility(View.VISIBLE);
			btn_right1.setVisibility(View.VISIBLE);
		}
		if (isFriendChat) {
			// For a friend chat missing the agent name or id, updateFriendInfo is asked with the
			// logged-in user's name and the peer; its onSuccess stores the returned text as
			// agentId, and failures are ignored.
			if (StringUtils.isNullOrEmpty(agentname)
					|| StringUtils.isNullOrEmpty(agentId)) {
				if (mApp.getUser_2() != null) {
					ChatGroupManager.getChatGroupProxy().updateFriendInfo(
							mApp.getUser_2().username, tousername,
							new ExecuteCallBack() {
								@Override
								public void onSuccess(String msg) {
									agentId = msg;
								}

								@Override
								public void onFail(String msg) {
								}
							});
				}

			}
		}
		// Group and friend chats need a logged-in user; without one a toast is shown and the
		// activity finishes.
		if (isGroupChat || isFriendChat) {
			if (mApp.getUser_2() == null) {
				Toast.makeText(mContext, "请重新登陆使用", Toast.LENGTH_SHORT).show();
				finish();
			}
		} else if (chatClass == -1) {
			// Without an explicit chat class, an "h:" marker in the peer name selects
			// CHAT_CLASS_JIA_JU.
			if (!StringUtils.isNullOrEmpty(tousername)) {
				if (tousername.contains("h:")) {
					chatClass = CHAT_CLASS_JIA_JU;
				}
			}
		}
		initCurrentType();
		// Adds the "h:" prefix once: "abc" becomes "h:abc" and "h:abc" is left as is. This runs
		// before reBuildUserKey, so a derived key includes the prefix.
		switch (chatClass) {
		case CHAT_CLASS_JIA_JU:
			if (!StringUtils.isNullOrEmpty(tousername)
					&& !tousername.startsWith("h:")) {
				tousername = "h:" + tousername;
			}
			break;
		}
		/** 如果user_key为NULL则自动生成 */
		if (StringUtils.isNullOrEmpty(user_key)) {
			// The derived key depends on tousername, isFriendChat and the group id, so it must be
			// built after those are set above.
			reBuildUserKey();
		}

		// Resets paging so the next full reload starts from the newest messages.
		firstId = -1;
		handleFeedBackView();

	}
	
	/**
	 * Must run after the isSystem block: for the system conversation keyed "ResponseToUser" it
	 * shows the input bar again but replaces the chat row with the feedback view; every other chat
	 * shows the chat row and hides the feedback view.
	 */
	private void handleFeedBackView() {
		View layout = findViewById(R.id.et_feedback);
		if(isSystem && "ResponseToUser".equals(user_key)){
			layout.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE);
			findViewById(R.id.rl_chat).setVisibility(View.GONE);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
		}else{
			findViewById(R.id.rl_chat).setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Key formats: friend chat "<username>_<getChatNameString(tousername)>_chat", group chat
	 * getGroupUserKey(), otherwise "<getChatNameString(username)>_<tousername>_chat"; for user
	 * "u1" and peer "h:abc" the last is getChatNameString("u1") + "_h:abc_chat". No logged-in user
	 * shows a toast and finishes.
	 */
	private void reBuildUserKey() {
		User user = SolvivoApp.getSelf().getUser_2();
		if (user == null) {
			Toast.makeText(mContext, "登陆错误，请重新登陆使用", Toast.LENGTH_SHORT).show();
			finish();
		} else if (isFriendChat) {
			user_key = user.username + "_" + StringUtils.getChatNameString(tousername) + "_chat";
		}else if(isGroupChat()){//群组
			user_key = getGroupUserKey();
		}else{//单聊
			user_key = StringUtils.getChatNameString(user.username) + "_" + tousername + "_chat";
		}
	}

	/**
	 * Each pull on the refresh layout starts a new GetDataTask that prepends an older page.
	 */
	private void initListView() {
		lv_chat = (ListView) findViewById(R.id.lv_chat);
		refreshView = (ChatRefreshLayout) findViewById(R.id.refreshview);
		refreshView.setOnRefreshListener(new ChatRefreshLayout.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				new GetDataTask().execute();
			}
		}, 0);
	}

	/**
	 * Actions handled by myReceiver; the filter is registered in onResume.
	 */
	private void initFilter() {
		filter = new IntentFilter();
		filter.addAction("RefreshChat_broadcast");
		filter.addAction("GroupError_exit");
	}

	/**
	 * Storing the new intent makes getIntent return it, and clearing executeIntent makes onResume
	 * parse it, rebuild user_key and reload the list for the new peer.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		executeIntent = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver,
				filter);
		// Runs handleIntentData before ChatService.toUserName is set and before the reload, so
		// both use the key of the current intent.
		if (!executeIntent) {
			handleIntentData();
			executeIntent = true;
		}

		if (isGroupChat()) {
			tv_head.setText(getGroupTitle());
		}
		// 设置服务的全局标示符
		ChatService.toUserName = user_key;
		// 设置服务的当前激活窗口
		ChatService.CurrentChatActivity = this;
		// Publishing this activity and clearing the list screen tells ChatService which screen is
		// active; onStop clears CurrentChatActivity again.
		ChatService.CurrentChatListActivity = null;
		switchChat();
		// onActivityResult runs before onResume and clears canRefrensh after sending a picked
		// image or video, so this resume skips the full reload that would rebuild the list right
		// after the new message was appended; the flag is then restored.
		if (canRefrensh)
			refresh(null, true);
		canRefrensh = true;
	}

	/**
	 * A null chat or a missing adapter rebuilds the whole list in the background; otherwise the
	 * single message is appended only when it belongs to this conversation's user_key.
	 */
	private void refresh(Chat chat, boolean isScrollToBottom) {
		if (mChatMsgAdapter == null || chat == null) {
			if (isScrollToBottom) {
				goToLastItem = true;
			}
			// Cancelling the previous reload keeps an older result from overwriting a newer one,
			// since a cancelled AsyncTask skips onPostExecute.
			if (mRefreshTask != null && !mRefreshTask.isCancelled()) {
				mRefreshTask.cancel(true);
			}
			mRefreshTask = new RefreshAdapterCursor(isScrollToBottom);
			mRefreshTask.execute();
		} else {
			if (!StringUtils.isNullOrEmpty(chat.user_key)
					&& chat.user_key.equals(user_key)) {
				mChatMsgAdapter.addDataToBottom(chat, null);
				if (isScrollToBottom) {
					lv_chat.setSelection(lv_chat.getCount() - 1);
				}
			}
		}
	}

	/**
	 * Same as the two-argument refresh, but an appended label message also carries its
	 * IMBelowStyle rows to the adapter.
	 */
	private void refresh(Chat chat, boolean isScrollToBottom,
			List<IMBelowStyle> listImstyle) {
		if (mChatMsgAdapter == null || chat == null) {
			if (isScrollToBottom) {
				goToLastItem = true;
			}
			if (mRefreshTask != null && !mRefreshTask.isCancelled()) {
				mRefreshTask.cancel(true);
			}
			mRefreshTask = new RefreshAdapterCursor(isScrollToBottom);
			mRefreshTask.execute();
		} else {
			if (!StringUtils.isNullOrEmpty(chat.user_key)
					&& chat.user_key.equals(user_key)) {
				mChatMsgAdapter.addDataToBottom(chat, listImstyle);
				if (isScrollToBottom) {
					lv_chat.setSelection(lv_chat.getCount() - 1);
				}
			}
		}
	}

	private class RefreshAdapterCursor extends
			AsyncTask<Void, Void, ArrayList<Chat>> {
		/**
		 * Whether the caller asked to end at the newest message; the scrolling itself is driven by
		 * goToLastItem.
		 */
		boolean isScrollBottom = false;

		public RefreshAdapterCursor(boolean isScrollToBottom) {
			this.isScrollBottom = isScrollToBottom;
		}

		@Override
		protected void onPostExecute(ArrayList<Chat> listchat) {
			super.onPostExecute(listchat);
			if (mChatMsgAdapter == null) {
				mChatMsgAdapter = new ChatMsgAdapter(mContext);
				lv_chat.setAdapter(mChatMsgAdapter);
			}

			// Replaces the adapter contents with the full list; the adapter is created lazily on
			// the first result.
			mChatMsgAdapter.resetData(listchat, listIMBelowStyle);

			firstId = mChatMsgAdapter.getFirstItemId();
			if (goToLastItem) {
				lv_chat.setSelection(lv_chat.getCount() - 1);
				goToLastItem = false;
			}
		}

		@Override
		protected ArrayList<Chat> doInBackground(Void... arg0) {
			// Resets paging so getDefaultCursorByType reads the newest messages of user_key.
			firstId = -1;
			Cursor cursor = getDefaultCursorByType(user_key, firstId);
			ArrayList<Chat> list = getChatListFromCursor(cursor);
			return list;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 300 from the group settings screen closes the chat; other results are
		// handled only when they are RESULT_OK.
		if (resultCode == GroupDetailBackCode) {
			finish();
		} else {
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {

				case CAPTURE:
					Bundle bundle = data.getExtras();
					Bitmap cbitmap = null;
					// The camera returns only a small bitmap in the "data" extra; it is scaled by
					// 2 on both axes, so a 160x120 thumbnail is stored as 320x240.
					cbitmap = (Bitmap) bundle.get("data");
					Matrix cMatrix = new Matrix();
					cMatrix.setScale(2, 2);
					cbitmap = Bitmap.createBitmap(cbitmap, 0, 0,
							cbitmap.getWidth(), cbitmap.getHeight(), cMatrix,
							true);

					String cImgName = ChatFileCacheManager.getInstance()
							.createImgFile();
					String cImgFilePath = ChatFileCacheManager.getInstance()
							.getSmallImgPath()
							+ File.separator
							+ cImgName;
					// The path is built before the check, but the file is written and the image
					// sent only when createImgFile returned a name; otherwise the failure is only
					// logged.
					if (!StringUtils.isNullOrEmpty(cImgName)) {
						try {
							FileOutputStream fos = new FileOutputStream(
									cImgFilePath);
							if (cbitmap != null) {
								cbitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
								canRefrensh = false;
								sendMessage("", "img", cImgFilePath, null);
							}
							fos.flush();
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						UtilsLog.d("chatdebug",
								"chatactivity——————》创建图片文件出现问题");
					}
					break;

				case PICTURE:
					String imgPath;
					Matrix matrix = null;
					try {
						// Devices from KITKAT on resolve the picked image with getAlbumPath, older
						// ones with getAlbumPathInKitkat.
						if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							// 4.4之后相册选择图片处理
							imgPath = AlbumAndComera.getAlbumPath(mContext,
									data);
						} else {
							// 4.4以前版本方法
							imgPath = AlbumAndComera.getAlbumPathInKitkat(
									mContext, data);
						}
						File f = new File(imgPath);
						// A missing file or one under 10 bytes is deleted and nothing is sent;
						// break leaves the switch.
						if (!f.exists() || f.length() < 10) {
							f.delete();
							break;
						}
					} catch (Exception e1) {
						UtilsLog.e(TAGS, "相册图片选择异常退出");
						break;
					}
					try {
						ExifInterface exifInterface = new ExifInterface(
								imgPath);
						// The EXIF orientation value "6" (rotated 90 degrees) rotates the image by
						// 90; any other value, or a read failure, leaves it as decoded.
						String imgOrientation = exifInterface
								.getAttribute(ExifInterface.TAG_ORIENTATION);
						// 方向值为6时需旋转90度
						if ("6".equals(imgOrientation)) {
							matrix = new Matrix();
							matrix.setRotate(90);
						}
					} catch (IOException e2) {
						e2.printStackTrace();
					}
					// Two-pass decode: the first pass only measures bounds, computeSampleSize
					// derives inSampleSize from them with the arguments -1 and 300 * 1024, and the
					// second pass decodes the reduced bitmap.
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					Bitmap bitmap = BitmapFactory.decodeFile(
							imgPath, opts);
					opts.inSampleSize = ChatFileCacheManager
							.getInstance().computeSampleSize(opts,
									-1, 300 * 1024);
					opts.inJustDecodeBounds = false;
					bitmap = BitmapFactory
							.decodeFile(imgPath, opts);
					if (matrix != null && bitmap != null) {
						Bitmap newBitmap = Bitmap
								.createBitmap(bitmap, 0, 0,
										bitmap.getWidth(),
										bitmap.getHeight(), matrix,
										true);
						// createBitmap can return its source unchanged, so the original is
						// recycled only when a separate rotated copy was made.
						if (bitmap != newBitmap) {
							bitmap.recycle();
							bitmap = newBitmap;
						}
					}
					String imgName = ChatFileCacheManager
							.getInstance().createImgFile();
					String imgFilePath = ChatFileCacheManager
							.getInstance().getSmallImgPath()
							+ File.separator + imgName;

					if (!StringUtils.isNullOrEmpty(imgName)) {
						try {
							FileOutputStream fos = new FileOutputStream(
									imgFilePath);
							if (bitmap != null) {
								bitmap.compress(Bitmap.CompressFormat.JPEG,
										90, fos);
							}
							fos.flush();
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
							// A failed write sends nothing for the picked image.
							break;
						}
						canRefrensh = false;
						sendMessage("", "img", imgFilePath, null);
					} else {
						UtilsLog.d(TAGS,
								"chatactivity——————》创建图片文件出现问题");
					}
					break;
				// Builds the video info "size;time;lat;lng;positionInfo", leaving out size and
				// time when either is 0; size 2048, time 12, no location and no positionInfo give
				// "2048;12;-1.0;-1.0;null".
				case TAKE_VIDEO:
					// 由录制视频返回
					UtilsLog.e(TAGS, "从创建视频文件跳回");
					Bundle extras = data.getExtras();
					String videoFile = extras.getString("videoFile");
					StringBuffer sbuffer = new StringBuffer();
					int videoSize = extras.getInt("videoSize");
					int videoTime = extras.getInt("videoTime");
					if (videoSize != 0 && videoTime != 0) {
						sbuffer.append(videoSize);
						sbuffer.append(";");
						sbuffer.append(videoTime);
						sbuffer.append(";");
					} else {
						UtilsLog.e(TAGS, "录制视频，返回数据出现问题");
					}

					double lan = extras.getDouble("lan", -1);
					double lng = extras.getDouble("lng", -1);
					String positionInfo = extras.getString("positionInfo");
					sbuffer.append(lan);
					sbuffer.append(";");
					sbuffer.append(lng);
					sbuffer.append(";");
					sbuffer.append(positionInfo);
					if (!StringUtils.isNullOrEmpty(videoFile)) {
						canRefrensh = false;
						sendMessage(sbuffer.toString(), "video", videoFile,
								null);
					}
					break;
				case PICK_VIDEO:
					// 由相册
					Uri videoUri = AlbumAndComera
							.getVideoUriAboveKitKat(mContext, data);
					// return leaves onActivityResult at once, skipping the rest of the switch.
					if (videoUri == null) {
						Utils.toast(mContext, "获取视频文件错误");
						return;
					}
					// Columns are read by index: 1 as the file path, 3 as the size in bytes and 8
					// as the duration in milliseconds.
					Cursor videoCursor = getContentResolver().query(videoUri, null, null,
									null, null);
					videoCursor.moveToFirst();
					try {

						// 路径
						String videoPickFile = videoCursor.getString(1);
						// Only paths containing ".mp4" are accepted; the return still runs the
						// finally block, which closes the cursor.
						if (!videoPickFile.contains(".mp4")) {
							Utils.toast(mContext, "不支持这种视频格式，您可以去录制一段");
							return;
						}
						StringBuffer pickSbuffer = new StringBuffer();
						// 视频原size，以字节为单位
						int sourceVideoPickSize = Integer
								.valueOf(videoCursor.getString(3));

						// Bytes become whole kilobytes, then whole megabytes for the limit:
						// 6,000,000 bytes is 5859 KB and 5 MB, which passes, while 6,291,456 bytes
						// is 6144 KB and 6 MB, which is refused.
						int videoPickSize = sourceVideoPickSize / 1024;
						if (videoPickSize / 1024 > MAX_VIDEO_SIZE) {
							Utils.toast(mContext, "该视频过大，仅支持" + MAX_VIDEO_SIZE
									+ "M以内的视频，您可以去录制一段");
							return;
						}
						// 时间，以毫秒为单位
						int sourceVideoPickTime = Integer.valueOf(videoCursor
								.getString(8));
						int videoPickTime = 0;
						// Rounds the duration up to whole seconds: 12,300 ms becomes 13 and 12,000
						// ms stays 12.
						if (sourceVideoPickTime % 1000 > 0) {
							videoPickTime = (sourceVideoPickTime / 1000) + 1;
						} else {
							videoPickTime = sourceVideoPickTime / 1000;
						}
						if (videoPickSize != 0 && videoPickTime != 0) {
							pickSbuffer.append(videoPickSize);
							pickSbuffer.append(";");
							pickSbuffer.append(videoPickTime);
							pickSbuffer.append(";");
						} else {
							UtilsLog.e(TAGS, "选择视频出现问题！");
						}

						// Picked videos carry no location, so the info ends "-1;-1;" with an empty
						// position; 5859 KB over 13 seconds gives "5859;13;-1;-1;".
						pickSbuffer.append(-1 + "");
						pickSbuffer.append(";");
						pickSbuffer.append(-1 + "");
						pickSbuffer.append(";");
						pickSbuffer.append("");

						if (!StringUtils.isNullOrEmpty(videoPickFile)) {
							canRefrensh = false;
							sendMessage(pickSbuffer.toString(), "video",
									videoPickFile, null);
						}
					} catch (Exception e) {
					} finally {
						// Any failure while reading the row is ignored and nothing is sent; the
						// cursor is closed on every path, including the early returns.
						if (videoCursor != null) {
							videoCursor.close();
						}
					}
					break;
				default:
					break;

				}

			}
		}

	}

	private void initViews() {
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		mScreenHeight = getResources().getDisplayMetrics().heightPixels;

		rl_bottom = findViewById(R.id.rl_bottom);
		et_keywored = (EditText) findViewById(R.id.et_keywored);
		btn_sub = (Button) findViewById(R.id.btn_sub);
		// pop_bottom is inflated once and reused by every PopupWindow showPop creates.
		pop_bottom = LayoutInflater.from(this).inflate(
				R.layout.chat_pop_bottom_new, null);
		iv_chat_pic = (ImageView) pop_bottom.findViewById(R.id.iv_chat_pic);
		iv_chat_record_video = (ImageView) pop_bottom
				.findViewById(R.id.iv_chat_record_video);
		iv_chat_studio = (ImageView) pop_bottom.findViewById(R.id.iv_chat_studio);
		ll_chat_bottom_pop_studio = pop_bottom.findViewById(R.id.ll_chat_bottom_pop_studio);
		// 语音，视频录制按钮
		ll_chat_bottom_pop_video = pop_bottom.findViewById(R.id.ll_chat_bottom_pop_video);

		pop_bottom.setPadding(0, 0, 0, 0);
		ib_chat_add = (ImageButton) findViewById(R.id.ib_chat_add);

		fl_chat_list_voice_btn = findViewById(R.id.fl_chat_list_voice_btn);
		iv_chat_list_word_voice = (ImageView) findViewById(R.id.iv_chat_list_word_voice);
		btn_chat_list_voice_btn_word = (Button) findViewById(R.id.btn_chat_list_voice_btn_word);

		ll_chatting_word = findViewById(R.id.ll_chatting_word);
		// Both recording popups are sized from UtilsVar.screenWidth: on a 1080-pixel-wide screen
		// PopWin gets 540 and 486, PopWin_10s gets 540 and 108.
		mPopWindow = new PopWin(this, null, UtilsVar.screenWidth / 2,
				UtilsVar.screenWidth / 2 - UtilsVar.screenWidth / 20);
		mPopWindow_5s = new PopWin_10s(this, null, UtilsVar.screenWidth / 2,
				UtilsVar.screenWidth / 10);
		ll_chat_list_isOnline = (LinearLayout) findViewById(R.id.ll_chat_list_isOnline);
	}

	/**
	 * Every button routes to onClicker, which switches on the view id; the hold-to-talk button has
	 * its own touch listener.
	 */
	private void registerListener() {
		btn_right1.setOnClickListener(onClicker);
		btn_right2.setOnClickListener(onClicker);
		btn_back.setOnClickListener(onClicker);
		ib_chat_add.setOnClickListener(onClicker);
		iv_chat_pic.setOnClickListener(onClicker);
		iv_chat_record_video.setOnClickListener(onClicker);
		iv_chat_studio.setOnClickListener(onClicker);
		btn_sub.setOnClickListener(onClicker);
		et_keywored.setOnClickListener(onClicker);
		iv_chat_list_word_voice.setOnClickListener(onClicker);
		// 按住说话：按下600ms后开始录音，上滑取消，松开发送
		btn_chat_list_voice_btn_word.setOnTouchListener(new View.OnTouchListener() {
			// tdown and tup are the press and release times in milliseconds; their difference
			// decides whether the press was long enough to record.
			long tup;
			long tdown = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// The press only schedules a start 600 ms later; if longTouch is still true then,
				// the countdown thread starts and a VoiceEncoder records into a new file under the
				// voice cache path.
				case MotionEvent.ACTION_DOWN:
					btn_chat_list_voice_btn_word.setBackgroundResource(R.drawable.chat_voice_bg_s);
					if (!UtilsVar.hasSDcard) {
						Utils.toast(mContext, "手机无SD卡,该功能无法使用");
					}
					longTouch = true;
					touchStartY = event.getY();
					tdown = System.currentTimeMillis();
					new Handler(new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							if (longTouch) {
								btn_chat_list_voice_btn_word.setText("松开结束");
								closeThreadTouch = true;
								mPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
								state = 1;
								updateTimeThreadTouch = new UpdateTimeThreadTouch();
								threadTouch = new Thread();
								threadTouch = new Thread(updateTimeThreadTouch);
								threadTouch.start();
								String cVoiceName = ChatFileCacheManager.getInstance().createVoiceFile();
								cVoiceFilePath = ChatFileCacheManager.getInstance().getVoicePath()
										+ File.separator + cVoiceName;
								// cVoiceFilePath must keep this clip's path until release, when
								// its size is read and it is sent.
								voiceEncoder = new VoiceEncoder(cVoiceFilePath);
								try {
									voiceEncoder.startRecord();
								} catch (Exception e) {
									Utils.toast(mContext, "录制语音失败，请检查自己的设备是否工作正常");
								}
							}
							return true;
						}
					}).sendEmptyMessageDelayed(0, 600);
					break;
				// Release stops the countdown and the encoder first, then decides by state whether
				// to send the clip.
				case MotionEvent.ACTION_UP:
					closeThreadTouch = false;
					threadTouch = null;
					if (voiceEncoder != null) {
						try {
							voiceEncoder.stopRecord();
						} catch (Exception e) {
							Utils.toast(mContext, "语音播放失败");
						}
					}
					touchLastY = event.getY();
					// A release under 600 ms clears longTouch so the pending start does nothing,
					// sets state 0 and shows the popup with the short-press image.
					tup = System.currentTimeMillis();
					btn_chat_list_voice_btn_word.setText("按住说话");
					btn_chat_list_voice_btn_word.setBackgroundResource(R.drawable.chat_voice_bg_n);
					// 按下时间过短
					if (tup - tdown < 600) {
						longTouch = false;
						PopWin.changeImg();
						state = 0;
						if (!mPopWindow.isShowing()) {
							mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
						}
					}
					// state 0 leaves the switch here; the popup is closed and the image and state
					// reset 800 ms later by the posted message.
					if (state == 0) {
						new Handler(new Handler.Callback() {
							@Override
							public boolean handleMessage(Message msg) {
								mPopWindow.dismiss();
								PopWin.changeImg1();
								state = 1;
								return true;
							}
						}).sendEmptyMessageDelayed(0, 800);
						break;
					}
					// Only state 1 sends; state 2, set by sliding up, falls through to the popup
					// cleanup, so the clip is discarded.
					if (state == 1) {
						voiceTime = 60 - iTouch;
						File voiceFile = new File(cVoiceFilePath);
						// Size in whole kilobytes, so 23,800 bytes gives 23; the info string is
						// "size;time;lat;lng" using UtilsVar's location strings, e.g.
						// "23;15;<x>;<y>".
						viiceSize = (int) (voiceFile.length() / 1024);
						StringBuffer sbuffer = new StringBuffer();
						sbuffer.append(viiceSize);
						sbuffer.append(";");
						sbuffer.append(voiceTime);
						sbuffer.append(";");
						String lan = UtilsVar.LOCATION_X;
						String lng = UtilsVar.LOCATION_Y;
						sbuffer.append(lan);
						sbuffer.append(";");
						sbuffer.append(lng);
						sendMessage(sbuffer.toString(), "voice", cVoiceFilePath, null);
					}
					// Resets the countdown popup text to its starting 10 seconds for the next
					// recording.
					if (mPopWindow_5s != null) {
						mPopWindow_5s.dismiss();
						mPopWindow_5s.tv_last_time.setText("剩余说话时间10s");
					}
					mPopWindow.dismiss();
					PopWin.changeImg1();
					state = 1;
					break;
				case MotionEvent.ACTION_MOVE:
					// Moving up more than 2.5 button heights enters the cancel state: with a
					// 48-pixel button that is beyond 120 pixels. Moving back below it restores the
					// recording image and state 1.
					touchLastY = event.getY();
					// 上滑超过一定距离为取消状态
					if (touchStartY - touchLastY > v.getHeight() * 2.5) {
						PopWin.changeImg2();
						state = 2;
						break;
					}
					if (state == 2) {
						PopWin.changeImg1();
					}
					state = 1;
					break;
				// A cancelled gesture stops recording and closes the popup without sending
				// anything.
				case MotionEvent.ACTION_CANCEL:
					closeThreadTouch = false;
					threadTouch = null;
					mPopWindow.dismiss();
					if (voiceEncoder != null) {
						try {
							voiceEncoder.stopRecord();
						} catch (Exception e) {
						}
					}
					btn_chat_list_voice_btn_word.setText("按住说话");
					btn_chat_list_voice_btn_word.setBackgroundResource(R.drawable.chat_voice_bg_n);
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	View.OnClickListener onClicker = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// Simulating a back key routes through onKeyDown, so the startFrom-specific return
				// path applies to the header back button too.
				onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
						KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN));
				break;
			// In a group chat this opens the settings screen with request code 300; other chats
			// only log an analytics event.
			case R.id.btn_right1:
				if (isGroupChat()) {
					Intent intent = new Intent(mContext,
							ChatSettingActivity.class);
					intent.putExtra("groupid", getGroupId());
					startActivityForResultAndAnima(intent, GroupDetailBackCode);
				} else {
					Analytics.trackEvent("搜房-4.1.6-聊天页", "点击", "切换", 1);
				}
				break;
			case R.id.btn_right2:
				// doConfirm only dismisses, while doCancel dismisses and places a call to
				// telephone with ACTION_CALL.
				final ChatConfirmDialog confirmDialog = new ChatConfirmDialog(
						mContext, telephone, "您将与服务商" + Name + "联系", "取消", "拨打");
				confirmDialog.show();
				confirmDialog.setClicklistener(new ChatConfirmDialog.ClickListenerInterface() {
					@Override
					public void doConfirm() {
						confirmDialog.dismiss();
					}
					@Override
					public void doCancel() {
						confirmDialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + telephone));
						startActivity(intent);
					}
				});
				break;
			case R.id.iv_chat_list_word_voice: // 录音or 文字显示切换
				Utils.hideSoftKeyBoard(ChatActivity.this);
				// Hides the keyboard, then swaps between the text row and the hold-to-talk button.
				if (!StateWordVoice) {
					StateWordVoice = true;
					iv_chat_list_word_voice
							.setImageResource(R.drawable.chat_list_word_icon);
					ll_chatting_word.setVisibility(View.GONE);
					fl_chat_list_voice_btn.setVisibility(View.VISIBLE);
					// 点击切换为语音界面
				} else {
					StateWordVoice = false;
					iv_chat_list_word_voice
							.setImageResource(R.drawable.chat_list_voice_icon);
					ll_chatting_word.setVisibility(View.VISIBLE);
					fl_chat_list_voice_btn.setVisibility(View.INVISIBLE);
				}
				break;

			case R.id.ib_chat_add:
				Analytics.trackEvent("搜房-4.4.1-聊天页", "点击", "更多按钮");
				showPop();
				break;

			case R.id.et_keywored:
				// Tapping the input field scrolls the list to its last message.
				if (lv_chat != null && lv_chat.getCount() != 0) {
					lv_chat.setSelection(lv_chat.getCount() - 1);
				}
				break;
			case R.id.btn_sub:
				Analytics.trackEvent("搜房-4.1.6-聊天页", "点击", "发送", 1);
				// The text is sent only when isSend reports a network connection; surrounding
				// whitespace is removed and an empty result is refused.
				if (isSend()) {
					String keyWord = et_keywored.getText().toString().trim();
					if (StringUtils.isNullOrEmpty(keyWord)) {
						Utils.toast(mContext, "不能发送空消息！");
						return;
					}
					sendMessage(keyWord, null, null, null);
				}
				break;
			// new友好化弹出窗口按钮
			case R.id.iv_chat_pic: // 手机相册选择图片
				// Media sending needs the global UtilsVar.chatFunctionSWitcher and an SD card; the
				// menu popup is closed whichever path is taken, and it exists because these
				// buttons live in pop_bottom.
				if (UtilsVar.chatFunctionSWitcher) {
					if (UtilsVar.hasSDcard) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								mContext);
						builder.setTitle("请选择");
						String[] str = new String[] { "拍照", "从相册选择" };
						builder.setItems(str, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										switch (which) {
										case 0:
											Analytics.trackEvent("搜房-4.4.1-聊天页","点击","拍照");
											Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
											startActivityForResultAndAnima(camera, CAPTURE);
											break;
										case 1:
											Analytics.trackEvent("搜房-4.4.1-聊天页","点击","从相册选择");
											Intent picintent = IntentUtils.createAlbumIntent();
											startActivityForResultAndAnima(picintent, PICTURE);
											break;
										}
									}
								});
						AlertDialog dialog = builder.create();
						dialog.show();
					} else {
						Utils.toast(mContext, "手机无SD卡,该功能无法使用");
					}
				} else {
					Utils.toast(mContext, "对方暂不支持接收图片");
				}
				mPopView.dismiss();
				break;

			case R.id.iv_chat_record_video: // 手机视频录制
				if (UtilsVar.chatFunctionSWitcher) {
					if (UtilsVar.hasSDcard) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								mContext);
						builder.setTitle("请选择");
						String[] strs = new String[] { "录制视频", "从相册选择" };
						builder.setItems(strs, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									Analytics.trackEvent("搜房-4.4.1-聊天页",
											"点击", "录制视频");
									Intent intent = new Intent(ChatActivity.this,
											ChatRecordVideoActivity_new.class);
									startActivityForResultAndAnima(intent,
											TAKE_VIDEO);
									break;
								case 1:
									Analytics.trackEvent("搜房-4.4.1-聊天页",
											"点击", "从相册选择视频");
									Intent MoreIntent = new Intent(
											Intent.ACTION_GET_CONTENT);
									MoreIntent.setType("video/*");
									// Wrapping in a chooser lets the user pick any app that
									// returns a video; the result arrives as PICK_VIDEO.
									Intent wrapperIntent = Intent
											.createChooser(MoreIntent, null);
									startActivityForResultAndAnima(
											wrapperIntent, PICK_VIDEO);
									break;
								}
							}
						});
						AlertDialog alert_dialog = builder.create();
						alert_dialog.show();
					} else {
						Utils.toast(mContext, "手机无SD卡,该功能无法使用");
					}
				} else {
					Utils.toast(mContext, "对方暂不支持接收视频");
				}

				mPopView.dismiss();

				break;
			case R.id.iv_chat_studio:// 直播看房
				Analytics.trackEvent("搜房-4.4.1-聊天页", "点击", "直播看房");
				// Sends a "separate" message: the local text is stored and shown, while extra[0]
				// replaces the text sent to the peer.
				if (UtilsVar.chatFunctionSWitcher && chatClass != 1) {
					sendMessage(getResources().getString(R.string.chat_statio_mymessage), "separate", null, null, getResources().getString(R.string.chat_statio_tomessage));
				} else {
					Utils.toast(mContext, "对方暂不支持直播看房");
				}
				mPopView.dismiss();
				break;
			default:
				break;
			}
		}
	};

	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only the idle state is handled: when scrolling stops at the first row and isNextPage
			// is true, chatTask reads messages again.
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// 滑到顶部时加载更多
				if (view.getFirstVisiblePosition() == 0 && isNextPage) {
					Analytics.trackEvent("搜房-4.1.6-聊天页", "滑动", "下划查看更多", 1);
					chatTask();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * 判断一下連接是否正确能否能发送消息
	 */
	private boolean isSend() {
		// Without a network it shows a toast, marks ChatService disconnected, stops the service
		// and returns false; with a network it restarts a disconnected service and returns true.
		// Any exception yields false.
		boolean canSend = false;
		try {
			if (!Utils.isNetConn(mContext)) {
				Utils.toast(mContext, getResources().getString(R.string.net_error));
				ChatService.isConnect = false;
				stopService(new Intent(mContext, ChatService.class));
			} else {
				canSend = true;
				if (!ChatService.isConnect) {
					ChatService.isConnect = false;
					stopService(new Intent(mContext, ChatService.class));
					startService(new Intent(mContext, ChatService.class));
				}
			}
		} catch (Exception e) {
		}
		return canSend;
	}

	public void refreshNewMsg() {
	}

	// 创建一个消息体
	private Chat createChat(String message, String command, String dataname) {
		// Builds a Chat with default fields; "chat" is the default command, and a voice message is
		// stored and shown at once. The "group_" prefix is added after that insert, so the stored
		// copy keeps the unprefixed command.
		Chat c = new Chat();
		if (!StringUtils.isNullOrEmpty(command)) {
			c.command = command;
		} else {
			c.command = "chat";
		}
		c.form = getUserName();
		c.sendto = tousername;
		c.username = c.form;
		c.tousername = c.sendto;
		c.agentname = agentname;
		c.message = message;
		if (mApp.getUser_2() != null) {
			c.type = "clientlg";
		} else {
			c.type = "client";
		}
		c.clienttype = "phone";
		c.sendtime = Tools.getDate();
		c.messagetime = c.sendtime;
		c.datetime = Tools.getDateTime(c.sendtime);
		c.state = "0";
		c.user_key = user_key;
		c.newcount = 0;
		c.isComMsg = 0;
		c.houseid = houseid;
		c.agentId = agentId;
		c.agentcity = agentcity;
		c.messagekey = UUID.randomUUID().toString();
		c.falg = "0";
		c.chattype = isFriendChat ? "2" : "0";
		if ("voice".equals(c.command)) {
			c.messagetype = "voiceMessage";
			c.message = c.message + ";;";
			c.dataname = dataname;
			c.videoInfo = message;
			c.falg = "3";
			insertDbAndRefresh(c);
		}
		if (mCurrentType == ChatType.GROUP_CHAT) {
			c.command = "group_" + c.command;
		}
		return c;
	}

	// 对于语音、图片消息，dataname存文件名字，extra为发给对方的替换消息
	private void sendMessage(String message, String command, String dataname,
			List<ChatLabDetailInfo> chatLabDetailList, String... extra) {

		// Builds an outgoing Chat from the UI inputs, stores it and displays it, and sends it
		// right away only for some commands; for voice, image and video, dataname holds the local
		// file path and message the info string.
		Chat c = new Chat();

		if (!StringUtils.isNullOrEmpty(command)) {
			c.command = command;
			// lab1 to lab6 map to dataType 1 to 6 and carry the latest moreurl; any other command
			// leaves dataType 0.
			if ("lab1".equals(command)) {
				c.dataType = 1;
				c.moreUrl = moreurl;
			} else if ("lab2".equals(command)) {
				c.dataType = 2;
				c.moreUrl = moreurl;
			} else if ("lab3".equals(command)) {
				c.dataType = 3;
				c.moreUrl = moreurl;
			} else if ("lab4".equals(command)) {
				c.dataType = 4;
				c.moreUrl = moreurl;
			} else if ("lab5".equals(command)) {
				c.dataType = 5;
				c.moreUrl = moreurl;
			} else if ("lab6".equals(command)) {
				c.dataType = 6;
				c.moreUrl = moreurl;
			}
		} else {
			c.command = "chat";
		}
		// The string form of an int is never empty, so this reduces to dataType != 0, which marks
		// label messages with isComMsg 3.
		if (!StringUtils.isNullOrEmpty("" + c.dataType) && c.dataType != 0) {
			c.isComMsg = 3;
		} else {
			c.isComMsg = 0;
		}

		c.form = getUserName();
		// Friend chats send to the "dl:"-prefixed peer, group chats to the group id, everything
		// else to tousername.
		c.sendto = isFriendChat() ? getFriendName(tousername)
				: isGroupChat() ? groupId : tousername;
		c.username = c.form;
		c.tousername = c.sendto;
		c.usertype = "5";
		c.message = message;
		// With a logged-in user the head image is attached; group chats use the nickname, falling
		// back to the username in groups mDb.isYouKe reports, other chats use the username.
		if (mApp.getUser_2() != null) {
			c.agenthead = mApp.getUser_2().UserImageUrl_new;
			if (isGroupChat()) {
if ( mDb.isYouKe(getGroupId()) ) {
	if (StringUtils.isNullOrEmpty(mApp.getUser_2().nickname)) {
		c.agentname = mApp.getUser_2().username;
	} else {
		c.agentname = mApp.getUser_2().nickname ;
	}
}else
				c.agentname = mApp.getUser_2().nickname;
			} else {
				c.agentname = mApp.getUser_2().username;

				String searchMsgContent = mDb
						.searchMsgContent(StringUtils.getChatNameString(tousername));
				if (StringUtils.isNullOrEmpty(searchMsgContent)) {
					c.msgContent = "";
				} else {
					c.msgContent = searchMsgContent;
				}
				// msgContent ends as an empty string whatever searchMsgContent returned.
				c.msgContent = "";
			}
		}

		c.type = "decorationlg";

		// Chats started with from 7 use the agent name from the intent instead of the user's name.
		if (startFrom == 7) {
			c.agentname = agentname;
		}

		c.clienttype = "phone";
		c.sendtime = Tools.getDate();
		c.messagetime = c.sendtime;
		c.datetime = Tools.getDateTime(c.sendtime);
		c.state = "0";
		c.user_key = user_key;
		c.newcount = 0;
		// In a group chat the group id also travels in houseid.
		c.houseid = isGroupChat() ? getGroupId() : houseid;
		c.agentId = agentId;
		c.agentcity = agentcity;
		c.messagekey = UUID.randomUUID().toString();
		c.falg = "0";
		c.houseType = "";
		c.loginname = getLoginName();
		// chattype codes: 1 group, 2 friend, 0 any other chat.
		c.chattype = isGroupChat() ? "1" : isFriendChat() ? "2" : "0";

		// Only chat, potential, separate and checkMultimedia are sent over ChatService here;
		// label, voice, image, video and handupvideo messages are only stored and displayed by
		// this method.
		if ("chat".equals(c.command)) {
			// Clearing the input happens for plain text only, so a label or media send keeps what
			// the user was typing.
			et_keywored.setText("");
			c.command = isGroupChat() ? getGroupCommond(c.command) : c.command;
			insertDbAndRefresh(c);
			sendMessage(c, 1);

		} else if ("lab1".equals(c.command) || "lab2".equals(c.command)
				|| "lab3".equals(c.command) || "lab4".equals(c.command)
				|| "lab5".equals(c.command) || "lab6".equals(c.command)) {
			c.command = isGroupChat() ? getGroupCommond(c.command) : c.command;
			insertDbAndRefresh(c, chatLabDetailList);
		} else if ("voice".equals(c.command)) {
			c.messagetype = "voiceMessage";
			c.dataname = dataname;
			c.videoInfo = message;
			c.isFirst = true;
			c.command = isGroupChat() ? getGroupCommond(c.command) : c.command;
			insertDbAndRefresh(c);
		} else if ("img".equals(c.command)) {
			c.messagetype = "imgMessage";
			c.dataname = dataname;
			c.falg = null;
			c.isFirst = true;
			c.command = isGroupChat() ? getGroupCommond(c.command) : c.command;
			insertDbAndRefresh(c);
		} else if ("video".equals(c.command)) {
			c.messagetype = "videoMessage";
			c.dataname = dataname;
			c.videoInfo = message;
			c.message = "";
			c.falg = null;
			c.command = isGroupChat() ? getGroupCommond(c.command) : c.command;
			insertDbAndRefresh(c);
		} else if ("potential".equals(c.command)) {
			// A potential message is sent with its own command and checkID as msgContent, then
			// stored locally as a plain chat.
			c.msgContent = checkID;
			sendMessage(c, -1);
			c.command = "chat";
			insertDbAndRefresh(c);
		} else if ("handupvideo".equals(c.command)) { // 发起视频电话邀请
			insertDbAndRefresh(c);
		} else if ("separate".equals(c.command)) { // 作为会话分割线的表头出现
			c.command = "chat";
			insertDbAndRefresh(c);
			// extra must hold at least one element here; its first value replaces the stored text
			// in the sent JSON.
			sendMessage(c, -1, extra[0]);
		} else if ("checkMultimedia".equals(c.command)) {
			sendMessage(c, -1);
		}
		
	}

	private String getFriendName(String name) {
		// Adds the "dl:" prefix once: "bob" becomes "dl:bob", a name already containing "dl:" is
		// returned unchanged, and null or empty is returned as is.
		return (!StringUtils.isNullOrEmpty(name) && !name.contains("dl:")) ? ("dl:" + name) : name;
	}

	private void insertDbAndRefresh(Chat c) {
		// The value returned by mDb.insert becomes c._id before the message reaches the adapter.
		long _id = mDb.insert(c);
		c._id = _id;
		refresh(c, true);
		// The first message sent in a chat started with from 2 runs updateNoticeChat once and sets
		// isReplyNotice, which also changes what the back key does.
		if (startFrom == 2 && !isReplyNotice) {
			isReplyNotice = true;
			updateNoticeChat();
		}
	}

	private void insertDbAndRefresh(Chat c,
			List<ChatLabDetailInfo> chatLabDetailList) {
		// A local list that shadows the field, holding only this message's styles.
		ArrayList<IMBelowStyle> listIMBelowStyle = new ArrayList<IMBelowStyle>();
		long _id = mDb.insert(c);
		c._id = _id;
		// Style Ids follow the list order capped at 3: four details get Ids 1, 2, 3, 3. Each row
		// is linked to the message by ChatId, and chatLabDetailList must not be null.
		for (int i = 0; i < chatLabDetailList.size(); i++) {
			IMBelowStyle imStyle = new IMBelowStyle();
			if (i == 0) {
				imStyle.Id = 1;
			} else if (i == 1) {
				imStyle.Id = 2;
			} else {
				imStyle.Id = 3;
			}
			imStyle.ChatId = c._id;
			imStyle.Title = chatLabDetailList.get(i).Title;
			imStyle.Description = chatLabDetailList.get(i).Description;
			imStyle.PicUrl = chatLabDetailList.get(i).PicUrl;
			imStyle.AddressUrl = chatLabDetailList.get(i).AddressUrl;
			mDb.insertIMBelowStyle("IMBelowStyle", imStyle);
			listIMBelowStyle.add(imStyle);
		}
		refresh(c, true, listIMBelowStyle);
		if (startFrom == 2 && !isReplyNotice) {
			isReplyNotice = true;
			updateNoticeChat();
		}
	}

	private void updateNoticeChat() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs on a background thread: clears the qwt_notice marker on this
					// conversation's rows; values are quoted through escapeSqlLiteral.
					mDb.updateData("update chat set housetype='' where user_key='"
							+ escapeSqlLiteral(user_key) + "' and housetype='qwt_notice'");
					// Only when the user has no unread entrust notices is the qwt_notice_chat
					// summary row reset to read, count 0 and the "no new notice" text.
					User user = mApp.getUser_2();
					// 没有未读委托通知时更新
					if (user != null && Tools.getEntrustNewMsg(user.username) == 0) {
						String s = "where loginname='" + escapeSqlLiteral(user.username)
								+ "' and user_key='qwt_notice_chat'";
						mDb.updateData("update chat_trust set state='0' , newcount=0 , message='没有新的委托通知' "
								+ s);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private static String escapeSqlLiteral(String value) {
		// Doubles single quotes so a value fits inside a SQL string literal: "O'Neil" becomes
		// "O''Neil"; null returns null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Serializes a Chat to a JSON map and sends it on ChatService.client; callers have already
	 * stored the message, so a failure here leaves it only in the local list.
	 */
	private void sendMessage(Chat c, int position, String... extra) {
		// When the "open" flag in the "freechat" preferences is false (default true), the service
		// is stopped, a toast asks the user to turn messaging on, and nothing is sent.
		if (!getSharedPreferences("freechat", Context.MODE_PRIVATE).getBoolean("open", true)) {
			try {
				stopService(new Intent(mContext, ChatService.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
			Utils.toast(mContext, "您还没有开启即时通讯设置，请重新开启");
		} else {
			UtilsLog.e("ChatActivity", "sendMessage中，马上发布消息！");
			HashMap<String, String> map = new HashMap<String, String>(); // 把数据转换JSON
			map.put("command", c.command);
			map.put("form", c.form);
			map.put("sendto", c.sendto);
			map.put("clienttype", c.clienttype);
			map.put("type", c.type);
			if(isGroupChat()){
				}
			map.put("message", c.message);
			map.put("agentname", c.agentname);
			map.put("houseid", c.houseid);
			map.put("agentId", c.agentId);
			map.put("agentcity", c.agentcity);
			map.put("messagekey", c.messagekey);
			map.put("housetype", c.houseType);
			map.put("msgContent", c.msgContent);
			if ("potential".equals(c.command)) {
				map.put("msgContent", c.msgContent);
			}
			if ("repvideo".equals(c.command)) {
				map.put("msgContent", c.dataname);
				map.put("business_id", c.videoInfo);
			}
			// The replacement text applies only when the command is "chat", as with the "separate"
			// message.
			if (extra != null && extra.length > 0 && "chat".equals(c.command)) {
				map.remove("message");
				map.put("message", extra[0]);
			}
			// Group messages of the four content commands get the group fields from buildGroupChat
			// before sending.
			if (isGroupChat() && ("chat".equals(c.command) || "img".equals(c.command) || "video".equals(c.command) || "voice".equals(c.command))) {
				buildGroupChat(map);
			}
			try {
				// Send failures are only printed; nothing here reports them to the user.
				ChatService.client.send(Tools.getJsonForMap(map));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clears this screen from ChatService and stops any voice clip still playing.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		ChatService.CurrentChatActivity = null;
		try {
			if (voiceDecoder != null && voiceDecoder.isPlaying()) {
				voiceDecoder.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created lazily on first use and then shared, so only one voice clip plays at a time and
	 * onStop can stop it.
	 */
	public ChatMediaPlayer getVoiceDecoder() {
		if (voiceDecoder == null) {
			voiceDecoder = new ChatMediaPlayer();
		}
		return voiceDecoder;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Marks the conversation through mDb.updateState when leaving the screen; the receiver is
		// released here to match its registration in onResume.
		mDb.updateState(user_key);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
	}

	private void closeCursor() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		closeCursor();

		UtilsLog.e("ChatActivity", "ChatService运行到onDestroy方法中，马上结束服务");
		// The database update runs on a new thread, so onDestroy returns without waiting for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mDb.updateColum("falg", "2", "falg", "100", 0);
			}
		}).start();
	}

	/**
	 * Toggles the attachment menu: no popup creates and shows one, a showing popup is dismissed
	 * and dropped, and a hidden one is replaced by a new popup. The studio and video rows are
	 * hidden every time.
	 */
	public void showPop() {
		Utils.hideSoftKeyBoard(this);
		ll_chat_bottom_pop_studio.setVisibility(View.GONE);
		ll_chat_bottom_pop_video.setVisibility(View.GONE);
		if (chatClass == 3) {
			ll_chat_bottom_pop_studio.setVisibility(View.GONE);
			
		}
		if (mPopView == null) {
			mPopView = new PopupWindow(pop_bottom, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);

			mPopView.setBackgroundDrawable(new ColorDrawable(0));
			mPopView.setOutsideTouchable(true);
			// Before Android N the popup is offset from the bottom-start corner by the input bar's
			// height; from N on it is placed at absolute y equal to the bar's top minus its
			// height, so a 120-pixel bar at y 1700 puts it at y 1580, x being the add button's
			// width plus 10.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				mPopView.showAtLocation(ib_chat_add, Gravity.BOTTOM
						| Gravity.START, ib_chat_add.getWidth() + 10,
						rl_bottom.getHeight());
			}else{
				int[] location = new int[2]; 
				rl_bottom.getLocationOnScreen(location); 
				int x = location[0]; 
				int y = location[1];
				mPopView.showAtLocation(ib_chat_add, Gravity.NO_GRAVITY,
						ib_chat_add.getWidth() + 10, y- rl_bottom.getHeight());
			}
			mPopView.update();

		} else if (mPopView.isShowing()) {
			// Dropping the reference makes the next tap build a fresh popup.
			mPopView.dismiss();
			mPopView = null;
		} else {
			// 每次重新创建
			mPopView = null;
			// Unlike the first popup, this one is not outside-touchable.
			mPopView = new PopupWindow(pop_bottom, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);

			mPopView.setBackgroundDrawable(new ColorDrawable(0));
			mPopView.setOutsideTouchable(false);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				mPopView.showAtLocation(ib_chat_add, Gravity.BOTTOM
						| Gravity.START, ib_chat_add.getWidth() + 10,
						rl_bottom.getHeight());
			}else{
				int[] location = new int[2]; 
				rl_bottom.getLocationOnScreen(location); 
				int x = location[0]; 
				int y = location[1];
				mPopView.showAtLocation(ib_chat_add, Gravity.NO_GRAVITY,
						ib_chat_add.getWidth() + 10, y- rl_bottom.getHeight());
			}
			mPopView.update();
		}
	}

	/**
	 * 转换到新联系人
	 */
	private void switchChat() {
		// Reads the conversation again and marks it through mDb.updateState for the current
		// user_key.
		chatTask();
		mDb.updateState(user_key);
	}

	@Override
	protected void handleOnClickMoreView() {
		super.handleOnClickMoreView();
		chatTask();
	}

	/**
	 * 开启线程 从数据库里读取信息
	 */
	private void chatTask() {
		// Reads on a new thread and hands the result to handler; an exception posts
		// C_CHAT_REQ_FAIL, which runs chatTask again with no retry limit.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				ArrayList<Chat> li = new ArrayList<Chat>();
				try {
					li = mDb.getChatList(user_key, _id);
					msg.what = C_CHAT_REQ;
					msg.obj = li;
				} catch (Exception e) {
					msg.what = C_CHAT_REQ_FAIL;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built while the activity is constructed on the main thread, so every case runs on the UI
	 * thread, including those posted by the countdown and database threads.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case C_POP_TOP_FAIL:
				btn_right1.setVisibility(View.GONE);
				break;

			case C_CHAT_REQ_FAIL:
				chatTask();
				break;

			case C_SEND_FAIL:// 发送失败
				Utils.toast(mContext, "消息发送失败，请稍后重试！");
				break;
			// For 10 down to 1 seconds left it shows the remaining-time popup; at 0 or below it
			// closes both popups, stops the encoder and drops it, and a later release with state 1
			// still sends the clip with voiceTime 60.
			case DONGHUA:
				int itouch = (Integer) msg.obj;
				if (itouch <= 10 && itouch > 0) {
					WindowManager winamanger = (WindowManager) ChatActivity.this
							.getSystemService(Context.WINDOW_SERVICE);
					// The vertical offset is taken from the display width: 1080 gives 540 - 54 =
					// 486.
					int y = winamanger.getDefaultDisplay().getWidth();
					mPopWindow_5s.showAtLocation(getWindow().getDecorView(),
							Gravity.CENTER, 0, y / 2 - y / 20);
					mPopWindow_5s.tv_last_time.setText("剩余说话时间" + itouch + "s");
				} else {
					if (mPopWindow_5s != null) {
						mPopWindow_5s.dismiss();
					}
					if (mPopWindow != null) {
						mPopWindow.dismiss();
					}
					try {
						voiceEncoder.stopRecord();
					} catch (Exception e) {
						e.printStackTrace();
					}
					voiceEncoder = null;
				}
				break;
			case SHENGYIN:

				int itouchVoice = (Integer) msg.obj;
				// The level image cycles through five steps: 59 seconds left gives 4, 58 gives 3.
				PopWin.changVoice(itouchVoice % 5);
				PopWin.animationDrawable.start();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeated back events are passed on; only the first press is considered.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Chats opened with from 1, or from 2 after a reply, return to the connection list;
			// startFrom is reset so a later back press behaves normally.
			if (startFrom == 1 || (startFrom == 2 && isReplyNotice)) {
				goBack();
				startFrom = 0;
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void goBack() {
		// CLEAR_TOP brings back an existing FreeConnectionActivity instead of stacking another,
		// and it is told it was reached with from 1.
		startActivityForAnima(new Intent(mContext, FreeConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("from", 1));
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Converts each row with a column map built once for the cursor, loads the styles of label
	 * rows into listIMBelowStyle, then closes the cursor, so callers must not use it afterwards.
	 */
	private ArrayList<Chat> getChatListFromCursor(Cursor cursor) {
		ArrayList<Chat> data = new ArrayList<Chat>();
		ChatMsgAdapter.ColumnsMap map = new ChatMsgAdapter.ColumnsMap(cursor);
		// Iteration starts with moveToNext, so the cursor must be positioned before its first row.
		while (cursor.moveToNext()) {
			Chat chat = Tools.getChatBean(cursor, map);
			data.add(chat);
			if (!StringUtils.isNullOrEmpty(chat.dataType + "")
					&& chat.dataType != 0) {
				// 查询chat类的_id，查询IMBelowStyle
				List<IMBelowStyle> listimstyle = mDb
						.getIMBelowStyleList(chat._id);
				listIMBelowStyle.addAll(listimstyle);
			}
		}

		try {
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Ticks once a second from 59 down: 59 to 11 post SHENGYIN, 10 to 1 post DONGHUA, and 0 posts
	 * a last DONGHUA and ends the loop, giving at most 60 ticks.
	 */
	private class UpdateTimeThreadTouch implements Runnable {
		@Override
		public void run() {
			iTouch = 60;
			while (closeThreadTouch) {
				iTouch--;
				Message newMessage = Message.obtain();
				if (iTouch <= 10) {
					if (iTouch <= 0) {
						closeThreadTouch = false;
					}
					newMessage.what = DONGHUA;
					newMessage.obj = iTouch;
					handler.sendMessage(newMessage);
				} else {
					newMessage.what = SHENGYIN;
					newMessage.obj = iTouch;
					handler.sendMessage(newMessage);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public class LabinfoTask extends AsyncTask<Void, Void, ChatLabInfo> {

		int position;
		private List<String> datas = new ArrayList<String>();
		private List<String> labnames = new ArrayList<String>();

		public LabinfoTask(int position, List<String> datas,
				List<String> labnames) {
			this.position = position;
			this.datas = datas;
			this.labnames = labnames;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ChatLabInfo doInBackground(Void... params) {
			// Requests the content of one label for the peer imsoufuname; an exception in the
			// request or parsing returns null.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "IM_GetContentInfo");
			map.put("username", imsoufuname);
			// The same label key later becomes the message command, and only lab1 to lab6 map to a
			// dataType in sendMessage.
			map.put("lab", datas.get(position));
			map.put("from", "fapp");
			ChatLabInfo json = null;
			try {
				String s = ChatNewHttpApi.getString(map);
				json = JsonUtils.getJson(s, ChatLabInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(ChatLabInfo chatLabInfo) {
			super.onPostExecute(chatLabInfo);

			if (chatLabInfo != null) {
				// "1" sends a label message with the label's name as its text and the returned
				// details as its style rows; "0" only shows a toast; any other value does nothing.
				if ("1".equals(chatLabInfo.IsSuccess)) // 接口判定成功
				{
					moreurl = chatLabInfo.MoreUrl;
					List<ChatLabDetailInfo> chatLabDetailList = chatLabInfo.ContentDetailList;
					sendMessage(labnameDatas.get(position), datas.get(position),
							null, chatLabDetailList);
				} else if ("0".equals(chatLabInfo.IsSuccess)) {
					// A server message is shown as is for the case, site and promotion labels; the
					// coupon label and any other label get fixed texts instead.
					if (!StringUtils.isNullOrEmpty(chatLabInfo.Message)) {
						if ("案例".equals(labnames.get(position))
								|| "工地".equals(labnames.get(position))
								|| "促销".equals(labnames.get(position))) {
							toast(chatLabInfo.Message);
						} else if ("优惠券".equals(labnames.get(position))) {
							toast("暂无优惠券，敬请期待");
						} else {
							toast("暂无内容，敬请期待");
						}
					} else {
						if ("案例".equals(labnames.get(position))) {
							toast("暂无案例，敬请期待");
						} else if ("工地".equals(labnames.get(position))) {
							toast("暂无工地，敬请期待");
						} else if ("促销".equals(labnames.get(position))) {
							toast("暂无促销，敬请期待");
						} else if ("优惠券".equals(labnames.get(position))) {
							toast("暂无优惠券，敬请期待");
						} else {
							toast("暂无内容，敬请期待");
						}
					}
				}
			} else
				toast(getResources().getString(R.string.net_error));
		}

	}

	private LinearLayout ll_below;

	/**
	 * Fetches the company info for the peer; on success with first item status "1" it fills the
	 * call button, store link and label bar, and on a null result it retries once.
	 */
	public class ImbelowInfoTask extends AsyncTask<Void, Void, ChatImbelowInfo> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ChatImbelowInfo doInBackground(Void... params) {
			// The peer is sent as imsoufuname, the name without its "h:" marker.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "IM_companyvalidate");
			map.put("username", imsoufuname);
			map.put("clienttype", "0");
			ChatImbelowInfo result;
			try {
				String s = ChatNewHttpApi.getString(map);
				ChatImbelowInfo chaimtinfo = JsonUtils.getJson(s,
						ChatImbelowInfo.class);
				// chatinfo is written on the background thread as well as returned.
				chatinfo = chaimtinfo;
				result = chatinfo;
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}

			return result;
		}

		@Override
		protected void onPostExecute(ChatImbelowInfo chatImbelowInfo) {
			super.onPostExecute(chatImbelowInfo);
			// Counts attempts: a first failure sets 1 and retries, a second sets 2 and resets the
			// count without retrying.
			imbelowRetryCount++;
			if (chatImbelowInfo != null) {
				if (chatImbelowInfo.Items != null
						&& chatImbelowInfo.Items.size() > 0) {

					ChatImbelowInfoItem items = chatImbelowInfo.Items.get(0);
					if ("1".equals(items.status)) {
						// The call button appears only when the server returned a telephone
						// number.
						if (items.telephone != null) {
							btn_right2.setVisibility(View.VISIBLE);
						}
						storeurl = items.storeurl;
						telephone = items.telephone;
						Name = items.Name;
						if (!StringUtils.isNullOrEmpty(items.content)) {
							List<ChatImbelowContent> contents = JsonUtils
									.getJsonList(items.content,
											ChatImbelowContent.class);
							// Labels are appended to the existing lists, so each successful run
							// adds its labels to those already shown.
							for (ChatImbelowContent content : contents) {
								labindexDatas.add(content.labindex);
								labnameDatas.add(content.labname);
							}
							if (labnameDatas != null && labnameDatas.size() > 0) {
								ll_below.setVisibility(View.VISIBLE);
								if (mRecyclerView != null) {
									mAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			} else {
				if (imbelowRetryCount < 2) {
					initimbelowData();
				} else {
					imbelowRetryCount = 0;
				}
			}
		}
	}

	private int imbelowRetryCount = 0;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate and before onResume; since onResume parses the current intent again,
		// these values can be replaced from the intent's extras.
		user_key = savedInstanceState.getString("user_key");

		tousername = savedInstanceState.getString("tousername");
		groupId = savedInstanceState.getString("groupid");
		isGroupChat = savedInstanceState.getBoolean("isgroupchat");
		isFriendChat = savedInstanceState.getBoolean("isfriendchat");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves only the conversation identity; other state is rebuilt from the intent and the
		// database.
		outState.putString("user_key", user_key);
		outState.putString("tousername", tousername);
		outState.putString("groupid", groupId);
		outState.putBoolean("isgroupchat", isGroupChat);
		outState.putBoolean("isfriendchat", isFriendChat);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 跳聊天activity启动build
	 * 
	 */
	public static class ChatActivityIntentBuilder {
		/**
		 * Fluent builder of the extras read by handleIntentData; each setter returns the builder
		 * for chaining.
		 */
		private String houseid;
		private String tousername;
		private String agentname;
		private String agentId;
		private String agentcity;
		private String startFrom;
		private String groupId;
		private boolean isGroupChat;
		private boolean isFriendChat;
		private String user_key;
		private int chatClass;
		private boolean isSystem;

		public ChatActivityIntentBuilder chatClass(int chatClass) {
			this.chatClass = chatClass;
			return this;
		}

		public ChatActivityIntentBuilder tousername(String tousername) {
			this.tousername = tousername;
			return this;
		}

		public ChatActivityIntentBuilder agentname(String agentname) {
			this.agentname = agentname;
			return this;
		}

		public ChatActivityIntentBuilder houseid(String houseid) {
			this.houseid = houseid;
			return this;
		}

		public ChatActivityIntentBuilder agentId(String agentId) {
			this.agentId = agentId;
			return this;
		}

		public ChatActivityIntentBuilder agentcity(String agentcity) {
			this.agentcity = agentcity;
			return this;
		}

		public ChatActivityIntentBuilder startFrom(String startFrom) {
			this.startFrom = startFrom;
			return this;
		}

		/**
		 * Marks a group chat and stores its id in one step.
		 */
		public ChatActivityIntentBuilder groupChat(String groupId) {
			this.isGroupChat = true;
			this.groupId = groupId;
			return this;
		}

		public ChatActivityIntentBuilder friendChat() {
			this.isFriendChat = true;
			return this;
		}

		public ChatActivityIntentBuilder user_key(String user_key) {
			this.user_key = user_key;
			return this;
		}
		
		public ChatActivityIntentBuilder isSystem(boolean isSystem) {
			this.isSystem = true;
			return this;
		}

		/**
		 * Extra keys differ from what handleIntentData reads: the peer goes under both "tousername"
		 * and "to", and startFrom is a String under "startFrom" rather than an int "from".
		 */
		public Intent build(Context context) {
			Intent intent = new Intent(context, ChatActivity.class);
			intent.putExtra("chatClass", chatClass);
			intent.putExtra("tousername", tousername);
			intent.putExtra("to", tousername);
			intent.putExtra("agentname", agentname);
			intent.putExtra("houseid", houseid);
			intent.putExtra("agentId", agentId);
			intent.putExtra("agentcity", agentcity);
			intent.putExtra("startFrom", startFrom);
			intent.putExtra("groupid", groupId);
			intent.putExtra("isGroupChat", isGroupChat);
			intent.putExtra("isFriendChat", isFriendChat);
			intent.putExtra("user_key", user_key);
			intent.putExtra("isSystem", isSystem);
			return intent;
		}

	}

	public interface IMsgViewType {
		final int IMVT_COM_MSG = 0;
		final int IMVT_TO_MSG = 1;
	}

	public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		int mSpace;

		public SpaceItemDecoration(int space) {
			// Converts the spacing from dp to pixels once: 5 dp at a density of 3 gives 15 pixels.
			mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space, getResources().getDisplayMetrics());
		}

		/**
		 * 设置item之间的间隔
		 */
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Only the right edge gets spacing, and the last item none: with four items, positions
			// 0 to 2 get mSpace to their right.
			final int itemCount = mAdapter.getItemCount();

			int pos = parent.getChildPosition(view);
			// 左间隔为0
			outRect.left = 0;
			// 设置item的上下间隔
			outRect.top = 0;
			// 设置item的上下间隔
			outRect.bottom = 0;
			// 最后一个Item右间隔为0
			if (pos != itemCount - 1)
				outRect.right = mSpace;
			else
				outRect.right = 0;
		}
	}
}

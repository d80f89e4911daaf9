/*
 * Lets the user search for one person by name and add them to an existing group chat. The
 * launching intent must carry a serialized Query whose bean is the group (its chatid is the target
 * chat) and whose list holds the current members. Tapping search runs SearchTouristTask. A
 * successful result is kept in tourBean and shown as a card, and the add button is disabled if
 * that name is already a member. Tapping add runs AddTouriTask, which sends the chat id plus
 * tourBean's fields, so a successful search has to come first. Both tasks wrap their arguments as
 * a JSON string inside an outer request map.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.im.entity.ChatGropInfo;
import com.solvivo.decoration.app.other.im.entity.ChatInfo;
import com.solvivo.decoration.app.other.im.entity.ChatTourInfoAdd;
import com.solvivo.decoration.app.other.im.entity.ChatTourSearchInfo;
import com.solvivo.decoration.app.other.im.net.ChatNewHttpApi;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.HashMap;
import java.util.List;

/**
 * 
 *         * 类描述：添加好友界面 
 */
public class ChatAddFriendActivity extends BaseActivity implements View.OnClickListener {

	private static final int DETAIL_REQUST = 1234;
	private RelativeLayout rl_touri;
	private EditText edt_name;
	private TextView tv_name, tv_search, tv_add;
	private LinearLayout ll_null;
	private ImageView iv_photo, iv_close;
	/**
	 * The latest task is kept here so that a repeat tap can cancel a pending or running one before
	 * a new task starts.
	 */
	private SearchTouristTask searchTask;
	private AddTouriTask addTask;
	private String name, chatID;
	private ChatGropInfo groupInfo;
	private List<ChatInfo> chatList;
	private Query<ChatInfo> queryChat;
	/**
	 * The value expected in the issuccess field of both the search and the add responses.
	 */
	private final String SUCCESS = "1";
	/**
	 * Set only by a successful search, and read by AddTouriTask when it builds the add request.
	 */
	private ChatTourSearchInfo tourBean;
	private ChatTourInfoAdd addBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		registListener();
	}
	
	private void registListener() {
		tv_search.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		// Touching the field reveals the search and clear controls. Returning false lets the
		// EditText still take focus and place the cursor.
		edt_name.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tv_search.setVisibility(View.VISIBLE);
				iv_close.setVisibility(View.VISIBLE);
				return false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_add_search://搜索
				Analytics.trackEvent(UtilsLog.GA + "群聊-设置", "点击", "搜索");
				// The query is read on the UI thread before the task starts, because
				// doInBackground reads the name field.
				name = edt_name.getText().toString().trim();
				// The add button is reset before each search, since an earlier result may have set
				// it to the already-added state.
				tv_add.setText("添加");
				tv_add.setClickable(true);
				// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a stale
				// search cannot overwrite the new result.
				if (searchTask != null && (searchTask.getStatus() == AsyncTask.Status.PENDING || searchTask.getStatus() == AsyncTask.Status.RUNNING))
					searchTask.cancel(true);
				searchTask = new SearchTouristTask();
				searchTask.execute();
				break;
				
			case R.id.iv_add_close://删除
				Analytics.trackEvent(UtilsLog.GA + "群聊-设置", "点击", "删除");
				// Clearing resets both texts and the add button, and hides both the result card
				// and the no-result hint.
				edt_name.setText("");
				tv_name.setText("");
				tv_add.setText("添加");
				tv_add.setClickable(true);
				rl_touri.setVisibility(View.GONE);
				ll_null.setVisibility(View.GONE);
				break;
				
			case R.id.tv_add_chat_touri://添加
				Analytics.trackEvent(UtilsLog.GA + "群聊-设置", "点击", "添加");
				if (addTask != null && (addTask.getStatus() == AsyncTask.Status.PENDING || addTask.getStatus() == AsyncTask.Status.RUNNING))
					addTask.cancel(true);
				addTask = new AddTouriTask();
				addTask.execute();
				break;

			default:
				break;
		}
	}

	private void initView() {
		setView(R.layout.activity_chat_add_friend, 3);
		setHeaderBar("添加搜房好友");
		onPostExecuteProgress();
		edt_name = (EditText) findViewById(R.id.edt_add_nick);
		tv_search = (TextView) findViewById(R.id.tv_add_search);
		tv_name = (TextView) findViewById(R.id.tv_name_chat_touri);
		ll_null = (LinearLayout) findViewById(R.id.ll_add_null);
		iv_close = (ImageView) findViewById(R.id.iv_add_close);
		rl_touri = (RelativeLayout) findViewById(R.id.rl_add_touri);
		iv_photo = (ImageView) findViewById(R.id.iv_chat_touri);
		tv_add = (TextView) findViewById(R.id.tv_add_chat_touri);
		initData();
	}

	private void initData() {
		// Requires the "queryChat" extra, and its bean must be a ChatGropInfo, or the casts and
		// field reads here fail.
		queryChat = (Query<ChatInfo>) this.getIntent().getSerializableExtra("queryChat");
		groupInfo = (ChatGropInfo) queryChat.getBean();
		chatID = groupInfo.chatid;
		chatList = queryChat.getList();
	}
	
	
	/**
	 * 搜索游客异步任务
	 */
	class SearchTouristTask extends AsyncTask<Void, Void, ChatTourSearchInfo> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			onPreExecuteProgress();
		}

		@Override
		protected ChatTourSearchInfo doInBackground(Void... params) {
			// The inner map becomes the "parameter" JSON. The logged-in user id goes in both the
			// inner and the outer map.
			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("soufunname", name.trim());
			if (mApp.getUser_2() != null) {
				map1.put("soufunid", mApp.getUser_2().userid);
			}
			String parameter1 = StringUtils.getUrlJsonString(map1);
			HashMap<String, String> maps = new HashMap<String, String>();
			if (mApp.getUser_2() != null) {
				maps.put("soufunid", mApp.getUser_2().userid);
			}
			maps.put("parameter", parameter1);
			maps.put("messagename", "Gethandler_ChatTouristSearch");
			maps.put("Method", "ChatTouristSearch");
			maps.put("version", "v2.3.0");
			// Any exception is swallowed and null is returned, and onPostExecute treats null as
			// "not found".
			ChatTourSearchInfo info = null;
			try {
				info = ChatNewHttpApi.getBeanByPullXml(maps, ChatTourSearchInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}

		protected void onPostExecute(ChatTourSearchInfo result) {
			super.onPostExecute(result);
			onPostExecuteProgress();
			if (result != null && result.issuccess.equals(SUCCESS)) {
				ll_null.setVisibility(View.GONE);
				tourBean = result;
				// A result with an empty logo URL gets the default drawable instead of a remote
				// image.
				if (!tourBean.urllogo.equals("")) {
					GlideUtils.loadImageView(mContext,tourBean.urllogo,iv_photo);
				} else {
					iv_photo.setBackgroundResource(R.drawable.guanjia_default);
				}
				// The whole member list is scanned. For example, if a member named "abc" exists
				// and the search returns "abc", the button shows the already-added label and stops
				// being clickable.
				for (int i = 0; i < chatList.size(); i++) {
					if (chatList.get(i).soufunname.equals(result.soufunname)) {
						tv_add.setText("已添加");
						tv_add.setClickable(false);
					}
				}
				tv_name.setText(result.soufunname);
				rl_touri.setVisibility(View.VISIBLE);
			} else {
				tv_add.setText("添加");
				tv_add.setClickable(true);
				ll_null.setVisibility(View.VISIBLE);
				rl_touri.setVisibility(View.GONE);
			}
		}
	}

	/** 添加游客异步任务 **/
	class AddTouriTask extends AsyncTask<Void, Void, ChatTourInfoAdd> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			onPreExecuteProgress();
		}

		@Override
		protected ChatTourInfoAdd doInBackground(Void... params) {
			HashMap<String, String> map1 = new HashMap<String, String>();
			// The group's chat id comes from initData, and the person's fields come from the last
			// successful search.
			map1.put("ChatNo", chatID);
			map1.put("soufunid", tourBean.soufunid);
			map1.put("soufunname", tourBean.soufunname);
			map1.put("realname", tourBean.truename);
			if (mApp.getUser_2() != null) {
				map1.put("opersoufunid", mApp.getUser_2().userid);
			}
			String parameter1 = StringUtils.getUrlJsonString(map1);
			HashMap<String, String> maps = new HashMap<String, String>();
			if (mApp.getUser_2() != null) {
				maps.put("soufunid", mApp.getUser_2().userid);
			}
			maps.put("parameter", parameter1);
			maps.put("messagename", "Gethandler_ChatTouristAdd");
			maps.put("Method", "ChatTouristAdd");
			maps.put("version", "v2.3.0");
			ChatTourInfoAdd info = null;
			try {
				info = ChatNewHttpApi.getBeanByPullXml(maps, ChatTourInfoAdd.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}

		protected void onPostExecute(ChatTourInfoAdd result) {
			super.onPostExecute(result);
			onPostExecuteProgress();
			// On success the screen closes straight away. On failure it stays open so the user can
			// retry.
			if (result != null && result.issuccess.equals(SUCCESS)) {
				addBean = result;
				toast("添加成功", 0);
				finish();
			} else {
				toast("添加失败", 0);
			}
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always reports RESULT_OK with an empty intent, whether or not anyone was added.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Analytics.trackEvent(UtilsLog.GA + "群聊-游客添加-添加", "点击", "返回");
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

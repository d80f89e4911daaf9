/*
 * Shows a group chat's settings: it loads the group's details and member list from the server and
 * lets the user clear the chat history, leave the group, or open screens to change their nickname
 * or add members. Every onResume starts a GroupInfoTask, whose result fills the header fields,
 * sets chatList, limit and isTourist, and only then attaches GridViewAdapter to the grid. Clear
 * and exit are two-step actions: the first tap opens the shared bottom panel rl_bottom_window, and
 * the confirm button in it runs the action. A confirmed exit runs ExitGroupTask, which on success
 * removes the local group record and returns a close flag to the caller.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.im.entity.ChatExitBean;
import com.solvivo.decoration.app.other.im.entity.ChatGropInfo;
import com.solvivo.decoration.app.other.im.entity.ChatInfo;
import com.solvivo.decoration.app.other.im.net.ChatNewHttpApi;
import com.solvivo.decoration.app.other.im.tools.ChatGroupManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天设置界面
 *
 */
public class ChatSettingActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_clear,tv_id,tv_groupName,tv_nick,tv_exit,tv_clear_sure,tv_cancel,tv_exit_hint ;
	private ImageView iv_notifi,iv_myName;
	private RelativeLayout rl_bottom_window;
	private MyGridView gv;
	private GridViewAdapter adapter;
	private TextView tv_num,tv_exit_sure;
	private GroupInfoTask groupTask;
	private List<ChatInfo> chatList;
	private ChatGropInfo groupInfo;
	private Query<ChatInfo> queryChat;
	private ExitGroupTask exitTask;
	/**
	 * Matched against the server's issuccess and iscomplete flags; any other value, including
	 * null, counts as not successful.
	 */
	private final String SUCCESS = "1";
	private String groupid = "";
	/**
	 * Result code set together with a "close" extra after a successful exit, so the calling screen
	 * can close as well.
	 */
	private final int GroupDetailBackCode = 300;
	/**
	 * When true, the grid shows members only and has no add tile. It is set from canExitGroup
	 * after each successful load.
	 */
	private boolean isTourist = false;
	/**
	 * Maximum member count from the server, parsed in GroupInfoTask.onPostExecute; the adapter
	 * uses it to decide whether the add tile appears and whether tapping it is allowed.
	 */
	private int limit;
	private static final int DETAIL_REQUST =1234;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		registListener();
		Analytics.showPageView(UtilsLog.GA+"群聊-群聊设置界面");
	}

	/**
	 * A pending or running load is cancelled before a new one starts, so a stale response cannot
	 * overwrite a fresher one after repeated resumes.
	 */
	private void initData(){
		if(groupTask!=null&&(groupTask.getStatus()==AsyncTask.Status.PENDING||groupTask.getStatus()==AsyncTask.Status.RUNNING)){
			groupTask.cancel(true);
		}
		groupTask = new GroupInfoTask();
		groupTask.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}



	private void registListener(){
		tv_nick.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		tv_clear_sure.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_exit_sure.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
		iv_notifi.setOnClickListener(this);
		iv_myName.setOnClickListener(this);
	}

	/**
	 * setView must run before the findViewById calls. The adapter is only created here; it is
	 * attached in GroupInfoTask.onPostExecute, after chatList exists, because getCount reads
	 * chatList.
	 */
	private void initView(){
		setView(R.layout.activity_chat_setting, 3);
		setHeaderBar("群聊资料");

		// Group id used for every request and local delete on this screen; the caller must pass it
		// as the "groupid" extra.
		groupid = getIntent().getStringExtra("groupid");
		tv_id = (TextView)findViewById(R.id.tv_chat_id);
		tv_groupName = (TextView)findViewById(R.id.tv_chat_name);
		tv_nick = (TextView)findViewById(R.id.tv_chat_nick);
		tv_clear = (TextView)findViewById(R.id.tv_chat_clear);
		tv_clear_sure = (TextView)findViewById(R.id.tv_chat_clear_sure);
		tv_cancel = (TextView)findViewById(R.id.tv_chat_cancel);
		tv_num = (TextView)findViewById(R.id.tv_chat_num);
		tv_exit_sure = (TextView)findViewById(R.id.tv_chat_exit_sure);
		tv_exit_hint = (TextView)findViewById(R.id.tv_chat_hint);
		tv_exit = (TextView)findViewById(R.id.tv_chat_exit);
		iv_notifi = (ImageView)findViewById(R.id.iv_chat_notifi);
		iv_myName = (ImageView)findViewById(R.id.iv_chat_myname);
		rl_bottom_window = (RelativeLayout)findViewById(R.id.rl_chat_window);
		gv = (MyGridView) findViewById(R.id.gv_chat);
		// A transparent selector stops grid cells from showing a highlight when pressed.
		gv.setSelector(new ColorDrawable(0));
		adapter = new GridViewAdapter();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_chat_notifi:
			Analytics.trackEvent(UtilsLog.GA+"群聊设置界面", "点击", "消息免打扰");
			setChatNotifi();
			break;
		case R.id.iv_chat_myname:
		case R.id.tv_chat_nick:
			Analytics.trackEvent(UtilsLog.GA+"群聊设置界面", "点击", "改昵称界面");
			toSetMyName();
			break;
		case R.id.tv_chat_clear:
			Analytics.trackEvent(UtilsLog.GA+"群聊设置界面", "点击", "清空聊天记录");
			setClearMsg();
			break;
		case R.id.tv_chat_exit:
			Analytics.trackEvent(UtilsLog.GA+"群聊设置界面", "点击", "退出群聊");
			setExit();
			break;
		case R.id.tv_chat_cancel:
			Analytics.trackEvent(UtilsLog.GA+"群聊设置界面", "点击", "取消");
			setCancel();
			break;
		case R.id.tv_chat_clear_sure:
			Analytics.trackEvent(UtilsLog.GA+"群聊设置界面", "点击", "确定清除聊天记录");
			clickClearSure();
			break;
		case R.id.tv_chat_exit_sure:
			Analytics.trackEvent(UtilsLog.GA+"群聊设置界面", "点击", "确定退出");
			clickExitSure();
			break;
		default:
			break;
		}
	}
	/***
	 * 点击清除
	 */
	private void clickClearSure(){
		// Deletes only the locally stored messages for this group; no server call is made.
		ChatGroupManager.getChatGroupProxy().deleteGroupChatMsg(groupid);
		toast("清除完成",0);
		finish();
		setCancel();
	}

	/***
	 * 点击退出
	 */
	private void clickExitSure(){
		Log.i("123", mApp.getUser_2().userid);
		// The confirm panel is hidden before the request starts. A previous exit request that is
		// still pending or running is cancelled, so only one is in flight.
		setCancel();
		if(exitTask!=null&&(exitTask.getStatus()==AsyncTask.Status.PENDING||exitTask.getStatus()==AsyncTask.Status.RUNNING)){
			exitTask.cancel(true);
		}
		exitTask = new ExitGroupTask();
		exitTask.execute();
	}

	/***
	 * 点击退出
	 */
	private void setExit(){
		// Opens the shared bottom panel with the exit confirm button and its hint; setCancel hides
		// them again.
		rl_bottom_window.setVisibility(View.VISIBLE);
		tv_exit_sure.setVisibility(View.VISIBLE);
		tv_exit_hint.setVisibility(View.VISIBLE);
	}

	/***
	 * 成功退出，删除数据库
	 */
	private void deleteDB(){
		ChatGroupManager.getChatGroupProxy().deleteGroup(groupid);
	}

	/***
	 * 点击取消
	 */
	private void setCancel(){
		// Hides the panel and both confirm buttons, so the next setClearMsg or setExit starts from
		// a clean state whichever button was shown before.
		rl_bottom_window.setVisibility(View.GONE);
		tv_clear_sure.setVisibility(View.GONE);
		tv_exit_sure.setVisibility(View.GONE);
		tv_exit_hint.setVisibility(View.GONE);
	}

	/***
	 * 点击清空消息记录
	 */
	private void setClearMsg(){
		rl_bottom_window.setVisibility(View.VISIBLE);
		tv_clear_sure.setVisibility(View.VISIBLE);
	}

	/***
	 * 点击去设置昵称
	 */
	private void toSetMyName(){
		// Passes the nickname currently shown so MyNickActivity can prefill it. Any change is
		// picked up by the reload in onResume, not through onActivityResult.
		startActivityForResultAndAnima(new Intent(mContext,MyNickActivity.class).putExtra("nick", tv_nick.getText().toString()), 1024);
	}

	/***
	 * 点击免打扰
	 */
	private void setChatNotifi(){
		toast("免打扰已开启");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the screen each time it returns to the front, for example after
		// adding members or editing the nickname.
		initData();
	}
	/**
	 * 获取群组信息
	 */
	class GroupInfoTask extends AsyncTask<Void, Void, Query<ChatInfo>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			onPreExecuteProgress();
		}
		@Override
		protected Query<ChatInfo> doInBackground(Void... arg0) {
			// The chat id and user id are packed into one JSON string sent as "parameter", next to
			// the outer routing fields. Any exception leaves result null, which onPostExecute
			// reports as a load failure.
			Query<ChatInfo> result = null;
			Map<String, String> map = new HashMap<String, String>();
			map.put("chatid", groupid);
			if(mApp.getUser_2()!=null){
				map.put("soufunid",mApp.getUser_2().userid);
			}
			String urlJson = StringUtils.getUrlJsonString(map);
			Map<String, String> param = new HashMap<String, String>();
			if(mApp.getUser_2()!=null){
				param.put("soufunid",mApp.getUser_2().userid);
			}
			param.put("parameter",urlJson);
			param.put("messagename","Gethandler_ChatInformation");
			param.put("Method","ChatInformation");
			param.put("version","v2.3.0");
			try {
				// Parses a list of ChatInfo from "chatinfo" entries and a ChatGropInfo header bean
				// from "root"; both come back in one Query.
				result = ChatNewHttpApi.getNewQueryBeanAndList(param, ChatInfo.class, "chatinfo",
						ChatGropInfo.class, "root");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(Query<ChatInfo> result) {
			super.onPostExecute(result);
			onPostExecuteProgress();
			if(result!=null){
				// The member cache is updated from any non-null response, before issuccess is
				// checked.
				ChatGroupManager.getself().updateGroupMemberInfo(result);
				queryChat = result;
				groupInfo = (ChatGropInfo) result.getBean();
				if(groupInfo!=null&&SUCCESS.equals(groupInfo.issuccess)){
					tv_id.setText(groupInfo.chatid);
					tv_groupName.setText(groupInfo.chatname);
					tv_num.setText(groupInfo.chatcount+"人");
					chatList = result.getList();
					gv.setAdapter(adapter);
					if(!StringUtils.isNullOrEmpty(groupInfo.chatid)){
						// If canExitGroup is true the user is treated as a tourist. Otherwise the
						// exit button is greyed out and made unclickable unless iscomplete equals
						// "1".
						if(ChatGroupManager.getChatGroupProxy().canExitGroup(mApp.getUser_2().username, groupInfo.chatid)){
							isTourist = true;
						}else{
							isTourist = false;
							if(!SUCCESS.equals(groupInfo.iscomplete)){
								tv_exit.setTextColor(Color.GRAY);
								tv_exit.setClickable(false);
							}
						}
					}
					limit = Integer.parseInt(groupInfo.limit);
				}else{
					toast("加载失败",0);
				}
			}else{
				toast("加载失败",0);
			}
		}
	}

	class ExitGroupTask extends AsyncTask<Void, Void, ChatExitBean>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			onPreExecuteProgress();
		}
		@Override
		protected ChatExitBean doInBackground(Void... arg0) {
			// The request carries the chat number plus the user's id and name when a user is
			// logged in. A network or parse exception returns null, which is shown as "退出失败".
			ChatExitBean result = null;
			Map<String, String> map = new HashMap<String, String>();
			map.put("chatno", groupid);
			if(mApp.getUser_2()!=null){
				map.put("soufunid", mApp.getUser_2().userid);
				map.put("soufunname", mApp.getUser_2().username);
			}
			String urlJson = StringUtils.getUrlJsonString(map);
			Map<String, String> param = new HashMap<String, String>();
			if(mApp.getUser_2()!=null){
				param.put("soufunid",mApp.getUser_2().userid);
			}
			param.put("parameter", urlJson);
			param.put("messagename","Gethandler_ChatTouristExit");
			param.put("Method","ChatTouristExit");
			param.put("version","v2.3.0");
			try {
				result = ChatNewHttpApi.getBeanByPullXml(param, ChatExitBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(ChatExitBean result) {
			super.onPostExecute(result);
			onPostExecuteProgress();
			if(result!=null&&SUCCESS.equals(result.issuccess)){
				Intent detailIntent = new Intent();
				detailIntent.putExtra("close", true);
				// Sets the result before finish so the caller receives the close flag. The
				// broadcast asks other screens listening for "canrefrensh" to reload.
				setResult(GroupDetailBackCode, detailIntent);
				deleteDB();
				toast("成功退出该群");
				sendBroadcast(new Intent().setAction("canrefrensh"));
				finish();
			}else{
				toast("退出失败");
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Analytics.trackEvent(UtilsLog.GA+"群聊-群聊设置页面", "点击", "返回");
			// Back returns RESULT_OK with empty "commentNum" and "position" extras and plays a
			// slide-out animation; returning true keeps the default back handling from also
			// running.
			Intent intent = new Intent();
			intent.putExtra("commentNum", "");
			intent.putExtra("position", "");
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	class GridViewAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Non-tourists get one extra cell after the members for the add tile. For example, 5
			// members give 5 cells for a tourist and 6 otherwise.
			return isTourist?chatList.size():chatList.size()+1;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			// Inflated rows are reused through the ViewHolder tag, so findViewById runs only once
			// per row view.
			ViewHolder v = null;
			if(view ==null){
				v = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.chat_gv_item, arg2,false);
				v.iv = (ImageView) view.findViewById(R.id.iv_chat_gv);
				v.tv = (TextView)view.findViewById(R.id.tv_chat_gv);
				view.setTag(v);
			}else{
				v = (ViewHolder) view.getTag();
			}
			if(isTourist){
				ChatInfo info = chatList.get(position);
				GlideUtils.loadImageView(mContext, info.logo, v.iv);
				String str = "";
				// Falls back to soufunname only when truename is exactly the empty string.
				str = !"".equals(info.truename)?info.truename:info.soufunname;
				v.tv.setText(str);
			}else{
				if(position<chatList.size()){
					ChatInfo info = chatList.get(position);
					GlideUtils.loadImageView(mContext, info.logo, v.iv);
					String str = "";
					str = !"".equals(info.truename)?info.truename:info.soufunname;
					v.tv.setText(str);
				}else if(position == chatList.size()&&position<limit+1){
					v.tv.setVisibility(View.GONE);
					v.iv.setBackgroundResource(R.drawable.chat_add_gv);
					v.iv.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							if(position>limit-1){
								toast("本群人数不能超过"+limit+"人", 0);
							}else{
								Intent addFrd = new Intent(mContext,ChatAddFriendActivity.class);
								// The whole loaded Query, header and members, is handed to the
								// add-friend screen.
								addFrd.putExtra("queryChat", queryChat);
								startActivityForResultAndAnima(addFrd, DETAIL_REQUST);
							}
						}
					});
				}
			}
			return view;
		}
		class ViewHolder{
			ImageView iv;
			TextView tv;
		}
	}
}

/*
 * Abstract base for the chat screens. onCreate inflates the shared chat layout, finds the header
 * views and takes the app database. A subclass fills isGroupChat, isFriendChat, groupId and
 * agentname, then calls initCurrentType. That sets mCurrentType and relabels the header through
 * resetActivityData, so the views must already exist. Group titles combine the name stored in
 * chat_groups with the member count from the database. getDefaultCursorByType loads the stored
 * messages for a user key.
 */
package com.solvivo.decoration.app.other.im;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.FragmentBaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天类基类
 */
public abstract class ChatBaseActivity extends FragmentBaseActivity{
	public Button btn_back,btn_right1,btn_right2;
	public TextView tv_head;
	public enum ChatType {GROUP_CHAT,GROUP_CHAT_FRIEND,COMMON_CHAT};
	public ChatType mCurrentType = ChatType.COMMON_CHAT;
	 
	/**
	 * These flags are inputs read only by initCurrentType. The isGroupChat() and isFriendChat()
	 * methods read mCurrentType instead.
	 */
	public boolean isGroupChat=false;
	public boolean isFriendChat=false;
	public String groupName;
	public String groupId;
	public String agentname;
	public String tousername;
	public String imsoufuname;
	public String soufunid;
	public DB mDb ;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		mDb=SolvivoApp.getSelf().getDb();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_right1 = (Button) findViewById(R.id.btn_right1);
		btn_right2 = (Button) findViewById(R.id.btn_right2);
		tv_head=(TextView) findViewById(R.id.tv_head);
	}
	
	/**
	 * 判断群组聊天还是普通聊天
	 */
	public void initCurrentType()
	{
		// The group flag wins: if both flags are true, the type is GROUP_CHAT.
		setCurrentType(isGroupChat ? ChatType.GROUP_CHAT : (isFriendChat ? ChatType.GROUP_CHAT_FRIEND :ChatType.COMMON_CHAT));
	}
	
	
	/**
	 * 取得用户对应的用户名
	 * @return
	 */
	public String getUserName()
	{
		// A logged-in user maps to "dl:" plus the username. Otherwise the device id held by
		// ChatService is used.
		return mApp.getUser_2()!=null?"dl:"+mApp.getUser_2().username:ChatService.imei;
	}
	
	
	/**
	 * 取得用户名
	 * @return
	 */
	public String getLoginName()
	{
		return mApp.getUser_2()!=null?mApp.getUser_2().username:"";
	}
	/**
	 * 取得用户id
	 * @return
	 */
	public String getUserId_2()
	{
		// The logged-out fallback here reads Apn.imei, not ChatService.imei as getUserName does.
		return mApp.getUser_2()!=null?mApp.getUser_2().userid:Apn.imei;
	}
	
	/**
	 * 取得群聊的群名
	 * @return
	 */
	public String getGroupName()
	{
		// The name is looked up once and cached in groupName, the default label included, so later
		// calls skip the database.
		if(StringUtils.isNullOrEmpty(groupName))
		{
			List<String> list = queryGroupNames();
			if(list !=null && list.size() != 0)
				groupName = list.get(0);
			else
				groupName = "群消息";
		}
		return groupName;
	}
	
	protected void onResume() {
		super.onResume();
	};
	
	protected void onPause() {
		super.onPause();
	};
	
	public void onDestroy() {
		super.onDestroy();
	};
	
	public void setCurrentType(ChatType type)
	{
		mCurrentType = type;
		resetActivityData();
	}
	
	/**
	 * 构建群组发送消息命令码，添加“group_” 前缀
	 * @param map
	 */
	public void buildGroupChat(HashMap<String,String> map)
	{
		// The prefix is added only when a command is present; for example "chat" becomes
		// "group_chat". Calling this twice on the same map prefixes twice.
		if(!StringUtils.isNullOrEmpty(map.get("command")))
			map.put("command", "group_"+map.get("command"));
	}
	
	public String getGroupCommond(String commond)
	{
		return "group_"+commond;
	}
	/**
	 * 取得群聊的群名(带人数)
	 * @return
	 */
	public String getGroupTitle()
	{
		// For example, a group stored as "Team" with 5 members gives "Team(5)", and with 0 members
		// gives just "Team". If no name is stored, the default label is used with the same count
		// rule.
		List<String> list = queryGroupNames();
		int count = mDb.getMemberCount(getGroupId());
		String result = "";
		if(list !=null && list.size() != 0)
		{
			if(count == 0)
			result =  list.get(0);
			else
			result =  list.get(0)+"("+count+")";
		}
		else
		{
			if(count == 0)
			result = "群聊天";
			else
			result = "群聊天("+count+")";
		}
		return result;
	}
	private List<String> queryGroupNames()
	{
		List<String> list = new ArrayList<String>();
		Cursor c = null;
		try {
			c = mDb.RawQuery("select groupname from chat_groups where groupid=?", new String[]{String.valueOf(getGroupId())});
			if (c != null) {
				while (c.moveToNext()) {
					list.add(c.getString(0));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path. A query error leaves the rows read so far,
			// possibly none.
			if (c != null) {
				c.close();
			}
		}
		return list;
	}
	/**
	 * 重设activity
	 */
	private void resetActivityData()
	{
		// Only GROUP_CHAT shows the group-detail button and hides the online-status row. The other
		// types hide the right button.
		switch (mCurrentType) {
		case COMMON_CHAT:
			tv_head.setText(""+agentname);
			btn_right1.setBackgroundResource(R.drawable.chat_personal_bg);
			btn_right1.setVisibility(View.GONE);
			break;
		case GROUP_CHAT:
			tv_head.setText(getGroupTitle());
			findViewById(R.id.ll_chat_list_isOnline).setVisibility(View.GONE);
			btn_right1.setBackgroundResource(R.drawable.group_detail);
			btn_right1.setVisibility(View.VISIBLE);
			break;
		case GROUP_CHAT_FRIEND:
			tv_head.setText(""+agentname);
			btn_right1.setBackgroundResource(R.drawable.chat_personal_bg);
			btn_right1.setVisibility(View.GONE);
			break;
		default:
			btn_right1.setVisibility(View.GONE);
			break;
		}
	}
		
	public boolean isGroupChat()
	{
		return mCurrentType == ChatType.GROUP_CHAT;
	}
	
	public boolean isFriendChat()
	{
		return mCurrentType == ChatType.GROUP_CHAT_FRIEND;
	}
	
	public void setGroupId(String groupid)
	{
		groupId = groupid;	
	}
	
	public String getGroupUserKey()
	{
		// The key has the form username_groupId_chat, and it is empty when nobody is logged in.
		return mApp.getUser_2()!=null?mApp.getUser_2().username+"_"+groupId+"_chat":"";
	}
	/**
	 * 取得群id
	 * @return
	 */
	public String getGroupId()
	{
		return groupId;	
	}
	
	
	public Cursor getDefaultCursorByType(String uKey , int aMaxMessageId)
	{
		final String suf;
		
		// -1 means "latest page": with _id>=-1 every row qualifies, the newest 20 are taken and
		// then re-sorted oldest first. Any other value returns every row from that id onward with
		// no limit; for example, 50 gives rows 50, 51 and so on in ascending order.
		if(aMaxMessageId ==-1)
			suf = " limit 20 offset 0";
		else
			suf = " ";
		Cursor c=null;
		// All three types run the same query. The cursor stays null if the query throws, and the
		// caller must close it.
		switch (mCurrentType) {
		case COMMON_CHAT:
			String sql = "select * from  (select * from chat where  user_key=? and _id>="+aMaxMessageId+" order by _id desc"+suf+") order by _id asc";
			try {
				c = mDb.RawQuery(sql, new String[]{uKey});
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case GROUP_CHAT:
			String sql_s = "select * from  (select * from chat where  user_key=? and _id>="+aMaxMessageId+" order by _id desc"+suf+") order by _id asc";
			try {
				c = mDb.RawQuery(sql_s, new String[]{uKey});
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case GROUP_CHAT_FRIEND:
			String sql_f = "select * from  (select * from chat where  user_key=? and _id>="+aMaxMessageId+" order by _id desc"+suf+") order by _id asc";
			try {
				c = mDb.RawQuery(sql_f, new String[]{uKey});
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return c;
	}

}

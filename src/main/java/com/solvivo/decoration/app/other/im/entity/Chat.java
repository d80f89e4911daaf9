/*
 * Parses one IM JSON message into a flat, serializable record that the chat layer stores and
 * shows. The constructors read the command field and pass the JSON to initChat for ordinary and
 * group messages, or to initToastChat for server replies ending in _ret and for client_notice.
 * Both fill the same public fields through the decoding getString helper. Each path derives
 * chattype and user_key, the key that groups messages into one conversation, and reads the
 * logged-in user from SolvivoApp, so the results depend on login state. initToastChat also writes
 * group membership to the local database and ChatGroupManager as it parses.
 */
package com.solvivo.decoration.app.other.im.entity;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.ChatService;
import com.solvivo.decoration.app.other.im.tools.ChatGroupManager;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import android.database.DatabaseUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

public class Chat implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Local row id; neither parser sets it, so it stays 0 until something outside this class
	 * assigns it.
	 */
	public long _id = 0;
	public String command;
	public String messageid;
	public String form;
	public String sendto;
	public String message;
	public String messagetime;
	public String datetime;
	public String type;
	public String clienttype;
	public String sendtime;
	/**
	 * Defaults to "0", but both parsers overwrite it with the JSON state value, which is "" when
	 * the key is absent.
	 */
	public String state = "0";
	public String msgContent;
	public String agentId;
	public String agentcity;
	public String agentname;
	public String agenthead;
	public String houseid;
	public String houseType;
	public String messagekey;
	public String business_id;
	
	/**
	 * 0：未读,1:已读
	 */
	public String falg = "0";
	
	/**
	 * Both parsers set this to 1 for each message they build; only the no-arg constructor leaves
	 * it at 0.
	 */
	public Integer isComMsg = 0;
	public Integer newcount = 0;
	/**
	 * For group chats this holds the JSON houseid. initChat sets it to "" for one-to-one chats,
	 * and initToastChat takes it from a comma field of the reply text.
	 */
	public String groupid;
	public String user_key;
	public String dataname;
	public String messagetype;
	/**
	 * 是否是群控制消息
	 */
	public String isCommand;
	
	public String loginname;
	public String username;
	public String tousername;
	
	/**
	 * 0：用户之间聊天（以用户名为目标；或者说商家的下属员工之间的聊天）
	 * 1：群聊
	 * 2：商家到商家聊天
	 * 3：消息提醒
	 * 4：房天下问答
	 * 5：房天下问大家
	 */
	public String chattype;
	public String usertype;
	public String videoInfo;
	
	public String token;
	
	public boolean isFirst = false;//是否首页显示
	/**
	 * 与 type 相同 计划任务提醒取值不一样 所以加此字段
	 */
	public int dataType = 0;
	
	public String moreUrl = "";//讲装修*界面显示更多跳的URL
	public Chat() {
	}

	
	
	/**
	 * The text is parsed into a JSONObject first, so malformed JSON throws here before any field
	 * is set.
	 */
	public Chat(String str) throws Exception {
		this(new JSONObject(str));
	}

	public Chat(JSONObject json) throws Exception {
		
		
		// Routing examples: "group_chat" with a logged-in user goes to initChat as a group and
		// becomes "chat". "joingroup_ret" and "client_notice" go to initToastChat. A "group_"
		// command while logged out, or any other command, goes to initChat as a one-to-one
		// message.
		command = getString(json, "command");
		//表示是群组信息
		if(!StringUtils.isNullOrEmpty(command)&&command.contains("group_")&& !command.contains("_ret")&&
				SolvivoApp.getSelf().getUser_2()!=null){
			initChat(json,true);
		}else if(!StringUtils.isNullOrEmpty(command)&&(command.contains("_ret")
			||"client_notice".equals(command))){
			initToastChat(json,true);
		}else{
			initChat(json,false);
		}
	}
	
	/**
	 * Looks up the stored name for a group id in chat_groups, escaping the id as an SQL literal.
	 * An empty result becomes "群消息". A name holding commas keeps only the text before the first
	 * one, so "新家群,3" gives "新家群". A name of just "," splits to an empty array, throws, and also
	 * falls back to "群消息".
	 */
	private String getGroupName(String groupid){
		
		String groupname=SolvivoApp.getSelf().getDb().queryString("chat_groups", "groupid="+sqlLiteral(groupid),"groupname");
		if(StringUtils.isNullOrEmpty(groupname)){
			groupname="群消息";
		}
		try {
			if(groupname.contains(",")){
				groupname=groupname.split(",")[0];
			}
			
		} catch (Exception e) {
			groupname="群消息";
		}
	
		return groupname;
	}
	
	/**
	 * Quotes the value as an SQLite string literal and doubles any embedded single quotes;
	 * String.valueOf first turns a null value into the text "null".
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	private String getUserId(String form2) {
		if (form2 == null) {
			return null;
		}
		String from = null;
		try {
			if (form2.contains(":")) {
				from = form2.substring(form2.lastIndexOf(":") + 1);
			} else {
				from = form2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return from;
	}

	/**
	 * Returns the current user's username, or "" when nobody is logged in.
	 */
	private String getLoginname(){
		
		User user=SolvivoApp.getSelf().getUser_2();
		return user!=null?user.username:"";
	}
	/**
	 * Uses the same lookup, but when logged out it falls back to ChatService.getImei() instead of
	 * "".
	 */
	private String getUserName(){
		
		User user=SolvivoApp.getSelf().getUser_2();
		return user!=null?user.username:ChatService.getImei();
	}
	
	/**
	 * Fills the record for an ordinary or group chat message. For groups the "group_" text is
	 * removed from the command, so "group_img" is handled below exactly as "img".
	 */
	public void initChat(JSONObject json,boolean isGroup){
		
		command = getString(json, "command");
		if(isGroup){
			command=command.replaceAll("group_", "");
		}
		
		messageid = getString(json, "messageid");
		form = getString(json, "form");
		boolean isTuiSong = false;
		//非群组消息的 form 以 dl: 开头时按商家聊天处理
		if(!isGroup){
			isTuiSong = form!=null&&form.contains("dl:");
		}
		
		sendtime = getString(json, "sendtime"); 
		// Group messages carry the room id in houseid, so that value doubles as groupid.
		groupid = isGroup?getString(json, "houseid"):"";//群组信息 groupid=roomid
		houseid = getString(json, "houseid");
		loginname = getLoginname(); 
		sendto = getUserName(); //接收消息的人
		// Gives 1 for a group, 2 when form contains "dl:", and 0 otherwise; a decoration_notice
		// below can change it to 3 or 5.
		chattype= isGroup?"1":isTuiSong?"2":"0";	
		
		type = getString(json, "type"); 
		message = getString(json, "message");
		messagetime = getString(json, "messagetime");
		msgContent = getString(json, "msgContent");
		clienttype = getString(json, "clienttype");
		state = getString(json, "state");	
		
		
		
		
		// getListTypeAndNickName must return at least two entries: index 0 becomes usertype and
		// index 1 the display name. A shorter list throws out of the constructor.
		String rawAgentname = getString(json, "agentname");
		
		//如果群组的用户名带有不同的类型。如1,用户名:汤姆
		List<String> list=StringUtils.getListTypeAndNickName(rawAgentname);
		usertype=list.get(0);
		agentname=list.get(1);
		
		agentId = getString(json, "agentId");
		agentcity = getString(json, "agentcity");
		token = getString(json, "token");
		msgContent = getString(json, "msgContent");
		business_id = getString(json, "business_id");
		houseType = getString(json, "housetype");
	
		
		isComMsg = 1;
		
		
		// Sets the conversation peer: the group id for groups, the getChatNameString form of form
		// for "dl:" senders, and the raw form otherwise.
		tousername= isGroup?groupid:isTuiSong?StringUtils.getChatNameString(form):form;//是群组
		username=sendto;//是群组
		
		
		//userkey 用于保存对话
			if ("img".equals(command) || "video".equals(command) || "voice".equals(command)||"handupvideo".equals(command)||"reqvideo".equals(command)|"house".equals(command)) {
				// Media and house messages share the "_chat" suffix with plain "chat" and
				// "notice_msg" messages, so an "img" and a "chat" between the same pair land under
				// the same key. Any other command, such as "xyz", gets its own key ending "_xyz".
				user_key = StringUtils.getChatNameString(username) + "_" + tousername + "_"+ "chat";
			} else if("notice_msg".equals(command)){
				user_key = StringUtils.getChatNameString(username) + "_" + tousername + "_"+ "chat";
				
			}else{
				user_key = StringUtils.getChatNameString(username) + "_" + tousername + "_"+ command;
			}
			
			// Re-types decoration_notice: chattype becomes 3 with the JSON purpose as type, or 5
			// when purpose is ftxwenda or ftxaskdetail in any case. These keys have no peer part
			// and no separator (name + "decoration_notice"), so all such notices for one user
			// collect in one conversation and the wenda kind in a second.
			if(command.equals("decoration_notice")){
				chattype = "3";
				type=getString(json, "purpose");
				if("ftxwenda".equalsIgnoreCase(type)||"ftxaskdetail".equalsIgnoreCase(type)){
					chattype="5";
				}
				if("3".equals(chattype)){
					agentname=getString(json, "housetitle");
					user_key =StringUtils.getChatNameString(username) + "decoration_notice";
				}else if("5".equals(chattype)){
					user_key =StringUtils.getChatNameString(username)+ "decoration_notice_wenda";
				}
				videoInfo=msgContent;
			}
	}
	/**
	 * Turns a server reply or notice into a display record, usually a line with command "toast".
	 * Most branches take the group id from the first comma field of message. An exception inside a
	 * branch, such as too few commas, is printed, and the shared tail after the try still runs.
	 */
	public void initToastChat(JSONObject json,boolean isGroup){
		command = getString(json, "command");
		message = getString(json, "message");
		form = getString(json, "form");
		msgContent = getString(json, "msgContent");
		isCommand="1";
		
		messageid = getString(json, "messageid");
		sendtime = getString(json, "sendtime");
		// The constructor always passes isGroup true, so getUserName() is used; the
		// ChatService.imei branch applies only to direct calls.
		sendto = isGroup?getUserName():ChatService.imei;
		messagetime = getString(json, "messagetime");
		type = getString(json, "type");
		clienttype = getString(json, "clienttype");
		state = getString(json,"state");
		agentname = getGroupName(groupid);
		agentId = getString(json,"agentId");
		agentcity=getString(json,"agentcity");
		token = getString(json, "token");
		business_id = getString(json, "business_id");
		houseType = getString(json, "housetype");
		
		isComMsg = 1;
		
		try {
			if ("invitegroup_ret".equals(command) || "joingroup".equals(command)){//加入群组
				//1群聊
				
				chattype="1";
				// For example, message "g7,x" gives groupid "g7", and the text is replaced by the
				// sender's name followed by "已经加入本群".
				groupid = (message.split(",")[0]);
				message = (StringUtils.getChatNameString(form) + "已经加入本群");
				command = "toast";
				houseid=groupid;
				agentname=getGroupName(groupid);
				
			}else if("kick_ret".equals(command)){//移除群组
				//1群聊
				chattype="1";
				groupid = (message.split(",")[0]);
				// The removed member's name comes from the first comma field of msgContent, not of
				// message.
				message = StringUtils.getChatNameString(msgContent.split(",")[0])+ "已被管理员移出本群";
				command = "toast";
				houseid=groupid;
				agentname=getGroupName(groupid);
			}else if("deletegroup_ret".equals(command)){//删除群组
				//1群聊
				chattype="1";
				groupid = (message.split(",")[0]);
				// Keeps the original message and sets the command to "deletegroup" rather than
				// "toast".
				command = "deletegroup";
			}else if("modifygroup_ret".equals(command)){//修改群组信息 agentname
				//1群聊
				chattype="1";
				groupid = (message.split(",")[0]);
				message = (msgContent);//新群名
				user_key = "cachemessage";
			}else if("batchInviteCreate_ret".equals(command)){//群创建成功
				//1群聊
				chattype="1";
				// Creation replies carry the group id in the third comma field, so "a,b,g9" gives
				// "g9". Fewer than three fields throws and leaves groupid as it was.
				groupid = (message.split(",")[2]);
				user_key = "cachemessage";
			}else if("batchInvite_ret".equals(command)){
				chattype="1";
				groupid = (message.split(",")[0]);
				command = "toast";
				message = (StringUtils.getChatNameString(msgContent) + "已经加入本群");
				houseid=groupid;
				
			}else if("exitgroup_ret".equals(command)){
				//自己离开群组是不需要弹框提醒的。
				User user = SolvivoApp.getSelf().getUser_2();
				// Returns before the shared tail when the current user is the one who left, so no
				// toast text, tousername or user_key is built.
				if(user!=null && user.username.equals(StringUtils.getChatNameString(form))){
					return;
				}
				chattype="1";
				groupid = (message.split(",")[0]);
				
				
				command = "toast";
				
				agentname=getGroupName(groupid);
				
				message = (StringUtils.getChatNameString(form) + "已经离开本群");
				// Besides the toast, the leaver is removed from the local member list through
				// ChatGroupManager.
				houseid=groupid;
			
				//更新本地群用户列表;
				ChatGroupManager.getChatGroupProxy().deleteGroupUser(StringUtils.getChatNameString(form), groupid);
				

			}else if ("joingroup_ret".equals(command)){
				
				chattype="1";
				User user = SolvivoApp.getSelf().getUser_2();
				
				groupid = (message.split(",")[0]);
				
				agentname=getGroupName(groupid);
				
				
				
				command = "toast";
				
				// When no user is logged in, message keeps its raw server text and no member row
				// is written.
				if(user!=null){
					if(user.username.equals(StringUtils.getChatNameString(form))){
						message = ("你已经加入本群");
					}else{
						message = (StringUtils.getChatNameString(form)+ "已经加入本群");
					}
				}
				houseid=groupid;
				
				if(user!=null){
					MemberInfo m = new MemberInfo();
					m.membername=StringUtils.getChatNameString(form);
					m.loginname=user.username;
					m.pinyin=StringUtils.getPinyin(m.membername).toLowerCase();
					m.groupid=groupid;
					//已经存在就不添加了。
					if(!SolvivoApp.getSelf().getDb().isExist("chat_groupmember", "membername="+sqlLiteral(m.membername)+" and loginname="+sqlLiteral(m.loginname)+" and groupid="+sqlLiteral(m.groupid))){

						// The insert and the ChatGroupManager refresh happen only when no
						// chat_groupmember row matches member name, login name and group id
						// together, so a repeated join reply adds no duplicate.
						SolvivoApp.getSelf().getDb().add(m, "chat_groupmember");
						//这里刷新群聊信息。
						ChatGroupManager.getChatGroupProxy().updateUserInfo(m.membername);
						
					}
				}
				
				
				

			}else if ("addbuddy_ret".equals(command)){
				MemberInfo m = new MemberInfo();
				
				//form为对方用户名。
				String friendname=Tools.getString(json, "form");
				
				// form and sendto are read here with Tools.getString, not with this class's
				// decoding getString.
				m.membername=StringUtils.getChatNameString(friendname);
				
				
				//sendto为当前用户名。
				String myname=Tools.getString(json, "sendto");
				m.loginname=StringUtils.getChatNameString(myname);
				
				// A friend request that names the current user as the friend produces nothing
				// further.
				if(m.membername.equals(m.loginname)){
					return;
				}
				
				
				
				m.pinyin=StringUtils.getPinyin(m.membername).toLowerCase();
				
				// The key uses the raw form value, while membername uses its getChatNameString
				// form.
				user_key =m.loginname + "_" + friendname + "_"+ "chat";
				
				//添加成功了是不需要维护群状态的。
				chattype="0";
				
				
				
				//维护弹出框的显示。
				tousername=friendname;
				command = "toast";
				message = (m.membername + "已经添加你为好友了，赶快聊聊吧~");
				loginname=m.loginname;
				username=m.loginname;
				agentname=StringUtils.getChatNameString(m.membername);
				// Returns before the shared tail, so these username, tousername and user_key
				// values stand.
				return;
				
			}else if ("client_notice".equals(command)){
				agentname=getString(json, "housetitle");
				message =getString(json, "message");
				msgContent = getString(json, "msgContent");
				type  = getString(json, "purpose");
				// Purpose "group" makes a group notice with chattype 1. Any other purpose becomes
				// a system message with chattype 3 and command "chat". The key is the display name
				// plus the purpose, for example "系统消息_xyz".
				if("group".equals(type)){
					agentname = "业主圈公告";
					chattype = "1";
				}else{
					agentname = "系统消息";
					chattype = "3";
					command = "chat";
				}
				
				
				user_key = agentname + "_" + type;
				return;
				
			}
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		// None of the branches that reach here set loginname, so on a new object it falls back to
		// getUserName().
		if(StringUtils.isNullOrEmpty(loginname)){
			loginname=getUserName();
		}
		// Shared tail: group replies point at the group and others at form, and the key becomes
		// username_groupid_chat, for example "tom_g7_chat".
		tousername=isGroup?groupid:form;//是群组
		username=sendto;//是群组
		user_key =username+ "_" + groupid + "_"+ "chat";
	}
	

	@Override
	public String toString() {
		return "Chat [_id=" + _id + ", falg=" + falg + ", command=" + command + ", messageid=" + messageid + ", form=" + form + ", sendto=" + sendto + ", message=" + message + ", messagetime=" + messagetime + ", datetime=" + datetime + ", type="
				+ type + ", clienttype=" + clienttype + ", sendtime=" + sendtime + ", state=" + state + ", isComMsg=" + isComMsg + ", newcount=" + newcount + ", username=" + username + ", tousername=" + tousername + ", user_key=" + user_key
				+ ", houseid=" + houseid + ", agentname=" + agentname + ", AgentId=" + agentId + ", agentcity=" + agentcity + ", dataname=" + dataname + "]";
	}


	/**
	 * Returns "" when the key is missing or its value is empty, so the result is never null.
	 * Otherwise the value is URL-decoded as UTF-8, so "%2C" becomes a comma and "+" a space, and
	 * it is kept raw if decoding fails.
	 */
	private String getString(JSONObject json, String key) {
		String  string = "";
		try {
			string = json.getString(key);
			if(StringUtils.isNullOrEmpty(string))return "";
		} catch (Exception e) {
			return "";
		}
		try {
			string = URLDecoder.decode(string, "utf-8");
		} catch (Exception e) {
		}

		return string;
	}
}

/*
 * Keeps the app's local chat store in SQLite through one shared instance. Every message becomes a
 * row in "chat", and each conversation, keyed by user_key, gets a summary row in "chat_trust"; the
 * same handle also serves contacts ("saler"), group members, notices, statistics and search
 * tables. All methods use the one inherited handle `db`, and most of them call open() first so a
 * closed handle is reopened. insert(Chat) is the main write path: inside a transaction it appends
 * the message, recomputes the unread counter, upserts the summary and, through ChatSingleManager
 * callbacks or directly, the contact or group-member row. Most failures are printed and swallowed,
 * so callers get -1, false, 0, null or a partial list rather than an exception.
 */
package com.solvivo.decoration.app.other.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.solvivo.decoration.app.greendao.bean.ScanPageTimeInfo;
import com.solvivo.decoration.app.greendao.bean.ScanTimeInfo;
import com.solvivo.decoration.app.greendao.bean.Searchlist;
import com.solvivo.decoration.app.greendao.bean.TongjiEntity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.entity.ContactHouse;
import com.solvivo.decoration.app.other.im.entity.IMBelowStyle;
import com.solvivo.decoration.app.other.im.entity.MemberInfo;
import com.solvivo.decoration.app.other.im.entity.Noticelist;
import com.solvivo.decoration.app.other.im.entity.SalerInfo;
import com.solvivo.decoration.app.other.im.tools.ChatSingleManager;
import com.solvivo.decoration.app.utils.ExecuteCallBack;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DB  extends BaseDB{
	/**
	 * Paging size constant; the paging queries below write the same limit of 20 as a literal.
	 */
	public final static int PAGE_SIZE = 20;
	/**
	 * Lazily created single instance handed out by getInstance.
	 */
	private static DB mDb;
	/**
	 * Table that receives one row per message.
	 */
	public final static String tableName = "chat";
	/**
	 * Per-conversation summary table: insert(Chat) adds a row here only when none exists for the
	 * user_key and otherwise overwrites the existing one. insert also uses this String as its lock
	 * object.
	 */
	public final static String tableName1 = "chat_trust";

	private DBHelper dbHelper = null;
	Context mContext;
	/**
	 * Assigned on the background thread started by setChatTime.
	 */
	SharedPreferences preferences;
	/**
	 * Opens the writable database right away, so insert helpers that skip open() can use `db`
	 * after construction.
	 */
	private DB(Context context) {
		dbHelper = new DBHelper(context);
		mContext=context;
		createDB();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. The context passed on
	 * later calls is ignored.
	 */
	public static synchronized DB getInstance(Context context) {
		if (mDb == null) {
			mDb = new DB(context);
		}
		return mDb;
	}

	/**
	 * Reopens only when the handle is missing or closed. If opening fails, the trace is printed
	 * and `db` keeps its previous value, which callers then use anyway.
	 */
	public void open() {
		if (db == null || !db.isOpen()) {
			try {
				db = dbHelper.getWritableDatabase();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void createDB() {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Copies every Chat field into ContentValues and returns the new row id, or -1 when
	 * SQLiteDatabase.insert fails. It does not call open(); insert(Chat) opens the handle before
	 * calling it. Unlike add(), it also writes agenthead, dataType and moreUrl.
	 */
	private long insertChat(String talbeName, Chat mChat) {
		ContentValues values = new ContentValues();
		values.put("command", mChat.command); // 消息类型
		values.put("messageid", mChat.messageid);
		values.put("form", mChat.form);
		values.put("sendto", mChat.sendto);// 讯聊对方登录名
		values.put("message", mChat.message);// 消息内容
		values.put("messagetime", mChat.messagetime);// 消息时间
		values.put("datetime", mChat.datetime);// 消息时间 datetime
		values.put("type", mChat.type);// type
		values.put("sendtime", mChat.sendtime);//
		values.put("clienttype", mChat.clienttype);
		values.put("state", mChat.state);//
		values.put("isComMsg", mChat.isComMsg);// 消息收发状态
		values.put("newcount", mChat.newcount);// 信件数量
		values.put("username", mChat.username);// 保存联系人信息
		values.put("tousername", mChat.tousername);// 对方统一用户名
		values.put("user_key", mChat.user_key);
		values.put("houseid", mChat.houseid);
		values.put("agentname", mChat.agentname);// 昵称
		values.put("agentId", mChat.agentId);
		values.put("falg", mChat.falg);
		values.put("agentcity", mChat.agentcity);
		values.put("messagekey", mChat.messagekey);
		values.put("messagetype", mChat.messagetype);
		values.put("dataname", mChat.dataname);
		values.put("videoinfo", mChat.videoInfo);// 视频信息
		values.put("housetype", mChat.houseType);// 房源类型
		values.put("loginname", mChat.loginname);// 那个登录名的
		values.put("chattype", mChat.chattype);
		values.put("agenthead", mChat.agenthead);
		values.put("usertype", mChat.usertype);
		values.put("dataType", mChat.dataType);
		values.put("moreUrl", mChat.moreUrl);

		return db.insert(talbeName, null, values);
	}

	/**
	 * Writes straight through `db` without open(), so it relies on the handle opened in the
	 * constructor or by an earlier call.
	 */
	public long insertIMBelowStyle(String talbeName, IMBelowStyle info) {
		ContentValues values = new ContentValues();
		values.put("Id", info.Id);
		values.put("ChatId", info.ChatId);
		values.put("PicUrl", info.PicUrl);
		values.put("Title", info.Title);
		values.put("Description", info.Description);
		values.put("AddressUrl", info.AddressUrl);
		return db.insert(talbeName, null, values);
	}

	/**
	 * Adds a contact row holding only the SalerInfo fields that the caller filled in; insert(Chat)
	 * uses it from its callbacks.
	 */
	public long insertSaler(String talbeName, SalerInfo mSalerInfo) {
		ContentValues values = new ContentValues();
		values.put("userid", mSalerInfo.userid);
		values.put("username", mSalerInfo.username);
		values.put("phonenumber", mSalerInfo.phonenumber);
		values.put("picture", mSalerInfo.picture);
		values.put("state", mSalerInfo.state);
		values.put("nickname", mSalerInfo.nickname);
		values.put("msgContent", mSalerInfo.msgContent); // 最近一次拉取联系人与我聊的最后一条聊天内容

		return db.insert(talbeName, null, values);
	}

	public boolean set_chat_trustNull(String username) {
		boolean isSuccess = false;
		try {
			// The LIKE pattern is built as "<current username>_<username>_%", so with current user
			// "a" and username "b" it clears message, time and sender on every summary whose key
			// starts with "a_b_".
			String updateSql = "update chat_trust set message='',messagetime='',form='' where  user_key like ?";
			open();
			db.execSQL(updateSql, new Object[] { SolvivoApp.getSelf().getUser_2().username + "_" + username + "_%" });
			// Only an SQLException turns the result to false.
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = false;
		}
		return isSuccess;

	}

	public boolean updatePic(String talbeName, String pic, String nickname,
			String username) {
		boolean isSuccess = true;
		try {
			// The table name goes into the SQL text as is; only the picture, nickname and username
			// values are bound.
			String updateSql = "update " + talbeName + " set picture=?,nickname=? where username=?";
			open();
			db.execSQL(updateSql, new Object[] { pic, nickname, username });
		} catch (SQLException e) {
			isSuccess = false;
		}
		return isSuccess;
	}

	public String searchPic(String username) {
		// queryStrings returns the picture column of every matching saler row. The first non-empty
		// value wins, and "" is returned when there is none.
		String pic = "";
		String where = "username = " + sqlString(username);
		List<String> picList = queryStrings("saler", where, "picture");
		if (picList != null && picList.size() != 0) {
			for (String pictrueString : picList) {
				if (!StringUtils.isNullOrEmpty(pictrueString)) {
					pic = pictrueString;
					break;
				}
			}
		}
		return pic;
	}

	public Long searchUpdate(String username) {
		// Reads the "updata" column and parses the first non-empty value as a long. A missing
		// value gives 0, and so does a non-numeric one such as "abc", because
		// NumberFormatException is caught.
		Long pic = 0l;
		String where = "username = " + sqlString(username);
		List<String> picList = queryStrings("saler", where, "updata");
		if (picList != null && picList.size() != 0) {
			for (String pictrueString : picList) {
				if (!StringUtils.isNullOrEmpty(pictrueString)) {
					try {
						pic = Long.parseLong(pictrueString);
					} catch (NumberFormatException e) {
						pic = 0l;
					}
					break;
				}
			}
		}
		return pic;
	}

	public String searchMsgContent(String username) {
		String contentMsgString = "";
		String where = "username = " + sqlString(username);
		List<String> contentList = queryStrings("saler", where, "msgContent");
		if (contentList != null && contentList.size() != 0) {
			for (String msgContentString : contentList) {
				if (!StringUtils.isNullOrEmpty(msgContentString)) {
					contentMsgString = msgContentString;
					break;
				}
			}
		}
		return contentMsgString;
	}

	/**
	 * Same first-non-empty lookup on nickname. When no nickname is stored, the username passed in
	 * is returned instead, so the result is never the empty placeholder unless the username itself
	 * is empty.
	 */
	public String searchNickname(String username) {
		String nikename = "";
		String where = "username = " + sqlString(username);
		List<String> nikenameList = queryStrings("saler", where, "nickname");
		if (nikenameList != null && nikenameList.size() != 0) {
			for (String nikenamestring : nikenameList) {
				if (!StringUtils.isNullOrEmpty(nikenamestring)) {
					nikename = nikenamestring;
					break;
				}
			}
		}
		if (!StringUtils.isNullOrEmpty(nikename)) {
			return nikename;
		} else {
			return username;
		}

	}

	// 查询saler表中该用户名是否存在
	public boolean usernameIsExist(String username) {
		// insert(Chat)'s callbacks use this to choose between inserting a new contact and updating
		// the existing one.
		String where = "username = " + sqlString(username);
		SalerInfo mSalerInfo = queryObj(
				com.solvivo.decoration.app.other.im.entity.SalerInfo.class,
				"saler", where);
		if (mSalerInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	public String searchRealName(String groupid) {
		// Looks up the logged-in user's own member row in the given group. When no non-empty real
		// name is found it falls back to the user's login name. It returns "" only when nobody is
		// logged in.
		String realname = "";
		if (SolvivoApp.getSelf().getUser_2() != null) {
			String where = "membername = " + sqlString(SolvivoApp.getSelf().getUser_2().username)
					+ " and loginname = " + sqlString(SolvivoApp.getSelf().getUser_2().username)
					+ " and groupid = " + sqlString(groupid);
			List<String> nikenameList = queryStrings("chat_groupmember", where,
					"memberrealname");
			if (nikenameList != null && nikenameList.size() != 0) {
				for (String nikenamestring : nikenameList) {
					if (!StringUtils.isNullOrEmpty(nikenamestring)) {
						realname = nikenamestring;
						break;
					}
				}

			}
			if (StringUtils.isNullOrEmpty(realname))
				realname = SolvivoApp.getSelf().getUser_2().username;
		}

		return realname;

	}

	public boolean isYouKe(String groupid) {
		boolean youke = false;
		// status starts as "0", so the result is true both when the member row's status is "0" and
		// when no row or only empty values are found. A stored "5" or any other value gives false,
		// as does having no logged-in user.
		String status = "0";
		if (SolvivoApp.getSelf().getUser_2() != null) {
			String where = "membername = " + sqlString(SolvivoApp.getSelf().getUser_2().username)
					+ " and loginname = " + sqlString(SolvivoApp.getSelf().getUser_2().username)
					+ " and groupid = " + sqlString(groupid);
			List<String> nikenameList = queryStrings("chat_groupmember", where,
					"status");
			if (nikenameList != null && nikenameList.size() != 0) {
				for (String statusstring : nikenameList) {
					if (!StringUtils.isNullOrEmpty(statusstring)) {
						status = statusstring;
						break;
					}
				}
			}
			if (StringUtils.isNullOrEmpty(status))
				;
			if (status.equals("0"))
				youke = true;
			else if (status.equals("5")) {
			}
		}

		return youke;

	}

	public int getMemberCount(String groupid) {
		// Reads groupusercount for this login and group from chat_groups. When no row matches, a
		// toast asks the user to refresh the group settings. The first non-empty value is parsed,
		// and an empty or non-numeric value yields 0.
		int membercount = 0;
		String result = "";
		if (SolvivoApp.getSelf() != null) {
			String where = "loginname = " + sqlString(SolvivoApp.getSelf().getUser_2().username)
					+ " and groupid = " + sqlString(groupid);
			List<String> nikenameList = queryStrings("chat_groups", where,
					"groupusercount");
			if (nikenameList != null && nikenameList.size() != 0) {
				for (String resultstring : nikenameList) {
					if (!StringUtils.isNullOrEmpty(resultstring)) {
						result = resultstring;
						break;
					}
				}
			}else{
				Utils.toast(mContext, "请点击设置更新群信息获取群人数");
			}
		}
		if(!StringUtils.isNullOrEmpty(result))
		{
			try{
				membercount= Integer.parseInt(result);
			}catch(NumberFormatException e){
				membercount=0;
			}
		}

		return membercount;
	}

	public long insert(Chat mChat) {
		// Return values: -1 when the chat row insert fails, 11111 for chattype "4", which writes
		// no chat row, and otherwise the new chat row id.
		open();
		long id = -1;
		// Locks on the constant table-name String, so concurrent insert calls in this process run
		// one at a time.
		synchronized (tableName1) {
			db.beginTransaction();
			// Records the current time in preferences on a separate thread; it does not take part
			// in the transaction.
			setChatTime();

			// chattype "4" skips the chat table entirely. Any other type that fails to insert ends
			// the transaction without marking it successful, which rolls it back before any
			// summary work happens.
			if (!"4".equals(mChat.chattype)) {
				id = insertChat(tableName, mChat);
				if (-1 == id) {
					db.endTransaction();
					return id;
				}
			}

			try {
				// getNewCount returns the summary's counter only while that summary is unread and
				// was received. For example, with a stored counter of 3, an incoming message with
				// state "1" gets newcount 4, while any other state resets it to 0.
				int newcount = getNewCount(mChat.user_key);
				if ("1".equals(mChat.state)) {
					mChat.newcount = newcount + 1;
				} else {
					mChat.newcount = 0;
				}
				// For chattype 3, 4 or 5 with a non-empty type the counter is pinned to 1. An
				// exception in this block, such as a null chattype, is swallowed and newcount
				// keeps its incoming value.
				if (!StringUtils.isNullOrEmpty(mChat.type) && (mChat.chattype.equals("4")||mChat.chattype.equals("3")||mChat.chattype.equals("5"))) {
					mChat.newcount = 1;
				}
			} catch (Exception e) {
			}

			// Toast commands in chattype "1" and chattypes 3, 4, 5 and 6 only upsert the summary
			// row. They skip the notice-key rewrite and the contact and group-member maintenance
			// below.
			if (("toast".equals(mChat.command) && "1".equals(mChat.chattype))
					|| "4".equals(mChat.chattype)|| "3".equals(mChat.chattype)|| "5".equals(mChat.chattype)|| "6".equals(mChat.chattype)) {
				if (0 == getOneUserMessageCount(mChat.user_key, tableName1)) {
					add(tableName1, mChat);
				} else {
					updateChat(mChat,tableName1);
				}
			} else {

				// These values are kept in finals so the anonymous callbacks can read them and so
				// user_key and agentname can be restored after the temporary rewrite.
				final String myuser_key = mChat.user_key;

				final String myagentname = mChat.agentname;
				final String tousername = StringUtils.getChatNameString(mChat.tousername);

				final String msgContent = mChat.msgContent;

				// Every "qwt_notice" message is filed under the single summary key
				// "qwt_notice_chat" with a fixed display name. Both fields are restored to the
				// caller's values at the end of this branch, but the message text set for "house"
				// commands stays changed.
				if ("qwt_notice".equals(mChat.houseType)) {
					mChat.user_key = "qwt_notice_chat";
					mChat.agentname = "委托通知";
				}
				if ("house".equals(mChat.command)) {
					mChat.message = "推荐房源";
				}

				// Counted after the rewrite, so notices look up the shared key rather than their
				// own.
				int count = getOneUserMessageCount(mChat.user_key, tableName1);
				// isComMsg 0 marks a message the user sent. Its avatar is blanked before the
				// summary write, so the summary row stores an empty agenthead.
				if (mChat.isComMsg==0) {
					mChat.agenthead="";
					// For one-to-one chats the peer's info is refreshed through ChatSingleManager,
					// and a saler row is inserted only if the callback's result has no contact
					// yet. That write happens whenever the callback runs, not under this method's
					// transaction.
					if(mChat.chattype.equals("0"))
					{
						//保存聊天时，判断该用户是否存在于联系人中，若无则插入
						 ChatSingleManager.getChatSingleProxy().updateInfo(tousername, new ExecuteCallBack() {
							@Override
							public void onSuccess(String result) {
								if (!usernameIsExist(result)) {// 联系人中不存在
									SalerInfo salerInfo = new SalerInfo();
									salerInfo.username = tousername;
									salerInfo.msgContent = msgContent;
									insertSaler("saler", salerInfo);
								}
							}

							@Override
							public void onFail(String message) {

							}
						});
					}
					
				}
				
				
				// Upsert of the summary: a new row when the conversation has none, otherwise all
				// columns of the existing row are overwritten by updateChat.
				if (0 == count) {

					add(tableName1, mChat);

				} else {

					updateChat(mChat,tableName1);
						
				}
				// For received messages the sender is recorded. In one-to-one chats (chattype "0")
				// the contact row's last message and nickname are inserted or updated. In group
				// chats (chattype "1") the group member row is maintained, with houseid used as
				// the group id.
				if (mChat.isComMsg==1) {
					
					if("0".equals(mChat.chattype))
					{
						if (!StringUtils.isNullOrEmpty(mChat.command)&& SolvivoApp.getSelf().getUser_2() != null) {
							//保存联系人页面最新一条聊天信息时，也要判断该用户是否存在于联系人中，若无则插入，有就更新
							ChatSingleManager.getChatSingleProxy().updateInfo(tousername, new ExecuteCallBack() {
								@Override
								public void onSuccess(String result) {
									if (!usernameIsExist(result)) {// 联系人中不存在
										SalerInfo mSalerInfo = new SalerInfo();
										mSalerInfo.username = tousername;
										mSalerInfo.msgContent = msgContent;
										mSalerInfo.nickname = myagentname;
										insertSaler("saler", mSalerInfo);
			
									} else {// 联系人中存在
										try {
											open();
											db.execSQL("update saler set msgContent=?,nickname = ? where username=?",
													new Object[] { msgContent, myagentname, tousername });
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							
								@Override
								public void onFail(String message) {
								}
							});
						}
					}else if("1".equals(mChat.chattype))
					{
						if (SolvivoApp.getSelf().getUser_2() != null) {
							MemberInfo mMemberInfo=new MemberInfo();
							mMemberInfo.loginname=SolvivoApp.getSelf().getUser_2().username;
							mMemberInfo.groupid=mChat.houseid;
							mMemberInfo.membername=tousername;
							mMemberInfo.memberrealname=mChat.agentname;
							mMemberInfo.memberavatar=mChat.agenthead;
							// The existence check matches on member name and group. The update in
							// the else branch matches on login name and member name, refreshing
							// the avatar and real name on that member's rows for this login.
							if (!isExist("chat_groupmember","membername=" + sqlString(mMemberInfo.membername)
									+ " and groupid=" + sqlString(mMemberInfo.groupid))) {// 联系人中不存在
								add(mMemberInfo,"chat_groupmember");
							}else
							{
								try {
									open();
									db.execSQL("update chat_groupmember set memberavatar=? , memberrealname=? where loginname=? and membername=?",
											new Object[] { mChat.agenthead, mChat.agentname, mMemberInfo.loginname, tousername });
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}
						}
					}
				}
	
				if ("qwt_notice".equals(mChat.houseType)) {
					mChat.user_key = myuser_key;
					mChat.agentname = myagentname;

				}
			}

			// The chat insert and the summary writes commit together here. add() and updateChat()
			// swallow their own exceptions, so a failed summary write does not stop the chat row
			// from committing.
			db.setTransactionSuccessful();
			db.endTransaction();

			if ("4".equals(mChat.chattype)) {
				// Sentinel used because chattype "4" produced no chat row id.
				return 11111;
			}
			return id;
		}
	}

	private void setChatTime() {
		// A background thread clears the "chat_time_last" preferences file and writes the current
		// time in milliseconds under the key of the same name. Because the write is asynchronous,
		// a reader right after insert can still see the previous value.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				preferences = mContext.getSharedPreferences("chat_time_last", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.clear();
				long temp = System.currentTimeMillis();
				editor.putLong("chat_time_last", temp);
				editor.commit();
			}
		}).start();
	}

	/**
	 * 插入消息体
	 * 
	 * @param from
	 *            表名
	 * @param info
	 *            Chat对象
	 * @return 插入成功 true,反之 false
	 */
	private boolean add(String from, Chat info) {
		// Binds 29 values in the same order as the column list, so the column list and the
		// argument array must be changed together. agenthead, dataType and moreUrl are not
		// written, so a new summary row has no avatar until updateChat fills it in.
		try {
			open();
			db.execSQL(
					"INSERT INTO "
							+ from
							+ "(command,messageid,form,sendto,message,messagetime,datetime,type,clienttype,sendtime,state,isComMsg,newcount,username,tousername,user_key,houseid,agentname,agentId,agentcity,falg,messagekey,messagetype,dataname,videoinfo,housetype,loginname,chattype,usertype) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { info.command, info.messageid, info.form,
							info.sendto, info.message, info.messagetime,
							info.datetime, info.type, info.clienttype,
							info.sendtime, info.state, info.isComMsg,
							info.newcount, info.username, info.tousername,
							info.user_key, info.houseid, info.agentname, info.agentId, info.agentcity,
							info.falg, info.messagekey, info.messagetype, info.dataname, info.videoInfo,
							info.houseType, info.loginname, info.chattype,  info.usertype });

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	//查询联系人消息列表
	public ArrayList<Chat> getDistinctUser(String user_key) {
		// Returns at most 5 one-to-one summaries other than the given key. Rows with state '1'
		// sort before '0', and newer _id values come next. The result is null if the query throws.
		String sql = "select * from chat_trust where  user_key<>" + sqlString(user_key)
				+ " and chattype='0' order by state desc,_id desc limit 5 offset 0";
		return getList(sql);
	}
	
	public List<IMBelowStyle> getIMBelowStyleList(long ChatId) {
		// The numeric ChatId is concatenated directly into the SQL. Id and ChatId are read as text
		// and parsed; if a value cannot be parsed, the catch ends the loop and the rows read so
		// far are returned.
		String sql = "select * from IMBelowStyle where ChatId="+ChatId;
		Cursor cursor = null;
		IMBelowStyle model = null;
		List<IMBelowStyle> list = new ArrayList<IMBelowStyle>();
		open();
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					model = new IMBelowStyle();
					model.Id=Integer.parseInt(cursor.getString(cursor.getColumnIndex("Id")));
					model.ChatId=Long.parseLong(cursor.getString(cursor.getColumnIndex("ChatId")));
					model.PicUrl=cursor.getString(cursor.getColumnIndex("PicUrl"));
					model.Title=cursor.getString(cursor.getColumnIndex("Title"));
					model.Description=cursor.getString(cursor.getColumnIndex("Description"));
					model.AddressUrl=cursor.getString(cursor.getColumnIndex("AddressUrl"));
					
					list.add(model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
	
	public ArrayList<Chat> getOneUserKeyList(String talbeName, String user_key) {
		// Newest rows come first, by _id.
		String sql = "select * from " + talbeName + " where  user_key="
				+ sqlString(user_key) + " order by _id desc";
		return getList(sql);
	}

	public void updateState(String user_key) {
		// Marks received messages as read in both the message table and the summary table.
		updateState(user_key, tableName);
		updateState(user_key, tableName1);
	}
	public void updateFtxxmsState() {
		// Resets the summary stored under the fixed key "ftxxms". Unlike updateState, it has no
		// isComMsg filter.
		String sql="update chat_trust set state='0',newcount=0 where user_key=?";
		try {
			open();
			db.execSQL(sql, new Object[] { "ftxxms" });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 更新chat或者chat_trust表中，isComMsg=1的所有消息state为0（已阅读），newcount为0（未读消息数）
	 * @param user_key
	 * @param talbeName
	 */
	private void updateState(String user_key, String talbeName) {
		// Failures are only printed.
		String sql="update " + talbeName + " set state='0',newcount=0 where user_key=?  and isComMsg=1";
		try {
			open();
			db.execSQL(sql, new Object[] { user_key });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void updateColum(long id, String colum, String value) {
		
		// Applies the same _id and column update to both tables in turn.
		updateColum(tableName, id, colum, value);
		updateColum(tableName1, id, colum, value);
	}
	public void updateColum(long id, String colum, String value, int talbe) {
		// Table selector: 1 means chat, 2 means chat_trust, and any other value means both.
		switch (talbe) {
		case 1:
			updateColum(tableName, id, colum, value);
			break;
		case 2:
			updateColum(tableName1, id, colum, value);
			break;
		default:
			updateColum(tableName, id, colum, value);
			updateColum(tableName1, id, colum, value);
			break;
		}
	}
	
	public void updateColum(String tablename, long id, String colum, String value) {
		// The column name is spliced into the SQL, so it must be a real column name; only the
		// value and _id are bound.
		String sql = "update "+tablename+" set " + colum + "=? where _id=?";
		try {
			open();
			db.execSQL(sql, new Object[] { value, id });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void updateColum(String tablename, String messagekey, String colum, String value) {
		// Same as the _id form, but rows are matched by messagekey.
		String sql = "update "+tablename+" set " + colum + "=? where messagekey=?";
		try {
			open();
			db.execSQL(sql, new Object[] { value, messagekey });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void updateColum(String messagekey, String colum, String value, int talbe) {
		switch (talbe) {
		case 1:
			updateColum(tableName, messagekey, colum, value);
			break;
		case 2:
			updateColum(tableName1, messagekey, colum, value);
			break;
		default:
			updateColum(tableName, messagekey, colum, value);
			updateColum(tableName1, messagekey, colum, value);
			break;
		}
	}
	public void updateColum(String tablename, String colum, String value,String wherecolum, String wherevalue) {
		// The statement text is logged before it runs; the set and where column names are spliced
		// in, and only the two values are bound.
		String sql = "update "+tablename+" set " + colum + "=? where "+wherecolum+"=?";
		UtilsLog.e("congjianfei", "sql="+sql);
		try {
			open();
			db.execSQL(sql, new Object[] { value, wherevalue });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void updateColum(String colum, String value, String wherecolum,String wherevalue, int talbe) {
		// Uses the same selector as the other overloads: 1 means chat, 2 means chat_trust, and
		// anything else means both.
		switch (talbe) {
		case 1:
			updateColum(tableName, colum, value,wherecolum,wherevalue);
			break;
		case 2:
			updateColum(tableName1, colum, value,wherecolum,wherevalue);
			break;
		default:
			updateColum(tableName, colum, value,wherecolum,wherevalue);
			updateColum(tableName1, colum, value,wherecolum,wherevalue);

			break;
		}
	}

	private boolean updateChat(Chat mChat, String talbe) {
		String updateSql="";
		boolean isSuccess = true;
		
		// Overwrites 28 columns on every row with this user_key, with user_key bound last.
		// username, dataType and moreUrl are left as they were. Any exception turns the result to
		// false.
		updateSql = "update "
				+ talbe
				+ " set command=?,messageid=?,form=?,sendto=?,message=?,messagetime=?,datetime=?,type=?,clienttype=?,sendtime=?,state=?,isComMsg=?,newcount=?,falg=?,messagekey=?,messagetype=?,dataname=?,videoinfo=?,housetype=?,loginname=?,chattype=?,agentname=?,houseid=?,tousername=?,agentid=?,agentcity=?,agenthead=?,usertype=?"
				+ "where user_key=?";
		try {
			open();
			db.execSQL(updateSql, new Object[] { mChat.command,mChat.messageid,
					mChat.form,mChat.sendto,mChat.message,mChat.messagetime,mChat.datetime,mChat.type,mChat.clienttype,mChat.sendtime,mChat.state,mChat.isComMsg,mChat.newcount,
					mChat.falg,mChat.messagekey,mChat.messagetype,mChat.dataname,mChat.videoInfo,
					mChat.houseType,mChat.loginname,mChat.chattype,mChat.agentname,mChat.houseid,mChat.tousername,mChat.agentId,mChat.agentcity,mChat.agenthead,
					mChat.usertype,
					mChat.user_key });
		} catch (Exception e) {
			isSuccess = false;
		}
		return isSuccess;
	}

	private boolean updateChatSend(Chat mChat, String talbe) {
		String updateSql="";
		boolean isSuccess = true;

		// Same statement and bind order as updateChat.
		updateSql = "update "
				+ talbe
				+ " set command=?,messageid=?,form=?,sendto=?,message=?,messagetime=?,datetime=?,type=?,clienttype=?,sendtime=?,state=?,isComMsg=?,newcount=?,falg=?,messagekey=?,messagetype=?,dataname=?,videoinfo=?,housetype=?,loginname=?,chattype=?,agentname=?,houseid=?,tousername=?,agentid=?,agentcity=?,agenthead=?,usertype=?"
				+ "where user_key=?";
		try {
			open();
			db.execSQL(updateSql, new Object[] { mChat.command,mChat.messageid,
					mChat.form,mChat.sendto,mChat.message,mChat.messagetime,mChat.datetime,mChat.type,mChat.clienttype,mChat.sendtime,mChat.state,mChat.isComMsg,mChat.newcount,
					mChat.falg,mChat.messagekey,mChat.messagetype,mChat.dataname,mChat.videoInfo,
					mChat.houseType,mChat.loginname,mChat.chattype,mChat.agentname,mChat.houseid,mChat.tousername,mChat.agentId,mChat.agentcity,mChat.agenthead,
					mChat.usertype,
					mChat.user_key });
		} catch (Exception e) {
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 查询指定表名，指定条件
	 * 
	 * @param goalColum
	 *            查询结果需要放进list的值
	 * @param where
	 *            条件
	 * @param whereValue
	 *            条件的值
	 * @param talbe
	 *            要查询的表名
	 * @return 返回符合条件的goal所有值
	 */
	public synchronized String getWhereColum(String goalColum, String where,
			String whereValue, String talbe) {
		// An empty or null table name defaults to chat_trust. The ordering and limit are appended
		// to the where text, so queryString yields only the newest matching row's value, or null
		// when nothing matches. For example, ("message", "user_key", "k", "") runs SELECT message
		// FROM chat_trust where user_key='k' order by _id desc limit 0,1.
		if (StringUtils.isNullOrEmpty(talbe)) {
			talbe = tableName1;
		}
		open();
		return queryString(talbe, where + "=" + sqlString(whereValue) + " order by _id desc limit 0,1", goalColum);
	}

	/**
	 * 查询某一对人指定类型的列表（命令通知列表）
	 * 
	 * @param command
	 * @param user_key
	 * @return
	 */
	public List<Chat> getCommandChatMessage(String command, String user_key) {
		// Matches both the plain command and its "group_"-prefixed form, oldest first, and returns
		// null instead of an empty list.
		String commandgroup = "group_" + command;
		String sql = "select * from chat where (command=" + sqlString(command) + " or command="
				+ sqlString(commandgroup) + ") and user_key=" + sqlString(user_key) + " order by _id";
		ArrayList<Chat> list = getList(sql);
		if (list.size() <= 0) {
			list = null;
		}
		return list;
	}

	/**
	 * 更新消息为发送成功状态
	 * 
	 * @param message_id
	 */
	public void updateSendSecess(String message_id) {
		// falg "1" means the send succeeded, "2" means it failed, and isRunSend treats "0" as
		// still sending.
		upddateSendState(message_id, "1");
	}

	/**
	 * 更新消息为发送失败状态
	 * 
	 * @param message_id
	 */
	public void updateSendFail(String message_id) {
		upddateSendState(message_id, "2");
	}

	/**
	 * 更新消息的发送状态
	 * 
	 * @param message_id
	 * @param falg
	 */
	public void upddateSendState(String message_id, String falg) {
		// Only the message table is updated, matched by messagekey.
		String sql = "update chat set falg=? where messagekey=?";
		try {
			open();
			db.execSQL(sql, new Object[] { falg, message_id });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private boolean isRunSend(String message_id) {
		int count = 0;
		// Counts rows for this key that are still marked "0", the in-progress value.
		String sql = "select count(*) from chat where messagekey=?  and falg=?";
		Cursor cursor = null;
		try {
			open();
			cursor = db.rawQuery(sql, new String[] { message_id, "0" });
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检查发送状态（是否是超时发送失败）
	 * 
	 * @param message_id
	 * @return
	 */
	public boolean isFail(String message_id) {
		// A message still at "0" when this runs is switched to the failed state and true is
		// returned. The check and the update are separate statements, not one transaction.
		boolean isFail = isRunSend(message_id);
		if (isFail) {
			updateSendFail(message_id);
		}
		return isFail;
	}

	// 留言提交成功后执行的方法
	public void updateLiuyan(long id) {
		// Marks the row with this _id as read in both tables.
		updateLiuyan(id, tableName);
		updateLiuyan(id, tableName1);
	}

	public void updateLiuyan(long id, String tableName) {
		// The id is concatenated as a number, and the statement runs through updateData.
		String updateSql ="update " + tableName + " set state='0',newcount=0 where _id="+id;
		updateData(updateSql);
	}

	public Integer getAllNewCount() {
		int count = 0;
		// Counts unread received messages across all conversations, as single messages rather than
		// conversations.
		String sql = "select count(1) from chat where  state=? and isComMsg=1";
		open();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { "1" });
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	public Integer getCountNewContact() {
		int count = 0;
		// Counts summary rows in the unread state, with no filter on message direction.
		String sql = "select count(1) from chat_trust where  state=?";
		open();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { "1" });
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	public Integer getNewCount(String user_key) {
		int count = 0;
		// Returns the unread counter of the conversation's summary. It is 0 when there is no
		// summary, when the summary is read, or when the last stored message was sent by the user.
		String sql = "select newcount from chat_trust where user_key=? and state=? and isComMsg=1 ";
		open();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { user_key, "1" });
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	// state==1的所有数据（state为1表示未读）
	public ArrayList<Chat> getNewMessage(String user_key) {
		// Oldest first, so unread messages come out in arrival order.
		String sql = "select * from chat where state='1' and user_key=" + sqlString(user_key) + " order by _id asc";
		return getList(sql);
	}

	public ArrayList<Chat> getChatList(String user_key, long form) {
		// Pages backwards from an exclusive _id bound. The inner query takes the 20 newest rows
		// below form and the outer query puts them in ascending order. For example, with rows 1 to
		// 99 and form 100 it returns rows 80 to 99, and passing 80 next returns rows 60 to 79.
		String sql = "select * from  (select * from chat where  user_key="
				+ sqlString(user_key) + " and _id<" + form
				+ " order by _id desc limit 20 offset 0) order by _id asc";
		return getList(sql);
	}

	public ArrayList<Chat> getAllList(long form) {
		// Returns 20 summaries below the exclusive _id bound, newest first.
		String sql = "select * from chat_trust where  _id<" + form
				+ " order by _id desc limit 20 offset 0";
		return getList(sql);
	}

	public ArrayList<Chat> getList(String sql) {
		// Returns null if rawQuery throws, or an empty list if no rows match. The cursor is closed
		// in every case.
		ArrayList<Chat> list = null;
		Cursor cursor = null;
		open();
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				list = getChatListFromCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public <T> String queryString(String table, String where, String goal) {
		open();
		boolean isHave = false;
		StringBuffer ids = new StringBuffer();
		// Joins the goal column of every matching row with commas and returns null when no row
		// matches. For example, rows "a" and "b" give "a,b". goal must be a plain column name that
		// getColumnIndex can find in the result.
		String sql = "SELECT "+ goal + " FROM "+table+" "
				+ (StringUtils.isNullOrEmpty(where) ? "" : ("where " + where));
		UtilsLog.e("sql", sql);
		Cursor cursor = db.rawQuery(sql, null);
		int count = cursor.getCount();
		try {

			if(count>0)
			{
				isHave = true;
			}
			while (cursor.moveToNext()) {
					String columName=cursor.getString(cursor.getColumnIndex(goal));
					ids.append(columName);
					ids.append(",");
				
			}

			if (ids.length() > 1) {
				ids.deleteCharAt(ids.length() - 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isHave ? ids.toString():null ;
	}

	/**
	 * The where text is inserted raw after the table name, so it must carry its own "where"
	 * keyword. form is a time string in "yyyy-MM-dd HH:mm:ss". For each row whose messagetime is
	 * later than it, the row's form value is appended followed by a comma, and the trailing comma
	 * is kept. A parse failure stops collecting and returns what was gathered so far.
	 */
	public <T> String queryStringForm(String table, String where, String form) {
		open();
		StringBuffer ids = new StringBuffer();

		String sql = "select * from " + table + " " + where + " order by _id DESC";
		UtilsLog.i("sql", sql);
		List<Chat> list = getList(sql);
		if (list.size() < 0)
			return null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = sdf.parse(form);
			for (Chat mChat : list) {
				Date c = sdf.parse(mChat.messagetime);
				if (d.getTime() < c.getTime()) {
					String columName = mChat.form;
					ids.append(columName);
					ids.append(",");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids.toString();
	}



	/**
	 * 删除联系人表中数据
	 * 
	 * @param user_key
	 * @return
	 */
	public boolean deleteContact(String user_key) {
		// Reports true regardless of what the delete does.
		boolean isSuccess = true;
		String sql = "DELETE FROM chat_trust WHERE user_key=" + sqlString(user_key);
		updateData(sql);
		return isSuccess;
	}
	
	/**
	 * Removes the conversation from both the message and summary tables.
	 */
	public void deleteUserChat(String user_key) {
		deleteUserChat(user_key,tableName);
		deleteUserChat(user_key,tableName1);
	}
	/**
	 * 删除聊天表中某个人的数据
	 * @param user_key
	 * @param table
	 */
	public void deleteUserChat(String user_key,String table) {
		String sql ="DELETE FROM "+table+" WHERE user_key=" + sqlString(user_key);
		updateData(sql);
	}

	/**
	 * Deletes by message key from both tables. The column is spelled "messageKey" below, which
	 * matches messagekey because SQLite column names are not case-sensitive.
	 */
	public void deleteChat(String messagekey) {
		deleteChat(messagekey,tableName);
		deleteChat(messagekey,tableName1);
	}

	/**
	 * 根据指定条件删除指定表中数据
	 * @param whereName
	 * @param whereValue
	 * @param talbe
	 */
	public void deleteChat(String whereName,String whereValue, String talbe) {
		// Only the value is escaped; the column name is spliced into the where text handed to
		// delete.
		delete(talbe, whereName+"="+sqlString(whereValue));
	}
	public void deleteChat(String messagekey,String tableName) {

		deleteChat("messageKey", messagekey, tableName);
	}

	public void deleteChatContact(long _id) {
			delete(tableName1, "_id='"+_id+"'");
	}

	public long getWholeContact() {
		// Counts every summary row, because the where clause is empty.
		long count = getCount(tableName1, "");
		return count;
	}

	public long getCountContact() {
		open();
		// 7 days in milliseconds, 604,800,000, which still fits in an int. The cut-off day string
		// from Tools.getDateNoHMS is compared as text with messagetime.
		long befor = 7 * 24 * 60 * 60 * 1000;
		String currentdate = Tools.getDateNoHMS(System.currentTimeMillis()
				- befor);
		UtilsLog.e("congjianfei", "currentDate=select count(1) from " + tableName1 + " where messagetime>='" + currentdate + "'");
		long count = getCount(tableName1, "messagetime>='" + currentdate + "'");
		return count;
	}

	public long getALLNewCountContact() {
		// Counts every unread row in the message table, whatever its direction.
		long count = getCount(tableName, " state=1");
		return count;
	}

	public long getALLNewCountContactTuijian() {
		long count = getCount("TuiJianFangYuan", "state='1'");
		return count;
	}

	/**
	 * Returns up to 20 summaries below the exclusive _id bound, newest first. An empty list means
	 * no rows matched; a column read failure returns the rows mapped so far.
	 */
	public List<ContactHouse> getAllContactHouse(long form) {

		List<ContactHouse> m_List_contact;
		open();
		String sql = "select * from " + tableName1 + " where  _id<" + form
				+ " order by _id desc limit 20 offset 0";
		Cursor cursor = null;
		m_List_contact = null;
		try {
			m_List_contact = new ArrayList<ContactHouse>();
			cursor = db.rawQuery(sql, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					ContactHouse chat = new ContactHouse();

					chat._id = cursor.getString(cursor.getColumnIndex("_id"));

					// ContactHouse fields are filled from differently named columns, for example
					// houseid from command, time from message, phone from messagetime and x from
					// user_key. Readers must use this mapping rather than the field names.
					chat.houseid = cursor.getString(cursor.getColumnIndex("command"));
					chat.title = cursor.getString(cursor.getColumnIndex("messageid"));
					chat.projcode = cursor.getString(cursor.getColumnIndex("form"));
					chat.contact_name = cursor.getString(cursor.getColumnIndex("sendto"));
					chat.time = cursor.getString(cursor.getColumnIndex("message"));
					chat.phone = cursor.getString(cursor.getColumnIndex("messagetime"));
					chat.issms = cursor.getString(cursor.getColumnIndex("datetime"));
					chat.istel = cursor.getString(cursor.getColumnIndex("state"));
					chat.smsbody = String.valueOf(cursor.getInt(cursor.getColumnIndex("isComMsg"))); // 消息收发状态，用来判断是否是comMsg
					chat.type = cursor.getString(cursor.getColumnIndex("type"));
					chat.city = cursor.getString(cursor.getColumnIndex("newcount"));
					chat.x = cursor.getString(cursor.getColumnIndex("user_key"));
					chat.y = cursor.getString(cursor.getColumnIndex("username")); // 保存联系人信息
					chat.price = cursor.getString(cursor.getColumnIndex("tousername"));

					chat.district = cursor.getString(cursor.getColumnIndex("clienttype"));
					chat.purpose = cursor.getString(cursor.getColumnIndex("agentname"));

					chat.comarea = cursor.getString(cursor.getColumnIndex("agentId"));
					chat.floor = cursor.getString(cursor.getColumnIndex("agentcity"));
					chat.housetype = cursor.getString(cursor.getColumnIndex("housetype"));
					m_List_contact.add(chat);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return m_List_contact;
	}

	/**
	 * Same column mapping as getAllContactHouse, limited to the last 7 days and ordered by
	 * messagetime. It also fills houseid_for_newhouse from the houseid column.
	 */
	public List<ContactHouse> getAllContactHouseRecently(long form) {

		List<ContactHouse> m_List_contact;
		open();
		long befor = 7 * 24 * 60 * 60 * 1000;
		String currentdate = Tools.getDateNoHMS(System.currentTimeMillis()
				- befor);
		String sql = "select * from " + tableName1 + " where  _id<" + form
				+ " and messagetime>='" + currentdate
				+ "' order by messagetime desc limit 20 offset 0";
		Cursor cursor = null;
		m_List_contact = null;
		try {
			m_List_contact = new ArrayList<ContactHouse>();
			cursor = db.rawQuery(sql, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					ContactHouse chat = new ContactHouse();

					chat._id = cursor.getString(cursor.getColumnIndex("_id"));

					chat.houseid = cursor.getString(cursor.getColumnIndex("command"));
					chat.title = cursor.getString(cursor.getColumnIndex("messageid"));
					chat.projcode = cursor.getString(cursor.getColumnIndex("form"));
					chat.contact_name = cursor.getString(cursor.getColumnIndex("sendto"));
					chat.time = cursor.getString(cursor.getColumnIndex("message"));
					chat.phone = cursor.getString(cursor.getColumnIndex("messagetime"));
					chat.issms = cursor.getString(cursor.getColumnIndex("datetime"));
					chat.istel = cursor.getString(cursor.getColumnIndex("state"));
					chat.smsbody = String.valueOf(cursor.getInt(cursor.getColumnIndex("isComMsg"))); // 消息收发状态，用来判断是否是comMsg
					chat.type = cursor.getString(cursor.getColumnIndex("type"));
					chat.city = cursor.getString(cursor.getColumnIndex("newcount"));
					chat.x = cursor.getString(cursor.getColumnIndex("user_key"));
					chat.y = cursor.getString(cursor.getColumnIndex("username")); // 保存联系人信息
					chat.price = cursor.getString(cursor.getColumnIndex("tousername"));

					chat.district = cursor.getString(cursor.getColumnIndex("clienttype"));
					chat.purpose = cursor.getString(cursor.getColumnIndex("agentname"));
					chat.comarea = cursor.getString(cursor.getColumnIndex("agentId"));
					chat.floor = cursor.getString(cursor.getColumnIndex("agentcity"));
					chat.houseid_for_newhouse = cursor.getString(cursor.getColumnIndex("houseid"));						
					chat.housetype = cursor.getString(cursor.getColumnIndex("housetype"));
					m_List_contact.add(chat);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return m_List_contact;
	}

	/**
	 * 获取最新的一条消息，没有就返回null
	 * 
	 * @param where
	 * @return
	 */
	public Chat queryFirst(String where) {
		// "where " is prefixed only when the text does not already contain "where". The text is
		// otherwise passed through unchanged, so any ordering must come from the caller, and the
		// first row of that order is returned.
		if (!StringUtils.isNullOrEmpty(where) && !where.contains("where"))
			where = "where " + where;

		String sql = "select * from " + tableName + " " + where;

		UtilsLog.i("sql", sql);

		List<Chat> list = getList(sql);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}

		return null;
	}

	public Chat queryMostRecently() {
		Chat result = null;
		// There is no ORDER BY, so which unread received row comes back is left to SQLite.
		String sql = "select  * from " + tableName + " where state='1' and isComMsg='1' limit 0,1";
		ArrayList<Chat> tempList = getList(sql);
		if (tempList != null && tempList.size() > 0) {
			result = tempList.get(0);
		}

		return result;
	}

	public void deleteAndUpdateTable(Chat mChat) {
		try {
			// A sent message that has no row id yet is located by its messagekey before the
			// delete.
			if(mChat.isComMsg==0&&mChat._id<1)
			{
				mChat._id= Integer.valueOf(queryString(tableName, "messagekey="+sqlString(mChat.messagekey),"_id"));
				deleteChat("_id", String.valueOf(mChat._id),tableName);
			}else
			{
				deleteChat("_id", String.valueOf(mChat._id),tableName);
			}
			
			
			// Rebuilds the summary after the delete. If the deleted row was newer than the latest
			// remaining row, the summary is overwritten from that row; if none remain, the summary
			// is removed. For example, with messages 10, 11 and 12, deleting 12 rewrites the
			// summary from 11, while deleting 10 leaves it unchanged.
			Chat tempEntity = queryRecentlyContactChat(mChat.user_key);
			if (tempEntity != null) {
				if (mChat._id > tempEntity._id) {
					updateChat(tempEntity, tableName1);
				}
			} else {
				deleteChat("user_key",mChat.user_key,tableName1);
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getOneUserMessageCount(String user_key, String table) {
		int count = 0;
		// Returns 0 when the query fails as well as when no row matches.
		String sql = "select count(1) from " + table + " where  user_key=" + sqlString(user_key);
		open();
		try {
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * 根据user_key查询最新数据
	 * 
	 * @param user_key
	 * @return
	 */
	public Chat queryRecentlyContactChat(String user_key) {
		Chat result = null;
		// Returns the newest message row for the conversation, or null.
		String sql = "select * from chat where user_key=" + sqlString(user_key) + " order by _id desc limit 0,1;";
		ArrayList<Chat> tempList = getList(sql);
		if (tempList != null && tempList.size() > 0) {
			result = tempList.get(0);
		}

		return result;
		
	}
	
	/**
	 * 根据agentname查询对方发过来的最新数据
	 * 
	 * @param agentname
	 * @return
	 */
	public Chat queryRecentlyContactChatByName(String agentname) {
		Chat result = null;
		// Returns only the newest received row for that agent name.
		String sql = "select * from chat where agentname=" + sqlString(agentname) + " and isComMsg=1 order by _id desc limit 0,1;";
		ArrayList<Chat> tempList = getList(sql);
		if (tempList != null && tempList.size() > 0) {
			result = tempList.get(0);
		}

		return result;
	}

	/**
	 * 根据user_key查询签客最新数据
	 * 
	 * @param user_key
	 * @return
	 */
	public Chat queryRecentlyQianke(String user_key) {
		Chat result = null;
		// Fetches the two newest received "qianke" rows. When both exist, an update runs on that
		// key's older qianke rows below the newest one's _id, and if that update throws, null is
		// returned instead of the newest row.
		String sql = "select * from chat where user_key=" + sqlString(user_key) + " and housetype='qianke' and isComMsg=1 order by _id desc limit 0,2;";
		ArrayList<Chat> tempList = getList(sql);
		if (tempList != null && tempList.size() > 0) {
			result = tempList.get(0);
			if (tempList.size() >= 2) {

				String updateSql = "update chat set housetype=@null where housetype='qianke' and isComMsg=1 and user_key=? and _id<?";
				try {
					open();
					db.execSQL(updateSql, new String[] { user_key,
							String.valueOf(result._id) });

				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}

			}
		}



		return result;
	}
	
	/**
	 * 获取所有委托通知
	 * 
	 * @return
	 */
	public ArrayList<Chat> getEntrustChatList() {
		ArrayList<Chat> mList = null;
		open();
		User user2 = SolvivoApp.getSelf().getUser_2();
		// For each user_key, picks the row whose _id is the highest among this login's
		// "qwt_notice" rows for that key, which gives the latest notice per conversation.
		String sql = "select * from chat as a  where _id= (select max(_id) from chat as b  where housetype='qwt_notice' and loginname="
				+ sqlString(user2.username)
				+ " and a.user_key=b.user_key )";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				mList = getChatListFromCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}


	/**
	 * 获取所有联系人列表，chat_trust表
	 * 
	 * @param _id
	 * @param whereExtras
	 * @return
	 */
	public ArrayList<Chat> getWholeContact(long _id, String whereExtras){
		ArrayList<Chat> mList = null;
		open();
		User user2 = SolvivoApp.getSelf().getUser_2();
		String sqlApendString = "";
		if (StringUtils.isNullOrEmpty(whereExtras))
			sqlApendString = "";
		else
			sqlApendString = " and " + whereExtras + " ";
		String sql;
		if (user2 != null) {
			// Matches summaries below the exclusive _id bound that belong to the current login or
			// have no login name, with no row limit, newest messagetime first. The extra filter is
			// appended as raw SQL. Without a logged-in user, only rows without a login name match.
			sql = "select * from chat_trust where  _id<" + _id
					+ " and (loginname IS NULL OR loginname='' OR loginname="
					+ sqlString(user2.username) + ") " + sqlApendString
					+ "order by messagetime desc";
		} else {
			sql = "select * from chat_trust where  _id<" + _id
					+ " and (loginname IS NULL OR loginname='')"
					+ sqlApendString + " order by messagetime desc";
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				mList = getChatListFromCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return mList;
	}
	
	/**
	 * 获取最近7天的联系人列表
	 * 
	 * @param _id
	 * @return
	 */
	public ArrayList<Chat> getAllContact(long _id){
		ArrayList<Chat> mList = null;
		open();
		// Same 7-day cut-off as getCountContact, returning at most 20 summaries ordered by
		// messagetime.
		long befor = 7 * 24 * 60 * 60 * 1000;
		String currentdate = Tools.getDateNoHMS(System.currentTimeMillis()
				- befor);
		String sql = "select * from chat_trust where  _id<" + _id
				+ " and messagetime>='" + currentdate
				+ "' order by messagetime desc limit 20 offset 0";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				mList = getChatListFromCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * Reads from the cursor's current position to the end, passing one shared ColumnsMap instance
	 * to Tools.getChatBean for every row.
	 */
	private ArrayList<Chat> getChatListFromCursor(Cursor cursor) {
		ArrayList<Chat> mList;
		mList = new ArrayList<Chat>();
		ChatMsgAdapter.ColumnsMap columnsMap = new ChatMsgAdapter.ColumnsMap();
		while (cursor.moveToNext()) {
			mList.add(Tools.getChatBean(cursor, columnsMap));
		}
		return mList;
	}

	private static String sqlString(String value) {
		// DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles any quote
		// inside it, so O'Neil becomes 'O''Neil'. String.valueOf turns a null into the text null
		// before quoting.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}


	/**
	 * The table name comes from the caller, and the row is inserted straight through `db` without
	 * calling open().
	 */
	public long insertTongjiDAO(String TongjiDAO, TongjiEntity info) {
		ContentValues values = new ContentValues();
		values.put("PageID", info.PageID);
		values.put("Count", info.Count);
		values.put("First", info.First);
		values.put("Last", info.Last);

		return db.insert(TongjiDAO, null, values);
	}

	/**
	 * Stores one start and end pair in the caller-named table.
	 */
	public long insertScanTimeInfoDAO(String TongjiDAO, ScanTimeInfo info) {
		ContentValues values = new ContentValues();
		values.put("Start", info.Start);
		values.put("End", info.End);

		return db.insert(TongjiDAO, null, values);
	}

	/**
	 * Stores a page id with its start and end values.
	 */
	public long insertScanPageTimeInfoDAO(String TongjiDAO, ScanPageTimeInfo info) {
		ContentValues values = new ContentValues();
		values.put("PageID", info.PageID);
		values.put("ST", info.ST);
		values.put("ET", info.ET);

		return db.insert(TongjiDAO, null, values);
	}
	
	public long insertNoticelistDAO(String table, Noticelist info) {
		long l=0;
		// Skips the insert when a row with this noticeid already exists. It returns 0 in that
		// case, otherwise the new row id or -1.
		if(noticelistDAOCount(table, info)<=0){
		ContentValues values = new ContentValues();
		values.put("createtime", info.createtime);
		values.put("noticedesc", info.noticedesc);
		values.put("noticeid", info.noticeid);

		l= db.insert(table, null, values);
		}
		return l;
	}
	
	public int noticelistDAOCount(String table, Noticelist info) {
		int c = 0;

		
		try {
			open();
     // The count is read through the alias c. Any exception returns 0, which lets
     // insertNoticelistDAO go ahead and insert.
     Cursor cursor = db.rawQuery("select count(*) c from " + table + " where noticeid=" + sqlString(info.noticeid), null);

            while (cursor.moveToNext()) {
                c = cursor.getInt(cursor.getColumnIndex("c"));
            }
        } catch (Exception e) {
            return 0;
        } 

		return c;
	}

	/**
	 * No duplicate check; every call adds a row.
	 */
	public long insertSearchItemDAO(String tableName, Searchlist info) {
		ContentValues values = new ContentValues();
		values.put("category", info.category);
		values.put("content", info.content);

		return db.insert(tableName, null, values);
	}
	
    /**
     * 取第一条
     */
    public Chat getRMHDCursor() {
    	Chat chat=null;
    	try {       
    		// Newest summary row under the fixed key "ftxrmhd", or null when there is none or the
    		// lookup throws.
    		ArrayList<Chat> mList =getOneUserKeyList(tableName1,"ftxrmhd");
    		if (mList!=null&&mList.size()>0) {
    			 chat=mList.get(0);
                 }
        } catch (Exception e) {
        } 
   	
        return chat;
    }

	public void updateRMHDState(int i) {
		String updateSql="";
		// A value of 1 marks the "ftxrmhd" summary unread with a count of 1; any other value marks
		// it read with 0. messagetype is reset to '0' in both cases.
		if(i==1)
		{
		updateSql="update " + tableName1 + " set state='1',messagetype='0',newcount=1 where user_key=?";
		
		}else
		{
		updateSql="update " + tableName1 + " set state='0',messagetype='0',newcount=0 where user_key=?";	
		}
		try {
			open();
			db.execSQL(updateSql, new Object[] { "ftxrmhd" });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	
}

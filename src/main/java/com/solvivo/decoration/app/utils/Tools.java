/*
 * Gathers static helpers for the chat and network layers: building JSON request bodies from string
 * maps, reading URL-decoded JSON values, turning a chat cursor row into a Chat, querying and
 * updating the chat tables through SolvivoApp's database, sending local broadcasts, and formatting
 * timestamps. The database helpers splice caller strings into SQL text after passing them through
 * escapeSql. The network helpers hand a parameter map to NetManager and return the response body,
 * letting exceptions reach the caller. isTimeOut combines a stored switch, network state, a
 * foreground check and a stored last-connection time to decide whether more than 24 hours have
 * passed.
 */
package com.solvivo.decoration.app.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.NetManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.entity.Chat;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
	/**
	 * Action strings for local broadcasts; broadcastTag is used by sendRefreshBroadcast together
	 * with a Chat extra, while sendErrorBroadcast sends whatever action it is given with no
	 * extras.
	 */
	public final static String broadcastTag = "RefreshChat_broadcast";
	public final static String broadcastTag_groupexit = "GroupError_exit";
	public final static String broadcastTag_groupdelete = "GroupError_delete";
	public final static String broadcastTag_loignbreak = "GroupError_loignbreak";

	/**
	 * 转化JSON
	 */
	public static String getJsonForMap(HashMap<String, String> map) {
		String value = "";
		// Builds the object text by hand, writing each pair as "key":"value" followed by a comma;
		// keys are written as given, and values are URL-encoded in UTF-8, so {name=a b} gives
		// {"name":"a+b"}. Null or empty values become "", and an encoding failure leaves the raw
		// value in place.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (Map.Entry<String, String> entry : map.entrySet()) {
			sb.append("\"");
			sb.append(entry.getKey());
			sb.append("\"");
			sb.append(":");
			sb.append("\"");
			value = entry.getValue();
			if (StringUtils.isNullOrEmpty(value)) {
				value = "";
			} else {
				try {
					value = URLEncoder.encode(value, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sb.append(value);
			sb.append("\"");
			sb.append(",");
		}
		// Overwrites the trailing comma of the last pair with the closing brace.
		sb.setCharAt(sb.length() - 1, '}');
		UtilsLog.e("url", "requestJson=" + sb.toString());
		return sb.toString();
	}

	/**
	 * 对象转json 字符串
	 * 
	 * @param map
	 *            请求参数
	 */
	public static String getJsonStr(HashMap<String, String> map) {
		String jsonresult = "";
		try {
			// Unlike getJsonForMap, values are not URL-encoded; JSONObject quotes and escapes them
			// itself, and a JSONException leaves the result as "".
			JSONObject jsonObject = new JSONObject();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				jsonObject.put(entry.getKey(), entry.getValue());
			}
			jsonresult = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonresult;
	}

	/**
	 * 聊天Service 是否在运行。
	 */
	public static boolean isServiceRunning(Context mContext) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE requests every running service; the match is on the exact fully
		// qualified class name and stops at the first hit.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : serviceList) {
			if ("com.solvivo.decoration.app.service.ChatService".equals(info.service.getClassName())) {
				isRunning = true;
				break;
			}

		}
		return isRunning;
	}

	/**
	 * 解析json字符串
	 * 
	 * @param jsonObject
	 *            JSONObject对象
	 * @param node
	 *            节点名
	 */
	public static String getString(JSONObject jsonObject, String node) {
		String value = "";
		try {
			// getString throws for a missing node, which the outer catch turns into ""; present
			// values are URL-decoded in UTF-8, the inverse of getJsonForMap's encoding, so "a+b"
			// becomes "a b". A decoding failure keeps the raw value.
			value = jsonObject.getString(node);
			if (StringUtils.isNullOrEmpty(value)) {
				value = "";
			} else {
				try {
					value = URLDecoder.decode(value, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getDateNoHMS(long date) {
		String result = "";
		// Formats in the device's default time zone and drops the time of day.
		SimpleDateFormat formatT = new SimpleDateFormat("yyyy-MM-dd");
		result = formatT.format(new Date(date));
		return result;
	}

	public static int getInt(Cursor cursor, String columnname) {
		// Looks the column up by name on every call; the cursor must already sit on a row.
		int value = cursor.getInt(cursor.getColumnIndex(columnname));
		return value;
	}

	/**
	 * 游标转化聊天实体类
	 * 
	 * @param cursor
	 *            游标
	 * @param mapColumn
	 *            固定列
	 * @return chat 实体类
	 */
	public static Chat getChatBean(Cursor cursor, ChatMsgAdapter.ColumnsMap mapColumn) {
		Chat chat = new Chat();
		// _id is found by name, while every other field uses the indexes cached in mapColumn, so
		// mapColumn must come from a cursor with the same column layout. The cursor is read at its
		// current row and never moved here.
		chat._id = getInt(cursor, "_id");
		chat.command = cursor.getString(mapColumn.mColumnCommand);
		chat.messageid = cursor.getString(mapColumn.mColumnMessageid);
		chat.form = cursor.getString(mapColumn.mColumnform);
		chat.agentname = cursor.getString(mapColumn.mColumnAgentname);
		chat.sendto = cursor.getString(mapColumn.mColumnSendto);
		chat.message = cursor.getString(mapColumn.mColumnMessage);
		chat.messagetime = cursor.getString(mapColumn.mColumnMessagetime);
		chat.datetime = cursor.getString(mapColumn.mColumnDatetime);
		chat.state = cursor.getString(mapColumn.mColumnState);
		chat.isComMsg = cursor.getInt(mapColumn.mColumnIsComMsg);
		chat.newcount = cursor.getInt(mapColumn.mColumnNewcount);
		chat.user_key = cursor.getString(mapColumn.mColumnUserkey);
		chat.username = cursor.getString(mapColumn.mColumnUsername);
		chat.tousername = cursor.getString(mapColumn.mColumnTousername);
		chat.clienttype = cursor.getString(mapColumn.mColumnClienttype);
		chat.type = cursor.getString(mapColumn.mColumnType);
		chat.sendtime = cursor.getString(mapColumn.mColumnSendtime);
		chat.agentId = cursor.getString(mapColumn.mColumnAgentid);
		chat.agentcity = cursor.getString(mapColumn.mColumnAgentcity);
		chat.falg = cursor.getString(mapColumn.mColumnFalg);
		chat.messagekey = cursor.getString(mapColumn.mColumnMessagekey);
		chat.houseid = cursor.getString(mapColumn.mColumnHouseid);
		chat.messagetype = cursor.getString(mapColumn.mColumnMessagetype);
		chat.dataname = cursor.getString(mapColumn.mColumnDataname);
		chat.videoInfo = cursor.getString(mapColumn.mColumnVideoinfo);
		chat.houseType = cursor.getString(mapColumn.mColumnHousetype);
		chat.loginname = cursor.getString(mapColumn.mColumnLoginname);
		chat.chattype = cursor.getString(mapColumn.mColumnChattype);
		chat.usertype = cursor.getString(mapColumn.mColumnUsertype);
		chat.agenthead = cursor.getString(mapColumn.mColumnAgentHead);
		chat.dataType = cursor.getInt(mapColumn.mColumndataType);
		chat.moreUrl = cursor.getString(mapColumn.mColumnmoreUrl);
		return chat;
	}

	/**
	 * 更新消息的发送标记
	 * 
	 * @param messageKey
	 *            消息的ID
	 */
	public static void updateSendFlag(String messageKey) {
		// Sets falg to '1' on every chat row with this messagekey, except rows whose falg is
		// '200', which keep their value.
		String sql = "update chat set falg='1' where messagekey='" + escapeSql(messageKey) + "' and falg<>'200'";
		SolvivoApp.getSelf().getDb().updateData(sql);
	}

	/**
	 * 快速发送
	 * 
	 */
	public static void sendErrorBroadcast(Context context, String broadcasttag) {
		Intent intent = new Intent(broadcasttag);
		// Goes through LocalBroadcastManager, so only receivers registered there for this action
		// in the same process receive it.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 线程请求数据
	 * 
	 */
	public static String getJson(HashMap<String, String> map) throws Exception {
		NetManager netManager = new NetManager();
		String urlResult = null;
		// Posts the map as a JSON body to UtilsLog.url; any failure propagates to the caller as an
		// exception.
		urlResult = netManager.getContentByString(netManager.createPostRequestJson(UtilsLog.url, map));
		return urlResult;
	}

	/**
	 * 获取头像
	 * 
	 * @param friendname
	 *            好友名
	 */
	public static String getFriendAvatar(String friendname) {
		// Looks the name up both as a friend and as a group member; UNION merges duplicate avatars
		// from the two tables.
		String sql = "select distinct friendavatar as avatar from chat_friends where friendname='" + escapeSql(friendname)
				+ "' " + " union " + " select distinct memberavatar as avatar from chat_groupmember where membername='"
				+ escapeSql(friendname) + "' ";
		// In SQLite, descending order puts non-empty strings before empty ones and NULL last, so a
		// real avatar wins when both exist, and limit 1 keeps one row. Returns null when nothing
		// matches or the query fails, and the cursor is closed in finally.
		String sql_new = "select * from (" + sql + ") order by avatar desc limit 1 offset 0";
		Cursor cursor = null;
		String result = null;
		try {
			cursor = SolvivoApp.getSelf().getDb().RawQuery(sql_new, null);
			if (cursor != null && cursor.moveToNext()) {
				result = cursor.getString(cursor.getColumnIndex("avatar"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * 获取日期
	 */
	public static String getDate() {
		SimpleDateFormat formatT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatT.format(new Date());
	}

	/**
	 * 格式化的时间
	 */
	public static String getDate(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat formatT = new SimpleDateFormat("MM-dd HH:mm");
		Date date = new Date();
		try {
			// If time does not match "yyyy-MM-dd HH:mm", parsing fails and the current time is
			// formatted instead, so bad input still yields a month-day-time string.
			date = formatter.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatT.format(date);
	}

	/**
	 * 格式化的时间
	 */
	public static String getDateTime(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat formatT = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		try {
			// Same fallback as getDate(String): unparsable input gives the current date rather
			// than an error.
			date = formatter.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatT.format(date);
	}

	/**
	 * 快速发送
	 */
	public static void sendRefreshBroadcast(Context context, Chat chat) {
		Intent intent = new Intent(Tools.broadcastTag);
		// putExtra compiles only because Chat is Serializable or Parcelable; receivers read it
		// under the key "chat".
		intent.putExtra("chat", chat);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static long getNewChatCount() {
		long count = 0;
		User user = SolvivoApp.getSelf().getUser_2();
		String selection = "";
		// Counts chat_trust rows with state 1 that belong to no login or, when a user is present,
		// to that user's username; the parentheses keep state=1 applied to every branch.
		if (user == null) {
			selection = "(loginname IS NULL OR loginname='') and state=1";
		} else {
			selection = "(loginname IS NULL OR loginname='' OR loginname='" + escapeSql(user.username) + "') and state=1";
		}
		count = SolvivoApp.getSelf().getDb().getCount("chat_trust", selection);
		return count;
	}

	/**
	 * 获取新消息的数目
	 */
	public static long getNewMessageCount() {
		long count = 0;
		User user = SolvivoApp.getSelf().getUser_2();
		// Sums newcount over the matching chat_trust rows with no state filter, unlike
		// getNewChatCount; the count stays 0 when the query fails.
		String sql = "select sum(newcount) as count from chat_trust where ";
		if (user == null) {
			sql += "loginname IS NULL OR loginname=''";
		} else {
			sql += "loginname IS NULL OR loginname='' OR loginname='" + escapeSql(user.username) + "'";
		}
		Cursor cursor = null;
		try {
			cursor = SolvivoApp.getSelf().getDb().RawQuery(sql, null);
			if (cursor != null && cursor.moveToNext()) {
				count = cursor.getInt(cursor.getColumnIndex("count"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return count;
	}

	/**
	 * 检查是否超过指定时间,24小时
	 */
	public static boolean isTimeOut(Context context) {
		// Returns true at once when the "open" flag in "freechat" is false or there is no network,
		// and false when the app is in front. Otherwise compares the elapsed time with 24 * 60 *
		// 60 * 1000 = 86,400,000 ms: a stored time 90,000,000 ms ago gives true, one 3,600,000 ms
		// ago gives false.
		boolean flag = true;
		SharedPreferences preferences = context.getSharedPreferences("freechat", Context.MODE_PRIVATE);
		boolean switchFlag = preferences.getBoolean("open", true);
		if (!switchFlag) {
			UtilsLog.e("chat", "聊天设置未开启");
			return flag;
		}
		boolean connect = Utils.isNetConn(context);
		if (!connect) {
			return flag;
		}
		flag = isFront(context);
		if (flag) {
			UtilsLog.e("chat", "程序在前台运行");
			flag = false;
		} else {
			ShareUtils utils = new ShareUtils(context);
			long time = System.currentTimeMillis() - utils.getLongForShare("chat_time_last", "chat_time_last");
			boolean isOut = time > 24 * 60 * 60 * 1000;
			flag = isOut;
			UtilsLog.e("chat", "是否连接超过24小时：" + isOut + "超时时间为：" + utils.getLongForShare("chat_time_last", "chat_time_last"));
		}
		return flag;
	}

	/**
	 * 程序是否在前台运行
	 */
	public static boolean isFront(Context context) {
		String name = getForemostActivity(context);
		// Treats the app as in front when the top activity's class name contains the mvp package
		// prefix; the "" from an empty task list gives false.
		int index = name.indexOf("com.solvivo.decoration.app.mvp");
		if (index > -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 最顶端Activity
	 */
	public static String getForemostActivity(Context context) {
		ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		// Reads the first running task; an empty task list gives "". The 2 is only the
		// maximum number of tasks requested.
		List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(2);
		if (tasks.isEmpty()) {
			return "";
		}
		ComponentName cn = tasks.get(0).topActivity;
		String name = cn.getClassName();
		return name;
	}

	/**
	 * 获取委托的消息的数目
	 */
	public static int getEntrustNewMsg(String loginname) {
		int count = 0;
		// Counts chat rows for this login whose housetype is 'qwt_notice', narrowing the long
		// count to int.
		String selection = "loginname='" + escapeSql(loginname) + "' and housetype='qwt_notice'";
		count = (int) SolvivoApp.getSelf().getDb().getCount("chat", selection);
		return count;
	}

	/**
	 * 格式化的时间
	 */
	public static String getChatListTime(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatT = new SimpleDateFormat("MM-dd HH:mm");
		Date date = new Date();
		try {
			// Expects seconds in the input; a mismatch falls back to formatting the current time.
			date = formatter.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatT.format(date);
	}

	/**
	 * 线程请求数据
	 * 
	 * @param hashMap
	 *            请求参数
	 */
	public static String getDisJson(HashMap<String, String> hashMap) throws Exception {
		NetManager netManager = new NetManager();
		String urlResult = null;
		// Sends the map as a GET request to UtilsLog.disurl rather than a JSON POST; exceptions
		// propagate.
		urlResult = netManager.getContentByString(netManager.createGetRequest(UtilsLog.disurl, hashMap));
		return urlResult;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside a quoted SQL literal, e.g. it's
		// becomes it''s; null is returned as is.
		return value == null ? null : value.replace("'", "''");
	}
}

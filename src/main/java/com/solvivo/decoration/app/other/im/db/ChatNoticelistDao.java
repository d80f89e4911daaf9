/*
 * Reads the signed-in user's notice rows from the shared chat table and turns them into
 * NoifyEntity items for a list that loads ten at a time. Every operation first builds a per-user
 * key from the current user's name; with no user the key is empty, so reads return empty lists and
 * the clear and update calls do nothing. getFristTenDate loads the newest ten rows, and
 * getTenDate(Id) loads the next ten older than a given _id. Both go through
 * getTenHistoryListString, getQueryCursorWithWhere and getChatListFromCursor.
 */
package com.solvivo.decoration.app.other.im.db;

import android.database.Cursor;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.third.umpush.NoifyEntity;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ChatNoticelistDao extends GenericDAO<Chat> {
	private final String collectionName = "chat";
	private final DB db;

	public ChatNoticelistDao() {
		db = SolvivoApp.getSelf().getDb();
	}

	/**
	 * Returns "" when getUser_2() is null. Callers treat that empty key as "no user" and skip all
	 * database work.
	 */
	private String getUserKey() {
		String user_key = "";
		if (SolvivoApp.getSelf().getUser_2() != null)
			user_key = StringUtils.getChatNameString(SolvivoApp.getSelf().getUser_2().username) + "decoration_notice";
		return user_key;
	}

	public void clearAllHistory() {
		if (!StringUtils.isNullOrEmpty(getUserKey()))
			db.deleteUserChat(getUserKey());
	}

	/**
	 * Each notice field is read from chat.videoInfo by key through StringUtils.getStrings. The key
	 * "taked" fills opusertype. Message text, time and _id come straight from the row.
	 */
	public List<NoifyEntity> getFristTenDate() {

		List<NoifyEntity> mList = new ArrayList<NoifyEntity>();
		List<Chat> chatList = getTenHistoryListString();
		if (chatList != null && chatList.size() > 0) {
			for (Chat chat : chatList) {
				NoifyEntity noifyEntity = new NoifyEntity();

				String TaskID = StringUtils.getStrings(chat.videoInfo, "TaskID");
				String JumpType = StringUtils.getStrings(chat.videoInfo, "JumpType");
				String Jump = StringUtils.getStrings(chat.videoInfo, "Jump");
				String orderid = StringUtils.getStrings(chat.videoInfo, "orderid");
				String opusertype = StringUtils.getStrings(chat.videoInfo, "taked");
				String ExtraParam = StringUtils.getStrings(chat.videoInfo, "ExtraParam");

				noifyEntity.TaskID = TaskID;
				noifyEntity.JumpType = JumpType;
				noifyEntity.Jump = Jump;
				noifyEntity.orderid = orderid;
				noifyEntity.opusertype = opusertype;
				noifyEntity.ExtraParam = ExtraParam;

				noifyEntity.opcontentmsg = chat.message;
				noifyEntity.createtime = chat.messagetime;
				noifyEntity._ID = chat._id;
				mList.add(noifyEntity);
			}
		}

		return mList;
	}

	/**
	 * Maps rows the same way as getFristTenDate, but starts from getTenHistoryListString(Id), so
	 * it returns the page before the given _id.
	 */
	public List<NoifyEntity> getTenDate(int Id) {
		List<NoifyEntity> mList = new ArrayList<NoifyEntity>();
		List<Chat> chatList = getTenHistoryListString(Id);
		if (chatList != null && chatList.size() > 0) {
			for (Chat chat : chatList) {
				NoifyEntity noifyEntity = new NoifyEntity();
				String TaskID = StringUtils.getStrings(chat.videoInfo, "TaskID");
				String JumpType = StringUtils.getStrings(chat.videoInfo, "JumpType");
				String Jump = StringUtils.getStrings(chat.videoInfo, "Jump");
				String orderid = StringUtils.getStrings(chat.videoInfo, "orderid");
				String opusertype = StringUtils.getStrings(chat.videoInfo, "taked");
				String ExtraParam = StringUtils.getStrings(chat.videoInfo, "ExtraParam");
				noifyEntity.TaskID = TaskID;
				noifyEntity.JumpType = JumpType;
				noifyEntity.Jump = Jump;
				noifyEntity.ExtraParam = ExtraParam;
				noifyEntity.opcontentmsg = chat.message;
				noifyEntity.createtime = chat.messagetime;
				noifyEntity._ID = chat._id;
				noifyEntity.orderid = orderid;
				noifyEntity.opusertype = opusertype;

				mList.add(noifyEntity);
			}
		}

		return mList;
	}

	/**
	 * Newest first by _id, capped at 10 rows, and only rows whose user_key equals this user's key
	 * exactly.
	 */
	public List<Chat> getTenHistoryListString() {
		ArrayList<Chat> chatList = new ArrayList<Chat>();
		if (!StringUtils.isNullOrEmpty(getUserKey())) {
			// quotes in the user key are doubled so the SQL literal stays intact
			Cursor cursor = this.getQueryCursorWithWhere("user_key = '" + getUserKey().replace("'", "''")
					+ "' ORDER BY _id DESC LIMIT 10");
			chatList.clear();
			ArrayList<Chat> chatListFromCursor = getChatListFromCursor(cursor);
			if (chatListFromCursor != null)
				chatList.addAll(chatListFromCursor);
		}
		return chatList;
	}

	/**
	 * Id is the lowest _id already shown. For example, if the last page held ids 30 down to 21,
	 * passing 21 returns rows 20 down to 11.
	 */
	public List<Chat> getTenHistoryListString(int Id) {
		ArrayList<Chat> chatList = new ArrayList<Chat>();
		if (!StringUtils.isNullOrEmpty(getUserKey())) {
			Cursor cursor = this.getQueryCursorWithWhere("user_key = '" + getUserKey().replace("'", "''") + "' and _id<" + Id
					+ " ORDER BY _id DESC LIMIT 10");
			chatList.clear();
			ArrayList<Chat> chatListFromCursor = getChatListFromCursor(cursor);
			if (chatListFromCursor != null)
				chatList.addAll(chatListFromCursor);
		}
		return chatList;
	}

	/**
	 * Id is not used here. The whole key is passed to deleteUserChat, the same as in
	 * clearAllHistory.
	 */
	public void clearHistory(int Id) {
		if (!StringUtils.isNullOrEmpty(getUserKey()))
			db.deleteUserChat(getUserKey());
	}

	/**
	 * The column map is built once from the cursor before iterating and reused for every row. The
	 * cursor is closed here, and an exception on close is only printed. The result is never null;
	 * an empty cursor gives an empty list.
	 */
	private ArrayList<Chat> getChatListFromCursor(Cursor cursor) {
		ArrayList<Chat> data = new ArrayList<Chat>();
		ChatMsgAdapter.ColumnsMap map = new ChatMsgAdapter.ColumnsMap(cursor);
		while (cursor.moveToNext()) {
			data.add(Tools.getChatBean(cursor, map));
		}
		try {
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * The where text is appended unchanged, and callers append their ORDER BY and LIMIT to it. Any
	 * quotes in values must already be doubled by the caller.
	 */
	@Override
	public Cursor getQueryCursorWithWhere(String where) {
		String sql = "select * from " + collectionName + " where " + where;
		return db.RawQuery(sql, null);
	}

	public void updateState() {
		if (!StringUtils.isNullOrEmpty(getUserKey()))
			db.updateState(getUserKey());
	}

}

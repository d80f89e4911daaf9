/*
 * Works like the general notice DAO, but for question-and-answer notices stored under a separate
 * key suffix in the same chat table. Rows become NoifyEntity items based on the row's type rather
 * than on fields parsed from videoInfo. Pages are ten rows, newest first, and getTenDate(Id)
 * continues below a given _id. With no signed-in user, every method returns empty or does nothing.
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

public class ChatWendaNoticelistDao extends GenericDAO<Chat> {
	private final String collectionName = "chat";
	private final DB db;

	public ChatWendaNoticelistDao() {
		db = SolvivoApp.getSelf().getDb();
	}

	/**
	 * The suffix "decoration_notice_wenda" begins with the other DAO's suffix. The queries compare
	 * user_key with "=", so the two sets of rows never mix.
	 */
	private String getUserKey() {
		String user_key = "";
		if (SolvivoApp.getSelf().getUser_2() != null)
			user_key = StringUtils.getChatNameString(SolvivoApp.getSelf().getUser_2().username) + "decoration_notice_wenda";
		return user_key;
	}

	public void clearAllHistory() {
		if (!StringUtils.isNullOrEmpty(getUserKey()))
			db.deleteUserChat(getUserKey());
	}

	/**
	 * JumpType is always "0". The type "ftxwenda" sets Jump to "wenda", and "ftxaskdetail" sets
	 * Jump to "askdetail" with videoInfo used as orderid; both checks ignore case. Any other type
	 * leaves Jump and orderid unset. QuitDel is "1" on every item.
	 */
	public List<NoifyEntity> getFristTenDate() {

		List<NoifyEntity> mList = new ArrayList<NoifyEntity>();
		List<Chat> chatList = getTenHistoryListString();
		if (chatList != null && chatList.size() > 0) {
			for (Chat chat : chatList) {
				NoifyEntity noifyEntity = new NoifyEntity();

				noifyEntity.createtime = chat.messagetime;
				noifyEntity.opcontentmsg = chat.message;
				noifyEntity.JumpType="0";
				if("ftxwenda".equalsIgnoreCase(chat.type)){
					noifyEntity.Jump = "wenda";
				}else if("ftxaskdetail".equalsIgnoreCase(chat.type)){
					noifyEntity.orderid = chat.videoInfo;
					noifyEntity.Jump = "askdetail";	
				}
			
				noifyEntity.QuitDel = "1";
				noifyEntity._ID = chat._id;
				mList.add(noifyEntity);
			}
		}

		return mList;
	}

	/**
	 * Same mapping as getFristTenDate, applied to the ten rows just below Id.
	 */
	public List<NoifyEntity> getTenDate(int Id) {
		List<NoifyEntity> mList = new ArrayList<NoifyEntity>();
		List<Chat> chatList = getTenHistoryListString(Id);
		if (chatList != null && chatList.size() > 0) {
			for (Chat chat : chatList) {
				NoifyEntity noifyEntity = new NoifyEntity();

				noifyEntity.createtime = chat.messagetime;
				noifyEntity.opcontentmsg = chat.message;
				
				noifyEntity.JumpType="0";
				if("ftxwenda".equalsIgnoreCase(chat.type)){
					noifyEntity.Jump = "wenda";
				}else if("ftxaskdetail".equalsIgnoreCase(chat.type)){
					noifyEntity.orderid = chat.videoInfo;
					noifyEntity.Jump = "askdetail";	
				}
			
				noifyEntity.QuitDel = "1";
				noifyEntity._ID = chat._id;
				mList.add(noifyEntity);
			}
		}

		return mList;
	}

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
	 * Only rows with _id below Id match, giving the next older page of up to ten.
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

	public void clearHistory(int Id) {
		if (!StringUtils.isNullOrEmpty(getUserKey()))
			db.deleteUserChat(getUserKey());
	}

	/**
	 * Reads every row through one column map, then closes the cursor, printing any exception
	 * raised on close.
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
	 * Builds "select * from chat where " plus the caller's clause, with no escaping of its own.
	 */
	@Override
	public Cursor getQueryCursorWithWhere(String where) {
		String sql = "select * from " + collectionName + " where " + where;
		return db.RawQuery(sql, null);
	}

	/**
	 * Passes only the user key to db.updateState; nothing happens without a signed-in user.
	 */
	public void updateState() {
		if (!StringUtils.isNullOrEmpty(getUserKey()))
			db.updateState(getUserKey());
	}

}

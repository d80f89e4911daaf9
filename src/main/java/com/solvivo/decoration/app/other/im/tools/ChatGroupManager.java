/*
 * Keeps the local chat database in step with the server for groups, group members and friends: it
 * inserts or updates group rows, rebuilds member lists, fills in member and friend profile fields,
 * and deletes a group's rows and chat records. Callers get an instance through getChatGroupProxy,
 * which hands back a ChatGroupProxy whose calls pass through ChatInvocationHandler, or through
 * getself. A typical member sync runs updateGroupUserList, which reconciles names against the
 * table and then calls updateGroupUserInfo to refresh any profile older than UPDATETIME_LIMIT in
 * batches of 50 on a four-thread pool. Most queries are scoped by the logged-in user's username,
 * read from SolvivoApp on every call.
 */
package com.solvivo.decoration.app.other.im.tools;

import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.ChatCommandManager;
import com.solvivo.decoration.app.other.im.ChatMsgFilter;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.entity.ChatGropInfo;
import com.solvivo.decoration.app.other.im.entity.ChatInfo;
import com.solvivo.decoration.app.other.im.entity.FriendInfo;
import com.solvivo.decoration.app.other.im.entity.GroupInfo;
import com.solvivo.decoration.app.other.im.entity.MemberInfo;
import com.solvivo.decoration.app.other.im.entity.ResultCallBack;
import com.solvivo.decoration.app.other.im.net.ChatHttpApi;
import com.solvivo.decoration.app.other.im.net.ChatNewHttpApi;
import com.solvivo.decoration.app.utils.ExecuteCallBack;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 
 * 这一部分主要是对群，群成员的数据库操作
 * 
 * 更新群成员的active状态，更新群成员的信息，更新好友的信息
 * 
 */
public class ChatGroupManager implements ChatGroupProxy {
	public static final String chatDbTableName = "chat";
	public static final String chat_trustDbTableName = "chat_trust";
	public static final String groupDbTableName = "chat_groups";
	public static final String memberDbTableName = "chat_groupmember";
	public static final String otherDbTableName = "saler";
	public static final String friendDbTableName = "chat_friends";
	public static final String TAG = "ChatGroupManager";
	/**
	 * 1000 * 60 * 60 = 3,600,000 ms, one hour; member rows whose updatetime is older than now
	 * minus this value are picked up for a profile refresh.
	 */
	public static final long UPDATETIME_LIMIT = 1000 * 60 * 60;

	/**
	 * Each instance reads the database handle from the application once, at construction, so the
	 * app must already have its DB set up before the first instance is made.
	 */
	DB mDb = SolvivoApp.getSelf().getDb();
	/**
	 * Lazily created by getself and separate from the object held inside manager, so the two
	 * access paths use different instances.
	 */
	public static ChatGroupManager chatGroupManager;
	/**
	 * The proxy built by getChatGroupProxy; it is created once and then returned on every later
	 * call.
	 */
	public static ChatGroupProxy manager;

	/**
	 * 获取ChatGroupManager&nbsp;实例，必须使用，然后执行相关操作
	 */
	public static ChatGroupProxy getChatGroupProxy() {

		// On the first call a fresh ChatGroupManager is wrapped in a dynamic proxy over all of its
		// interfaces, so every ChatGroupProxy method goes through ChatInvocationHandler before it
		// reaches the real object.
		if (manager == null) {
			ChatGroupManager tempManager = new ChatGroupManager();
			InvocationHandler handler = new ChatInvocationHandler(tempManager);
			// 这里需要时实现的方法所在的类的classloader和接口
			manager = (ChatGroupProxy) Proxy.newProxyInstance(tempManager.getClass().getClassLoader(), tempManager
					.getClass().getInterfaces(), handler);
			return manager;
		} else {
			return manager;
		}
	}

	public static ChatGroupManager getself() {
		if (chatGroupManager == null) {
			chatGroupManager = new ChatGroupManager();
		}
		return chatGroupManager;
	}

	// 判断群是否存在
	private boolean checkGruopIsExist(String groupid, String loginname) {
		// Matches a group row by both groupid and loginname, so the same group can have one row
		// for each account that logs in on the device.
		return mDb.isExist(groupDbTableName, "groupid='" + groupid + "' and loginname='" + loginname + "'");
	}

	// 判断群成员是否存在
	private boolean checkMemberIsExist(String groupid, String membername) {
		// Unlike most member queries here, this check ignores loginname and matches any account's
		// row for the group.
		return mDb.isExist(memberDbTableName, "groupid='" + groupid + "' and membername='" + membername + "'");
	}

	private String getUserName() {
		// Builds the user argument for ChatCommandManager by putting "dl:" in front of the
		// logged-in username; it throws if no user is logged in.
		return "dl:" + SolvivoApp.getSelf().getUser_2().username;
	}

	// 将值转为带引号的SQL字符串字面量
	private static String sqlValue(Object value) {
		// sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so a
		// name such as O'Neil becomes 'O''Neil'. A null value is first turned into the text "null"
		// by String.valueOf and is stored as that text.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void addNewGroup(GroupInfo groupinfo) {
		// Returns without writing anything when no user is logged in.
		User user = SolvivoApp.getSelf().getUser_2();
		if (user == null) {
			return;
		}
		// 群
		if (!checkGruopIsExist(groupinfo.groupid, user.username)) {
			// The group's loginname is overwritten with the current username before the insert, so
			// the new row is tied to this account whatever the caller passed in.
			groupinfo.loginname = user.username;
			mDb.addUI(groupinfo, groupDbTableName);
			UtilsLog.d(TAG, "group 不存在 添加成功");
		} else {
			// An existing row is updated field by field and keyed on groupid plus loginname, which
			// is the same pair the existence check used.
			String updateString = "update " + groupDbTableName + " set groupname=" + sqlValue(groupinfo.groupname)
					+ ", grouplogo=" + sqlValue(groupinfo.grouplogo) + ", groupowner=" + sqlValue(groupinfo.groupowner)
					+ ",groupusercount=" + sqlValue(groupinfo.groupusercount) + " where groupid="
					+ sqlValue(groupinfo.groupid) + " and loginname=" + sqlValue(user.username);
			mDb.updateData(updateString);
			UtilsLog.d(TAG, "group 存在 更新成功");

		}
		UtilsLog.d(TAG, "开始群成员信息");

	}

	private void addGroupOwner(String ownername, String id) {
		// Upsert on membername plus groupid: a new owner row is created with status '1'; if the
		// row already exists only its status is set to '1' and the other columns stay as they are.
		if (!mDb.isExist(memberDbTableName, "membername='" + ownername + "' and groupid='" + id + "'")) {
			MemberInfo memberInfo = new MemberInfo();
			User user = SolvivoApp.getSelf().getUser_2();
			if (user != null) {
				memberInfo.loginname = user.username;
				memberInfo.groupid = id;
				memberInfo.status = "1";
				memberInfo.membername = ownername;
				// getPinyin's result is lowercased with no null check, so a null pinyin for the
				// owner name throws here.
				memberInfo.pinyin = StringUtils.getPinyin(ownername).toLowerCase();
				mDb.add(memberInfo, memberDbTableName);
			}

		} else {
			StringBuffer sb = new StringBuffer();
			sb.append("update chat_groupmember ");
			sb.append("set status='1' ");
			sb.append("where membername=" + sqlValue(ownername) + " and groupid=" + sqlValue(id));
			mDb.updateData(sb.toString());
		}
	}

	@Override
	public void updateGroupInfo(String groupid, ExecuteCallBack callback) {
		// 判断本地数据库是否存有群信息,无那就去服务器上拿
		User user = SolvivoApp.getSelf().getUser_2();
		if (user == null) {
			return;
		}
		// The server is asked only when this account has no row for the group. If the row exists
		// the callback succeeds at once without a fetch, so callback must not be null on that
		// path.
		if (!mDb.isExist(groupDbTableName, "groupid='" + groupid + "' and loginname='"
				+ SolvivoApp.getSelf().getUser_2().username + "'")) {
			new GetMyGroupList(callback).execute(groupid);
		} else {
			callback.onSuccess("");
		}
	}

	/**
	 * Fetches the chat's details and member list from the server in the background, stores them
	 * through updateGroupMemberInfo, and reports 1 for stored or 0 for anything else back on the
	 * UI thread.
	 */
	private class GetMyGroupList extends AsyncTask<String, Void, Integer> {
		ExecuteCallBack callback;

		public GetMyGroupList(ExecuteCallBack callback) {
			this.callback = callback;
		}

		@Override
		protected Integer doInBackground(String... groupid) {
			// Returns 0 when logged out, because userid is needed both inside the JSON parameter
			// and as a separate request field.
			if (SolvivoApp.getSelf().getUser_2() == null) {
				return 0;
			}
			// 链接服务器 返回数据，取得群信息,群成员信息以及身份信息，运用实体类 query<>
			HashMap<String, String> params = new HashMap<String, String>();

			HashMap<String, String> map2 = new HashMap<String, String>();
			map2.put("chatid", groupid[0]);
			map2.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
			// chatid and soufunid are packed into one JSON string by getUrlJsonString and sent as
			// "parameter", while the other fields go as plain request keys.
			String message = StringUtils.getUrlJsonString(map2);
			params.put("parameter", message);
			params.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
			params.put("messagename", "Gethandler_ChatInformation");
			params.put("Method", "ChatInformation");
			params.put("version", "v2.3.0");
			try {
				// The parser is given ChatInfo as the list item type under "chatinfo" and
				// ChatGropInfo as the single bean under "root"; updateGroupMemberInfo later casts
				// getBean() back to ChatGropInfo.
				Query<ChatInfo> query = ChatNewHttpApi.getNewQueryBeanAndList(params, ChatInfo.class, "chatinfo",
						ChatGropInfo.class, "root");
				// 将query中数据，分别取出来保存到对应的数据库里面。先删除掉对应的群成员信息
				if (query != null) {
					// The login is checked again after the network call, so a logout during the
					// request skips the database write and reports 0.
					if (SolvivoApp.getSelf().getUser_2() == null) {
						return 0;
					}
					updateGroupMemberInfo(query);
					return 1;
				} else {
					return 0;
				}
			} catch (Exception e) {
				// Any exception, whether from the network, the parser or the database, is only
				// printed and turns into result 0, which leads to onFail.
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The null checks mean a task built without a callback still runs and stores data
			// silently.
			if (result == 1) {
				if (callback != null) {
					callback.onSuccess("");
				}
			} else {
				if (callback != null) {
					callback.onFail("");
				}
			}

		}

	}

	@Override
	public void updateGroupUserList(final String groupid, final ExecuteCallBack callback) {
		// 连接服务器，根据群号获取群成员 然后判断存在并且更新,再更新信息
		ChatCommandManager.getgroupuserlist(getUserName(), groupid, new ChatMsgFilter.ChatSendStateListener() {
			@Override
			public void onSuccess(String... result) {
				// When the listener reports success with a null first value nothing further runs,
				// and the callback is never called on that path.
				if (result[0] != null) {
					UtilsLog.d(TAG, "成功获取群成员列表" + result[0]);
					try {
						// 返回的信息添加到membername中去
						String userlist = result[0];
						// The payload is tab-separated entries of the form name,state; the Set
						// drops duplicate entries before processing. For example
						// "a:bob,1\tcat,0\ta:bob,1" gives two entries.
						String[] userInfo1 = userlist.split("\t");
						Set<String> set = new HashSet<String>(Arrays.asList(userInfo1));
						// Names already stored for this group and account. The loop removes each
						// name it matches, so whatever is left at the end is the set of names the
						// server did not return.
						List<String> memberList = mDb.queryStrings(memberDbTableName, "groupid='" + groupid
								+ "' and loginname='" + SolvivoApp.getSelf().getUser_2().username + "'", "membername");
						for (String userinfo : set) {
							// Entries with no comma, such as "bob", are skipped because index 1 is
							// later read as the state.
							if (userinfo.split(",").length < 2) {
								continue;
							}
							MemberInfo memberInfo = new MemberInfo();
							memberInfo.membername = userinfo.split(",")[0];
							if (StringUtils.isNullOrEmpty(memberInfo.membername)) {
								continue;
							}
							// Only the text after the last colon is kept as the name, so
							// "a:b:bob,1" is stored as membername "bob".
							if (memberInfo.membername.contains(":")) {
								memberInfo.membername = memberInfo.membername.substring(memberInfo.membername
										.lastIndexOf(":") + 1);
							}
							// 如果本地数据库没有存储这个群的成员信息 那么就直接添加
							if (memberList == null) {
								memberInfo.loginname = SolvivoApp.getSelf().getUser_2().username;
								memberInfo.groupid = groupid;
								memberInfo.state = userinfo.split(",")[1];
								memberInfo.pinyin = StringUtils.getPinyin(memberInfo.membername);
								if (!StringUtils.isNullOrEmpty(memberInfo.pinyin)) {
									memberInfo.pinyin = memberInfo.pinyin.toLowerCase();
								}
								// This existence check covers every account's rows for the group,
								// so a name already stored under another loginname is not inserted
								// a second time.
								if (!mDb.isExist(memberDbTableName, "membername='" + memberInfo.membername
										+ "' and groupid='" + groupid + "'")) {
									mDb.add(memberInfo, memberDbTableName);
								}
							} else {
								// 判断 当前群成员是否在本地数据库中
								if (!memberList.contains(memberInfo.membername)) {
									memberInfo.loginname = SolvivoApp.getSelf().getUser_2().username;
									memberInfo.groupid = groupid;
									memberInfo.state = userinfo.split(",")[1];
									memberInfo.pinyin = StringUtils.getPinyin(memberInfo.membername);
									if (!StringUtils.isNullOrEmpty(memberInfo.pinyin)) {
										memberInfo.pinyin = memberInfo.pinyin.toLowerCase();
									}
									if (!mDb.isExist(memberDbTableName, "membername='" + memberInfo.membername
											+ "' and groupid='" + groupid + "'")) {
										mDb.add(memberInfo, memberDbTableName);
									}
								} else {
									// 在那就更新
									memberInfo.loginname = SolvivoApp.getSelf().getUser_2().username;
									memberInfo.groupid = groupid;
									memberInfo.state = userinfo.split(",")[1];
									// This update is keyed on membername alone, so it sets the
									// state on that member's rows in every group and under every
									// account.
									mDb.updateData("update chat_groupmember set state=" + sqlValue(memberInfo.state)
											+ " where membername=" + sqlValue(memberInfo.membername));
									// Removing the name here keeps matched members out of the
									// delete list built below.
									memberList.remove(memberInfo.membername);
								}
							}
						}
						// 把本地数据库中存在的但是服务端没返回的群成员删除掉
						if (memberList != null && memberList.size() != 0) {
							StringBuffer sBuffer = new StringBuffer();
							for (String membername : memberList) {
								sBuffer.append("'" + membername + "',");
							}
							// Drops the trailing comma, turning 'a','b', into 'a','b' for the IN
							// clause. The names are quoted by hand here and do not go through
							// sqlValue.
							String string = sBuffer.substring(0, sBuffer.length() - 1);
							UtilsLog.d("firefly", string + " ----memberdelete");
							// The same delete also clears this group's rows with a null membername
							// for the current account.
							mDb.delete(memberDbTableName, "groupid='" + groupid + "' and ( membername in (" + string
									+ ") or membername is null) and loginname='"
									+ SolvivoApp.getSelf().getUser_2().username + "'");
						}
						// Runs synchronously on whatever thread delivered onSuccess and blocks
						// there until every batch future has finished.
						updateGroupUserInfo(groupid, callback);

					} catch (Exception e) {
						// If reconciliation throws, updateGroupUserInfo is never reached and the
						// callback is not called.
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFail(String errmsg) {
				UtilsLog.d(TAG, "获取群成员列表失败");
				// 任务失败
				if (callback != null) {
					callback.onFail(errmsg);
				}
				return;
			}
		});

	}

	/**
	 * Removes member and friend rows whose name is null or empty across all groups and accounts,
	 * with no loginname filter.
	 */
	private void checkRubbishData() {
		// 删除掉membername为null的row
		mDb.delete(memberDbTableName, "membername is null or membername=''");
		mDb.delete(friendDbTableName, "friendname is null or friendname=''");
	}

	/**
	 * 更新用户资料
	 * 
	 * @param membername
	 */
	@Override
	public void updateUserInfo(String membername) {
		// Asks XmlParseChatUser for the profile of the given name and writes each returned record
		// into every member row with a matching membername, in any group. A failure is ignored and
		// no caller is told.
		new XmlParseChatUser<MemberInfo>(membername, MemberInfo.class, new XmlParseChatUser.OnAfterCallBack<MemberInfo>() {

			@Override
			public void onRequestSuccess(List<MemberInfo> result) {
				UtilsLog.d(TAG, "更新成员的详细信息成功");
				for (MemberInfo member : result) {
					if (StringUtils.isNullOrEmpty(member.membername)) {
						continue;
					}
					StringBuffer sbuffer = new StringBuffer();
					sbuffer.append("update " + memberDbTableName + " set ");
					sbuffer.append("memberid=" + sqlValue(member.memberid) + ", ");
					sbuffer.append("membernickname=" + sqlValue(member.membernickname) + ", ");
					sbuffer.append("memberrealname=" + sqlValue(member.memberrealname) + ", ");
					sbuffer.append("memberavatar=" + sqlValue(member.memberavatar) + ", ");
					// Pinyin is worked out again from membername instead of being taken from the
					// response, and unlike the insert paths it is not lowercased here.
					sbuffer.append("pinyin=" + sqlValue(StringUtils.getPinyin(member.membername)) + ",");

					sbuffer.append("sex=" + sqlValue(member.sex) + ", ");
					// Stamping updatetime with the current time keeps this member out of
					// updateGroupUserInfo's stale list for the next UPDATETIME_LIMIT.
					sbuffer.append("updatetime=" + System.currentTimeMillis() + " ");
					sbuffer.append("where membername=" + sqlValue(member.membername));
					mDb.updateData(sbuffer.toString());

				}
			}

			@Override
			public void onRequestFailed(String error) {

			}
		});

	}

	@Override
	public void deleteGroup(String groupid) {
		// 删除数据库中信息 包括群信息，聊天记录，问题记录，以及群成员
		if (StringUtils.isNullOrEmpty(groupid)) {
			return;
		}
		// The group row is removed for every loginname, while the member delete below is limited
		// to the current account.
		mDb.delete(groupDbTableName, "groupid='" + groupid + "'");
		mDb.delete(memberDbTableName, "groupid='" + groupid + "' and loginname='"
				+ SolvivoApp.getSelf().getUser_2().username + "'");
		// Chat rows are found by a user_key that starts with username_groupid_, which is the same
		// shape as the key joinGroup writes, username_groupid_chat. A logged-in user is required
		// because getUser_2() is used without a check.
		mDb.delete(chatDbTableName, "user_key like '" + SolvivoApp.getSelf().getUser_2().username + "_" + groupid
				+ "_%'");
		mDb.delete(chat_trustDbTableName, "user_key like '" + SolvivoApp.getSelf().getUser_2().username + "_" + groupid
				+ "_%'");

	}

	@Override
	public void deleteGroupChatMsg(String groupid) {
		// 在chat数据库中删除相关信息 在chat_trust中更改相关信息设置为null
		mDb.delete(chatDbTableName, "user_key like '" + SolvivoApp.getSelf().getUser_2().username + "_" + groupid
				+ "_%'");
		// Unlike deleteGroup, the group's chat_trust entry is kept and its fields are cleared
		// through set_chat_trustNull, while the chat rows themselves are deleted.
		mDb.set_chat_trustNull(groupid);
	}

	@Override
	public void deleteGroupUser(String membername, String groupid) {
		// Removes the member from this group under every loginname.
		mDb.delete(memberDbTableName, "membername='" + membername + "' and groupid='" + groupid + "'");
	}

	/**
	 * Builds an in-app notice row with command "toast". A missing login is caught and leaves
	 * loginname unset instead of stopping the insert.
	 */
	private Chat getToastChat(String user_key, String chattype, String content) {
		Chat chat = new Chat();
		chat.user_key = user_key;
		try {
			chat.loginname = SolvivoApp.getSelf().getUser_2().username;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		chat.command = "toast";
		chat.message = content;
		chat.chattype = chattype;
		return chat;
	}

	/**
	 * Sends a quitGroup request with params[0] as the user and params[1] as the group id, then
	 * removes the group locally when the reply allows it.
	 */
	private class quitGroupTask extends AsyncTask<String, Void, ResultCallBack> {
		ChatMsgFilter.ChatSendStateListener mListener;
		String groupId = null;

		public quitGroupTask(ChatMsgFilter.ChatSendStateListener listener) {
			mListener = listener;
		}

		@Override
		protected void onPostExecute(ResultCallBack result) {
			super.onPostExecute(result);
			if (result != null) {
				// Only "000" and "100" lead to any action; any other code, or a null reply after a
				// failed request, reaches neither listener method.
				if ("000".equals(result.result)) {
					if (mListener != null) {
						mListener.onFail(result.error);
					}
				} else if ("100".equals(result.result)) {
					// deleteGroup runs on the UI thread before the listener is told, so the local
					// group and its chats are already gone when onSuccess fires.
					deleteGroup(groupId);
					if (mListener != null) {
						mListener.onSuccess(result.result);
					}
				}
			}
		}

		@Override
		protected ResultCallBack doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "quitGroup");
			map.put("user", params[0]);
			map.put("groupId", params[1]);
			// The id is kept in a field because onPostExecute only receives the reply bean and
			// needs the id to delete the group.
			groupId = params[1];
			try {
				ResultCallBack bean = ChatHttpApi.getBeanByPullXml(map, ResultCallBack.class);
				return bean;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * 更新群成员的详细信息
	 * 
	 * @param groupid
	 * @param callback
	 */
	@Override
	public void updateGroupUserInfo(final String groupid, final ExecuteCallBack callback) {
		// 查询更新时间早于一小时前的群成员
		UtilsLog.d(TAG, "开始更新成员的详细信息");
		// Only members of this group, for this account, whose updatetime is older than one hour
		// are selected; rows refreshed within the hour are left out.
		List<String> memberlist = mDb.queryStrings(memberDbTableName, "groupid ='" + groupid + "' and loginname='"
				+ SolvivoApp.getSelf().getUser_2().username + "' and updatetime < "
				+ (System.currentTimeMillis() - UPDATETIME_LIMIT), "membername");
		// Nothing stale means nothing to do, and that counts as success with "1".
		if (memberlist == null || memberlist.size() == 0) {
			if (callback != null) {
				callback.onSuccess("1");
			}
			return;
		}
		StringBuffer bBuffer = new StringBuffer();
		// Duplicates are removed through a HashSet, which also drops the query order, so the
		// make-up of each batch is not tied to row order.
		Set<String> set = new HashSet<String>(memberlist);
		memberlist.clear();
		memberlist.addAll(set);
		int start = 0;
		int count = memberlist.size();
		// Splits names into batches of 50. With count 120, page is 2: pass 0 takes 0–50, pass 1
		// takes 50–100, and the last pass takes 100–120. With count 100 the last pass gets an
		// empty sublist, which the length check below skips.
		int page = (count / 50);
		for (int i = 0; i < page + 1; i++) {
			List<String> temlist;
			if (i == page) {
				temlist = memberlist.subList(start, count);
			} else {
				start = start + 50;
				temlist = memberlist.subList(start - 50, start);
			}
			bBuffer.setLength(0);
			for (String mName : temlist) {
				bBuffer.append(mName);
				bBuffer.append(",");
			}
			if (bBuffer.length() != 0) {
				// Trims the trailing comma so each task gets a list such as "a,b,c" of up to 50
				// names.
				bBuffer.setLength(bBuffer.length() - 1);
				UtilsLog.d("firefly", start + "-----" + count);
				// Each batch runs on the shared pool, and its future is collected in the futures
				// field, which every call to this method shares.
				futures.add(pool.submit(new UpdateMemberListCallable(bBuffer.toString())));
			}
		}
		String result = "1";
		for (Future future : futures) {
			try {
				// The loop waits on every batch, but only the last future's value is kept, so that
				// value alone decides between onSuccess and onFail. A null value, such as an empty
				// batch returning null, also leads to onFail.
				result = (String) future.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
		// The shared futures list is cleared so the next call does not wait on these futures
		// again.
		futures.clear();
		if (callback != null) {
			if ("1".equals(result)) {
				callback.onSuccess("1");
			} else {
				callback.onFail("-1");
			}
		}

	}

	/**
	 * Four worker threads shared by every updateGroupUserInfo call on this instance.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(4);
	private List<Future> futures = new ArrayList<Future>();

	/**
	 * One batch of profile lookups: it passes a comma-separated name list to XmlParseChatUser and
	 * returns "1" or "-1", as set by the parser callback, for the caller to read from the future.
	 */
	private class UpdateMemberListCallable implements Callable {

		String names;
		/**
		 * Written by the parser callback and returned by call(); it stays null unless one of the
		 * callbacks has run by the time call() returns.
		 */
		String state;

		public UpdateMemberListCallable(String name) {
			this.names = name;
		}

		@Override
		public Object call() throws Exception {
			// 如果为空则 直接return
			if (StringUtils.isNullOrEmpty(names)) {
				return null;
			}
			new XmlParseChatUser<MemberInfo>(names, MemberInfo.class, new XmlParseChatUser.OnAfterCallBack<MemberInfo>() {

				@Override
				public void onRequestSuccess(List<MemberInfo> result) {
					UtilsLog.d(TAG, "更新成员的详细信息成功");
					for (MemberInfo member : result) {
						if (StringUtils.isNullOrEmpty(member.membername)) {
							continue;
						}

						StringBuffer sbuffer = new StringBuffer();
						sbuffer.append("update " + memberDbTableName + " set ");
						sbuffer.append("memberid=" + sqlValue(member.memberid) + ", ");
						sbuffer.append("membernickname=" + sqlValue(member.membernickname) + ", ");
						sbuffer.append("memberrealname=" + sqlValue(member.memberrealname) + ", ");
						sbuffer.append("memberavatar=" + sqlValue(member.memberavatar) + ", ");
						// As in updateUserInfo, the pinyin written here is not lowercased, and
						// each update matches membername in every group.
						sbuffer.append("pinyin=" + sqlValue(StringUtils.getPinyin(member.membername)) + ",");
						sbuffer.append("sex=" + sqlValue(member.sex) + ", ");
						sbuffer.append("updatetime=" + System.currentTimeMillis() + " ");
						sbuffer.append("where membername=" + sqlValue(member.membername));
						mDb.updateData(sbuffer.toString());

					}
					state = "1";

				}

				@Override
				public void onRequestFailed(String error) {
					state = "-1";

				}
			});
			return state;

		}

	}

	@Override
	public void getGroupList(String loginname, ChatCallBackInfo.ChatCallBack callback) {
		// Loads every stored group for the given loginname off the UI thread and passes the list
		// to callback.OnSuccess; no failure path is ever used.
		new GetGroupListTask(callback, loginname).execute();
	}

	@Override
	public void getGroupUserList(String groupid, ChatCallBackInfo.ChatCallBack callback) {
		// Loads the group's member rows for all accounts, not only the current one, because
		// GetGroupUserListTask filters on groupid alone.
		new GetGroupUserListTask(callback, groupid).execute();
	}

	/**
	 * 群号获取群的详细信息
	 */
	@Override
	public GroupInfo getGroupInfo(String groupid) {
		// When logged out the caller gets an empty GroupInfo rather than null; otherwise it gets
		// whatever queryObj returns for groupid plus loginname.
		GroupInfo info = new GroupInfo();
		if (SolvivoApp.getSelf().getUser_2() != null) {
			info = mDb.queryObj(GroupInfo.class, groupDbTableName, "groupid='" + groupid + "' and loginname = '"
					+ SolvivoApp.getSelf().getUser_2().username + "'");
		}
		return info;
	}

	/**
	 * 用户名 获取用户信息
	 */
	@Override
	public void getUserInfo(String membername, ChatCallBackInfo.ChatCallBack callback) {
		// Looks up by membername alone, across all groups and accounts, and answers synchronously
		// on the calling thread; OnFail gets "没有数据" when no row matches.
		MemberInfo info = mDb.queryObj(MemberInfo.class, memberDbTableName, "membername='" + membername + "'");
		if (info == null) {
			callback.OnFail("没有数据");
		} else {
			ChatCallBackInfo<MemberInfo> callInfo = new ChatCallBackInfo<MemberInfo>();
			callInfo.setInfo(info);
			callback.OnSuccess(callInfo);
		}

	}

	public class GetGroupListTask extends AsyncTask<Void, Void, ChatCallBackInfo<GroupInfo>> {
		ChatCallBackInfo.ChatCallBack callBack;
		String loginname;

		public GetGroupListTask(ChatCallBackInfo.ChatCallBack callBack, String loginname) {
			this.callBack = callBack;
			this.loginname = loginname;
		}

		@Override
		protected ChatCallBackInfo<GroupInfo> doInBackground(Void... arg0) {
			// The cast assumes queryAll returns an ArrayList; the list is placed in the result as
			// it is, even when it is null or empty.
			ArrayList<GroupInfo> glist = (ArrayList<GroupInfo>) mDb.queryAll(GroupInfo.class, groupDbTableName,
					"loginname='" + loginname + "'");
			ChatCallBackInfo<GroupInfo> callInfo = new ChatCallBackInfo<GroupInfo>();
			callInfo.setList(glist);
			return callInfo;
		}

		@Override
		protected void onPostExecute(ChatCallBackInfo<GroupInfo> result) {
			super.onPostExecute(result);
			// callBack is used without a null check, so callers must pass one.
			callBack.OnSuccess(result);
		}
	}

	public class GetGroupUserListTask extends AsyncTask<Void, Void, ChatCallBackInfo<MemberInfo>> {
		String groupId;
		ChatCallBackInfo.ChatCallBack callBack;

		public GetGroupUserListTask(ChatCallBackInfo.ChatCallBack callBack, String groupid) {
			this.callBack = callBack;
			this.groupId = groupid;
		}

		@Override
		protected ChatCallBackInfo<MemberInfo> doInBackground(Void... params) {
			ArrayList<MemberInfo> mlist = (ArrayList<MemberInfo>) mDb.queryAll(MemberInfo.class, memberDbTableName,
					"groupid='" + groupId + "'");
			ChatCallBackInfo<MemberInfo> callInfo = new ChatCallBackInfo<MemberInfo>();
			callInfo.setList(mlist);
			return callInfo;
		}

		@Override
		protected void onPostExecute(ChatCallBackInfo<MemberInfo> result) {
			super.onPostExecute(result);
			callBack.OnSuccess(result);
		}
	}

	/**
	 * 获取好友列表
	 */
	@Override
	public void getFriendList(String loginname, ChatCallBackInfo.ChatCallBack callback) {
		// Same pattern as getGroupList, but it reads chat_friends rows for the loginname.
		new GetFriendListTask(callback, loginname).execute();
	}

	private class GetFriendListTask extends AsyncTask<Void, Void, ChatCallBackInfo<FriendInfo>> {
		ChatCallBackInfo.ChatCallBack callBack;
		String loginname;

		public GetFriendListTask(ChatCallBackInfo.ChatCallBack callBack, String loginname) {
			this.callBack = callBack;
			this.loginname = loginname;
		}

		@Override
		protected ChatCallBackInfo<FriendInfo> doInBackground(Void... arg0) {
			ArrayList<FriendInfo> flist = (ArrayList<FriendInfo>) mDb.queryAll(FriendInfo.class, friendDbTableName,
					"loginname='" + loginname + "'");
			ChatCallBackInfo<FriendInfo> callInfo = new ChatCallBackInfo<FriendInfo>();
			callInfo.setList(flist);
			return callInfo;
		}

		@Override
		protected void onPostExecute(ChatCallBackInfo<FriendInfo> result) {
			super.onPostExecute(result);
			callBack.OnSuccess(result);
		}
	}

	/**
	 * 用户名 获取好友信息
	 */
	@Override
	public void getFriendInfo(String membername, ChatCallBackInfo.ChatCallBack callback) {
		// Matches friendname across every loginname and answers on the calling thread.
		FriendInfo info = mDb.queryObj(FriendInfo.class, friendDbTableName, "friendname='" + membername + "'");
		if (info == null) {
			callback.OnFail("没有数据");
		} else {
			ChatCallBackInfo<FriendInfo> callInfo = new ChatCallBackInfo<FriendInfo>();
			callInfo.setInfo(info);
			callback.OnSuccess(callInfo);
		}
	}

	/**
	 * 跟新好友信息
	 * 
	 * @param friendnames
	 */
	@Override
	public void updateFriendInfo(final String loginname, String friendnames, final ExecuteCallBack callback) {
		if (!StringUtils.isNullOrEmpty(friendnames)) {
			// Every "l:" in the string is removed, so "l:abc,l:def" is sent as "abc,def". A null
			// or empty friendnames skips the request, and the callback is never called.
			if (friendnames.contains("l:")) {
				friendnames = friendnames.replaceAll("l:", "");
			}
			new XmlParseChatUser<FriendInfo>(friendnames, FriendInfo.class, new XmlParseChatUser.OnAfterCallBack<FriendInfo>() {

				@Override
				public void onRequestSuccess(List<FriendInfo> result) {
					for (FriendInfo friend : result) {
						if (StringUtils.isNullOrEmpty(friend.friendname)) {
							continue;
						}
						StringBuffer sbuffer = new StringBuffer();
						sbuffer.append("update " + friendDbTableName + " set ");
						sbuffer.append("friendid=" + sqlValue(friend.friendid) + ", ");
						sbuffer.append("friendnickname=" + sqlValue(friend.friendnickname) + ", ");
						sbuffer.append("friendrealname=" + sqlValue(friend.friendrealname) + ", ");
						sbuffer.append("friendavatar=" + sqlValue(friend.friendavatar) + ", ");
						sbuffer.append("sex=" + sqlValue(friend.sex) + ", ");
						// Each returned friend's fields overwrite all chat_friends rows with that
						// friendname, under every loginname, and updatetime is stamped with the
						// current time.
						sbuffer.append("pinyin=" + sqlValue(StringUtils.getPinyin(friend.friendname)) + ",");

						sbuffer.append("updatetime=" + System.currentTimeMillis() + " ");
						sbuffer.append("where friendname=" + sqlValue(friend.friendname));
						mDb.updateData(sbuffer.toString());

					}
					// On success the callback gets only the first returned friend's friendid; an
					// empty result is reported as a failure with "-1".
					if (result != null && result.size() != 0) {
						if (callback != null) {
							callback.onSuccess(result.get(0).friendid);
						}
					} else {
						if (callback != null) {
							callback.onFail("-1");
						}
					}
				}

				@Override
				public void onRequestFailed(String error) {
					if (callback != null) {
						callback.onFail("-1");
					}

				}
			});
		}

	}

	@Override
	public void updateInBackground() {
		// Returns when no user is logged in; when a user is logged in the body does nothing
		// further.
		if (SolvivoApp.getSelf().getUser_2() == null) {
			return;
		}

	}

	/**
	 * Replaces the local member list of one group with the server's copy: it deletes the current
	 * account's members for the group, upserts the group row through addNewGroup, then adds or
	 * updates one member row for each ChatInfo.
	 */
	public void updateGroupMemberInfo(Query<ChatInfo> query) {
		// The bean is cast to ChatGropInfo, the class GetMyGroupList gave the parser for "root".
		ChatGropInfo groupinfo = (ChatGropInfo) query.getBean();
		if (groupinfo != null && SolvivoApp.getSelf().getUser_2() != null) {
			mDb.delete(memberDbTableName, "groupid='" + groupinfo.chatid + "' and loginname='"
					+ SolvivoApp.getSelf().getUser_2().username + "'");
			GroupInfo info = new GroupInfo();
			info.loginname = SolvivoApp.getSelf().getUser_2().username;
			info.groupid = groupinfo.chatid;
			info.groupname = groupinfo.chatname;
			info.groupusercount = groupinfo.chatcount;
			// addNewGroup decides between insert and update by groupid and loginname, so a group
			// already stored only has its name, logo, owner and count refreshed.
			addNewGroup(info);
		}

		ArrayList<ChatInfo> list = query.getList();
		if (list != null) {
			for (ChatInfo chatInfo : list) {
				MemberInfo memberInfo = new MemberInfo();
				memberInfo.loginname = SolvivoApp.getSelf().getUser_2().username;
				// groupinfo is read inside the loop, so a non-empty list needs a non-null bean,
				// and a user must still be logged in.
				memberInfo.groupid = groupinfo.chatid;
				memberInfo.membername = chatInfo.soufunname;
				memberInfo.memberavatar = chatInfo.logo;
				memberInfo.memberrealname = chatInfo.truename;
				// The server's identitytype is stored in the status column; canExitGroup later
				// reads that column.
				memberInfo.status = chatInfo.identitytype;
				// This check is not limited to loginname, so rows kept under another account lead
				// to the update branch instead of an insert.
				if (!mDb.isExist(memberDbTableName, "membername='" + memberInfo.membername + "' and groupid='"
						+ memberInfo.groupid + "'")) {
					mDb.addUI(memberInfo, memberDbTableName);
				} else {
					StringBuffer sb = new StringBuffer();
					sb.append("update chat_groupmember ");
					// The update sets avatar, status and realname, keyed on loginname plus
					// membername, and does not filter by group.
					sb.append("set memberavatar=" + sqlValue(chatInfo.logo) + " ,status = " + sqlValue(chatInfo.identitytype));
					sb.append(" , memberrealname=" + sqlValue(chatInfo.truename) + " ");
					sb.append("where loginname=" + sqlValue(memberInfo.loginname) + " and membername="
							+ sqlValue(chatInfo.soufunname));
					mDb.updateData(sb.toString());
				}
			}
		}
	}

	/**
	 * Sends a joinGroup request for the stored user and group id. On reply "100" it calls the
	 * success callback and then stores a toast chat welcoming the user.
	 */
	public class JoinGroupTask extends AsyncTask<Void, Void, ResultCallBack> {
		ExecuteCallBack callback;
		String loginname = null;
		String groupid = null;

		public JoinGroupTask(ExecuteCallBack callback, String user, String id) {
			this.callback = callback;
			this.loginname = user;
			this.groupid = id;
		}

		@Override
		protected void onPostExecute(ResultCallBack result) {
			super.onPostExecute(result);
			if (result != null) {
				if ("000".equals(result.result)) {
					if (callback != null) {
						callback.onFail(result.error);
					}
				} else if ("100".equals(result.result)) {
					if (callback != null) {
						callback.onSuccess(result.result);
					}

					// The toast goes under the key loginname_groupid_chat with chattype "1", the
					// same key shape that deleteGroup later removes by prefix.
					mDb.add(
							getToastChat(loginname + "_" + groupid + "_chat", "1", "你已经成功成为群的成员了，跟大家打个招呼吧"),
							chatDbTableName);
				}
			}
		}

		@Override
		protected ResultCallBack doInBackground(Void... arg0) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("messagename", "joinGroup");
			map.put("user", loginname);
			map.put("groupId", groupid);
			ResultCallBack bean;
			try {
				bean = ChatHttpApi.getBeanByPullXml(map, ResultCallBack.class);
			} catch (Exception e) {
				e.printStackTrace();
				bean = null;
			}
			return bean;
		}
	}

	@Override
	public void joinGroup(String loginname, String groupid, ExecuteCallBack callback, boolean groupMember) {
		if (groupMember) {
			mDb.add(getToastChat(loginname + "_" + groupid + "_chat", "1", "你已经成功成为群的成员了，跟大家打个招呼吧"), chatDbTableName);
		}

	}

	private void addFriendToDb(String loginname, String friendname, String frienGroup) {
		// Upsert on loginname plus friendname: an existing row only has its friendgroup changed,
		// while a new row also gets a lowercased pinyin of the name.
		if (mDb.isExist(friendDbTableName, "loginname='" + loginname + "' and friendname='" + friendname + "'")) {
			StringBuffer sb = new StringBuffer();
			sb.append("update chat_friends ");
			sb.append("set friendgroup=" + sqlValue(frienGroup) + " ");
			sb.append("where loginname=" + sqlValue(loginname) + " and friendname=" + sqlValue(friendname));
			mDb.updateData(sb.toString());
		} else {
			FriendInfo info = new FriendInfo();
			info.friendname = friendname;
			info.loginname = loginname;
			info.pinyin = StringUtils.getPinyin(friendname).toLowerCase();
			info.friendgroup = frienGroup;
			mDb.add(info, friendDbTableName);
		}
	}

	/**
	 * Returns the first non-empty avatar found among the current account's rows for that member in
	 * any group, or "" when logged out or when no avatar is stored.
	 */
	public String getGroupmemberPic(String name) {
		String pic = "";
		if (SolvivoApp.getSelf().getUser_2() != null) {
			String searchNameString = "membername = '" + name + "' and loginname = '"
					+ SolvivoApp.getSelf().getUser_2().username + "'";
			List<String> list = mDb.queryStrings(memberDbTableName, searchNameString, "memberavatar");
			if (list != null && list.size() != 0) {
				for (String headpic : list) {
					if (!StringUtils.isNullOrEmpty(headpic)) {
						pic = headpic;
						break;
					}
				}
			}
		}
		return pic;

	}

	/**
	 * 
	 * @param groupid
	 * @return 查找identitytype中是否存在0
	 */
	@Override
	public boolean canExitGroup(String membername, String groupid) {
		// 成员名为空或未登录时 直接返回false
		if (StringUtils.isNullOrEmpty(membername) || SolvivoApp.getSelf().getUser_2() == null) {
			return false;
		}
		// Reads status, which updateGroupMemberInfo fills from the server's identitytype.
		List<String> list = mDb.queryStrings(memberDbTableName, "membername='" + membername + "' and groupid = '"
				+ groupid + "'", "status");
		if (list == null || list.size() == 0) {
			return false;
		}
		// Returns true as soon as any matching row has status "0"; null or empty values are
		// skipped, and no rows at all gives false.
		for (String identitytype : list) {
			if (StringUtils.isNullOrEmpty(identitytype)) {
				continue;
			}
			if (identitytype.equals("0")) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Matches socket messages against pending chat sends and reports each outcome to a registered
 * listener. A caller registers a listener under a message key or command, and a 15-second
 * TimeOutTimer starts for it. filterMessage parses incoming text and routes it to notifyNewMsg or
 * notifyNewReCommend, which call the listener, cancel its timer and drop the entry through
 * removeFilter. Keys that arrive before anyone registers are buffered, so a later register
 * succeeds at once. The maps are shared with the Timer thread, which fires onFail(null) on expiry.
 */
package com.solvivo.decoration.app.other.im;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.launch.MainTabActivity;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.tools.ChatGroupManager;
import com.solvivo.decoration.app.third.umpush.PushUtils;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgFilter {

	/**
	 * Value of the JSON "command" field for group errors; it is checked before any listener
	 * lookup.
	 */
	private final String groupErrorChat = "group_err";
	/**
	 * Exact raw message that forces a logout.
	 */
	private final String loginBreakChat = "break";
	private Context mContext;
	AlertDialog mDialog;

	private final String currentActivitys = "com.solvivo.decoration.app.activity.MainMapJuHeActivity,com.solvivo.decoration.app.activity.MainMapNHActivity,com.solvivo.decoration.app.activity.XPNHListActivity,"
			+ "com.solvivo.decoration.app.activity.SeeHouseActivity,com.solvivo.decoration.app.activity.HouseListActivity,com.solvivo.decoration.app.activity.HomeActivity,com.solvivo.decoration.app.activity.NewsActivity,"
			+ "com.solvivo.decoration.app.activity.CallStartActivity,com.solvivo.decoration.app.activity.CallAgentHomeActivity,com.solvivo.decoration.app.acitivity.SearchActivity"
			+ "com.solvivo.decoration.app.activity.MoreActivity,com.solvivo.decoration.app.activity.OnlineShopListActivity,com.solvivo.decoration.app.activity.LoanComputeActivity,"
			+ "com.solvivo.decoration.app.activity.TaxActivity ";

	/**
	 * Pending listeners, keyed by message key or command; an entry is removed once it succeeds,
	 * fails or times out.
	 */
	private final HashMap<String, ChatSendStateListener> filterContent = new HashMap<String, ChatMsgFilter.ChatSendStateListener>();
	private final HashMap<String, TimeOutTimer> filterTimer = new HashMap<String, ChatMsgFilter.TimeOutTimer>();
	/**
	 * Two-way links between a command and its error key, so that resolving either one drops both.
	 */
	private final HashMap<String, String> filterPair = new HashMap<String, String>();
	private Timer timer = new Timer();
	DB ChatDbManager = SolvivoApp.getSelf().getDb();
	private static ChatMsgFilter filter;
	private DB mDb = SolvivoApp.getSelf().getDb();
	/**
	 * Keys acknowledged before a listener was registered; register consumes each one at most once.
	 */
	private final ArrayList<String> messagekeylist = new ArrayList<String>();
	/**
	 * 15 * 1000 = 15000 ms.
	 */
	private final long timeOutTime = 15 * 1000L;

	public ChatMsgFilter() {

	}

	public static ChatMsgFilter getInstance() {
		if (filter == null) {
			filter = new ChatMsgFilter();
		}
		return filter;
	}

	/**
	 * If the acknowledgement already arrived, the listener succeeds immediately and no timer is
	 * started; otherwise it waits up to 15 s.
	 */
	public void register(String name, ChatSendStateListener listener) {
		if (messagekeylist.contains(name)) {
			listener.onSuccess(name);
			messagekeylist.remove(name);
		} else {
			filterContent.put(name, listener);
			executeTimeTask(name);
		}
	}

	/**
	 * Both keys map to the same listener and share one timeout task; whichever ends first
	 * removes the other key too.
	 */
	public void register(String name, String error, ChatSendStateListener listener) {
		filterContent.put(name, listener);
		filterContent.put(error, listener);
		executeTimeTask(name);
		// Stores the task created for name under error too, so cancelling through either key stops
		// the same single timer.
		filterTimer.put(error, filterTimer.get(name));
		filterPair.put(name, error);
		filterPair.put(error, name);
	}

	/**
	 * Takes a bare message key from handleMessageKey; with no pending listener, the key is
	 * buffered for a later register.
	 */
	public void notifyNewMsg(String msg) {
		if (filterContent.containsKey(msg)) {
			filterContent.get(msg).onSuccess(msg);
			if (filterTimer.containsKey(msg))
				filterTimer.get(msg).cancel();
			removeFilter(msg);
		} else {
			messagekeylist.add(msg);
		}
	}

	/**
	 * Returns true when the message was consumed: the break signal, a "messagekey"
	 * acknowledgement, group-error JSON, or JSON whose command has a listener. The context is kept
	 * for later broadcasts and the dialog.
	 */
	public boolean filterMessage(Context context, String msg) {
		mContext = context;
		if (loginBreakChat.equals(msg)) {
			mContext.sendBroadcast(new Intent().setAction("removeNotify"));
			showBreakDialog();
			return true;
		} else {
			if (handleMessageKey(msg) || handleJSON(msg)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Acts only when no dialog is showing and a user is logged in. mContext is cast to
	 * ChatService, so the call must come from that service. Looper.prepare needs a thread without
	 * a looper, and Looper.loop then blocks this thread.
	 */
	private void showBreakDialog() {
		if (mDialog == null || !mDialog.isShowing()) {
			if (SolvivoApp.getSelf().getUser_2() != null) {
				ShareUtils share = new ShareUtils(mContext);

				share.clearShare("accountinfo");
				((ChatService) mContext).reBuildSocket();
				UmengUtil.collectAccountMsgLoginOut();
				PushUtils.builder.deleteTag("已登录");
				PushUtils.builder.addTag("未登录");
				Looper.prepare();
				Intent i = new Intent();
				i.setClass(mContext, MainTabActivity.class);
				i.putExtra("from", "break");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
				Intent intent = new Intent(mContext, AlertDialogActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				Looper.loop();
			}
		}
	}

	/**
	 * Sends the username with an "l" prefix and retries once if the reply is not "ok"; exceptions
	 * are only printed.
	 */
	public void SendIMExitMessage() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (SolvivoApp.getSelf().getUser_2() != null) {
			map.put("username", "l" + SolvivoApp.getSelf().getUser_2().username);
			try {
				String response = Tools.getJson(map);
				if (!"ok".equals(response)) {
					Tools.getJson(map);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Text that is not JSON returns false. For group_err, the group for "houseid" is deleted and
	 * the exit is broadcast only when message is "0", but every group_err counts as handled.
	 */
	private boolean handleJSON(String msg) {
		JSONObject object;
		try {
			object = new JSONObject(msg);
		} catch (JSONException e) {
			return false;
		}
		String command = Tools.getString(object, "command");
		if (groupErrorChat.equals(command)) {
			String jsMsg = Tools.getString(object, "message");
			if ("0".equals(jsMsg)) {
				// 删除该群组并广播群组退出
				ChatGroupManager.getChatGroupProxy().deleteGroup(Tools.getString(object, "houseid"));
				Tools.sendErrorBroadcast(mContext, "GroupError_exit");
			}
			return true;
		} else if (StringUtils.isNullOrEmpty(command) || !filterContent.containsKey(command)) {
			return false;
		} else {
			notifyNewReCommend(command, Tools.getString(object, "message"), Tools.getString(object, "msgContent"));
			return true;
		}
	}

	/**
	 * Skips "messagekey" plus one separator character, so "messagekey:abc" yields "abc". The send
	 * flag is updated in the database before listeners are notified.
	 */
	private boolean handleMessageKey(String msg) {
		boolean bReturn = false;
		if (!msg.startsWith("messagekey")) {
			bReturn = false;
		} else {
			String messagekey = msg.substring(("messagekey").length() + 1);
			// 更新数据库状态
			Tools.updateSendFlag(messagekey);
			notifyNewMsg(messagekey);
			bReturn = true;
		}
		return bReturn;
	}

	/**
	 * Commands ending in "_error" call onFail with the message; others call onSuccess(message,
	 * msgContent). The timer and entries are cleared even when no listener matched.
	 */
	public void notifyNewReCommend(String command, String msg, String msgContent) {
		if (filterContent.containsKey(command)) {
			if (command.endsWith("_error")) {
				// 错误是不需要msgContent的,在命令做处理
				filterContent.get(command).onFail(msg);
			} else {
				filterContent.get(command).onSuccess(msg, msgContent);
			}
		}
		if (filterTimer.containsKey(command))
			filterTimer.get(command).cancel();
		removeFilter(command);
	}

	/**
	 * One-shot task; it is stored so that a reply can cancel it before it fires.
	 */
	private void executeTimeTask(String tag) {
		TimeOutTimer task = new TimeOutTimer(tag);
		timer.schedule(task, timeOutTime);
		filterTimer.put(tag, task);
	}

	/**
	 * Runs on the Timer thread, so onFail(null) reaches the listener off the main thread; the null
	 * separates a timeout from a server error message.
	 */
	private class TimeOutTimer extends TimerTask {

		String tag;

		public TimeOutTimer(String tag) {
			this.tag = tag;
		}

		@Override
		public void run() {
			if (filterContent.containsKey(tag))
				filterContent.get(tag).onFail(null);
			removeFilter(tag);
		}
	}

	/**
	 * For a pair a↔e, the call recurses to e and then back to a, and stops because each link is
	 * removed before recursing. purge clears cancelled tasks from the timer queue.
	 */
	private void removeFilter(String name) {
		if (filterContent.containsKey(name))
			filterContent.remove(name);
		if (filterTimer.containsKey(name))
			filterTimer.remove(name);
		if (filterPair.containsKey(name))
			removeFilter(filterPair.remove(name));
		timer.purge();
	}

	/**
	 * onSuccess receives one key on the acknowledgement path, or the message and msgContent on the
	 * command path.
	 */
	public interface ChatSendStateListener {
		void onSuccess(String... s);

		void onFail(String message);
	}

}

/*
 * Renders one row of the chat list and delegates message-specific content to a
 * ChatMsgItemInterface that ChatMsgItemFactory picks from the layout type. The adapter must call
 * setLayoutType and bind before setChatContent, because the factory reads mCurrentType and the
 * time logic reads the bound list and position. The first setChatContent call creates the delegate
 * and fixes whether the row is incoming. Every call then fills content, time, sender name and
 * avatar, and send state. Avatar URLs are shared through mAvatarMap, with the local DB as
 * fallback, and ChatMsgFilter callbacks update the send indicators through mHandler.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.ChatMsgAdapter;
import com.solvivo.decoration.app.other.im.ChatMsgFilter;
import com.solvivo.decoration.app.other.im.ChatService;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.tools.ChatMsgItemFactory;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChatMsgItem extends LinearLayout implements ChatMsgAdapter.ChatMsgType {

	private ChatMsgAdapter.ColumnsMap mColumnsMap;
	/**
	 * Shared cache from sender name to avatar URL; setAvatarFromCache stores null results too, so
	 * a name with no URL is not queried again.
	 */
	private HashMap<String, String> mAvatarMap;
	private ArrayList<Chat> mData;

	private ChatMsgAdapter mAdapter;
	private ImageView mAvatar;
	private TextView tv_name;

	private TextView tv_sendtime;

	private ImageView iv_fail;
	private ProgressBar pb_send;

	final public int TYPE_AGENT = 1;
	final public int TYPE_XF = 2;
	final public int TYPE_JJ = 3;
	final public int TYPE_GROUP = 4;
	/**
	 * Type codes 4 and 5 are compared as the literals 4 and 5 in setAvatarFromCache and setName.
	 */
	final public int TYPE_GROUP_FIREND = 5;

	/**
	 * Layout type from the adapter: 0 and 5 count as text in isTextChat, and 10 shows the message
	 * in the time slot instead of a time.
	 */
	private int mCurrentType = 0;
	/**
	 * Once true, later setChatContent calls reuse the delegate and isComMessage from the first
	 * chat shown in this view.
	 */
	private boolean isLayoutInflate = false;
	Chat mChat;
	/**
	 * Null until the first setChatContent; mChat is assigned after it, so the mChat null checks in
	 * the listeners also guard this.
	 */
	ChatMsgItemInterface real;
	DB mDb = SolvivoApp.getSelf().getDb();

	private Context mContext;
	private int mPosition;

	boolean isComMessage = false;
	/**
	 * Derived from chattype on each setChatContent: "1" gives 4 (group), "2" gives 5 (friend),
	 * anything else gives -1.
	 */
	int type_int = -1;

	public ChatMsgItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Position is used by setMessageTime to compare against data[pos-1], so it must match this
	 * row's index in data.
	 */
	public void bind(ChatMsgAdapter adp, ChatMsgAdapter.ColumnsMap cm,
			HashMap<String, String> am, ArrayList<Chat> data, int pos) {
		this.mAdapter = adp;
		this.mColumnsMap = cm;
		this.mAvatarMap = am;
		this.mData = data;
		this.mPosition = pos;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tv_sendtime = (TextView) findViewById(R.id.tv_sendtime);
		mAvatar = (ImageView) findViewById(R.id.iv_head);
		mAvatar.setOnClickListener(myClickListener);

		// Returning true consumes the long press, so the click listener below does not also fire
		// after the dialog opens.
		findViewById(R.id.rl_content).setOnLongClickListener(
				new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						// 该处显示对话框
						if (mChat != null)
							showDialog();
						return true;
					}
				});

		findViewById(R.id.rl_content).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mChat != null)
							real.executeOnClick(mChat);
					}
				});
	}

	private void showDialog() {
		// Copy is offered only when mCurrentType is 0, so dialog index 1 can only be chosen for
		// those rows.
		boolean isTextChat = this.mCurrentType == 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
		builder.setTitle("更多选项");
		String[] mItems = null;
		if (isTextChat) {
			mItems = new String[] { "删除信息", "复制信息" };
		} else {
			mItems = new String[] { "删除信息" };
		}
		builder.setItems(mItems, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// Removal goes through the delegate first and then the adapter, so the list
					// drops the row after its storage is updated.
					real.deleteContent(mChat);
					mAdapter.removeData(mChat);
					break;
				case 1:
					real.copyContent(mChat);
					break;
				}

			}
		});
		builder.show();
	}

	public void setLayoutType(int type) {// 聊天类型
		this.mCurrentType = type;
	}

	/**
	 * Acts only on the "EMPTYIMG" tag that setAvatarFromCache sets when no URL was found, then
	 * retries with the sender column read through mColumnsMap.
	 */
	private void refreshAvatar(Cursor c) {
		if (mAvatar != null && "EMPTYIMG".equals(mAvatar.getTag())) {
			String user = StringUtils.getChatNameString(c
					.getString(this.mColumnsMap.mColumnform));
			if (mAvatarMap.containsKey(user)
					&& !StringUtils.isNullOrEmpty(mAvatarMap.get(user))) {
				GlideUtils.loadImageView(mContext, mAvatarMap.get(user), mAvatar,
						R.drawable.agent_default, R.drawable.agent_default);
				mAvatar.setTag("1");
			}
		}
	}

	/**
	 * Outgoing rows show the logged-in user's image or the default, and chattype "3" shows the app
	 * logo. Other incoming rows keep the text after the last colon, e.g. "a:b:123" becomes "123",
	 * and resolve it through the cache.
	 */
	private void setAvatar(Chat chat) {
		if (!isComMessage) {
			User user = SolvivoApp.getSelf().getUser_2();
			if (user != null && !StringUtils.isNullOrEmpty(user.UserImageUrl)) {
				GlideUtils.loadImageView(mContext, user.UserImageUrl, mAvatar);
			} else {
				mAvatar.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.agent_default));
			}
		} else {// 消息接收者头像显示
			if ("3".equals(chat.chattype)) {
                mAvatar.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.logo_72));
			} else {
				String name = chat.form;
				if (name != null) {
					try {
						if (name != null && name.contains(":")) {
							name = name.substring(name.lastIndexOf(":") + 1);
						}
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
				setAvatarFromCache(mAvatar, name, type_int);
			}
		}
	}

	/**
	 * Lookup order is the memory map, then the friend helper for type 5, then a DB query:
	 * chat_groupmember.memberavatar by membername for type 4, or saler.picture by username
	 * otherwise. The first non-empty value wins. Tag "1" marks a loaded image and "EMPTYIMG" the
	 * default.
	 */
	private void setAvatarFromCache(ImageView iv, String name, int mType) {
		String url = null;

		if (mAvatarMap.containsKey(name)) {
			url = mAvatarMap.get(name);
		} else {// 内存中找不到就到数据库中去找有没有对应的图片

			String DBname;
			String where;
			String s;
			if (mType == 5) {// 朋友
				url = Tools.getFriendAvatar(name);
			} else {
				DBname = mType == 4 ? "chat_groupmember" : "saler";
				// sqlEscapeString wraps the value in single quotes and doubles inner quotes;
				// String.valueOf turns a null name into the text "null".
				String quotedName = DatabaseUtils.sqlEscapeString(String.valueOf(name));
				where = mType == 4 ? "membername=" + quotedName : "username="
						+ quotedName;
				s = mType == 4 ? "memberavatar" : "picture";

				List<String> list = mDb.queryStrings(DBname, where, s);
				if (list != null && list.size() != 0) {
					for (String string : list) {
						if (!StringUtils.isNullOrEmpty(string)) {
							url = string;
							break;
						}
					}
				}
			}
			mAvatarMap.put(name, url);
		}

		if (!StringUtils.isNullOrEmpty(url)) {
			GlideUtils.loadImageView(mContext, url, iv, R.drawable.agent_default,
					 R.drawable.agent_default);
			iv.setTag("1");
		} else {
			iv.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.agent_default));
			iv.setTag("EMPTYIMG");
		}
	}

	private boolean isTextChat(){
		return mCurrentType==0||mCurrentType==5;
	}
	/**
	 * type_int is set before setName and setAvatar because both read it. The sender name stays
	 * visible only for chattype "1".
	 */
	public void setChatContent(final Chat chat) {
		if (!isLayoutInflate) {
			finishInflateByType(chat);
			isComMessage = chat.isComMsg == 1;
			if (!"1".equals(chat.chattype)) {
				if (tv_name != null) {
					tv_name.setVisibility(View.GONE);
				}
			}
			isLayoutInflate = true;
		}
		mChat = chat;
		real.setContent(chat);
		if (mCurrentType == 10) {
			setToastContent(chat);
		} else {
			setMessageTime(chat);
		}

		String type = chat.chattype;
		if ("1".equals(type)) {
			type_int = TYPE_GROUP;
		} else if ("2".equals(type)) {
			type_int = TYPE_GROUP_FIREND;
		} else {
			type_int = -1;
		}
		setName(chat);
		setAvatar(chat);

		// reListen false means a listener is registered only when the message flag is still "0".
		listenSendState(chat, false);
	}

	final private int MSG_FAIL = 0;
	final private int MSG_SUCCESS = 1;
	private int id = -1;

	final private String emptyImgTag = "EMPTYIMG";

	/**
	 * Runs for incoming rows only, using the same table choice as the avatar but reading
	 * memberrealname or nickname. It falls back to "" and keeps the part after the last colon.
	 */
	private void setName(Chat chat) {
		if (isComMessage) {
			String DBname = type_int == 4 ? "chat_groupmember" : "saler";
			String quotedName = DatabaseUtils.sqlEscapeString(String
					.valueOf(StringUtils.getChatNameString(chat.form)));
			String where = type_int == 4 ? "membername=" + quotedName
					: "username=" + quotedName;
			String queryName = type_int == 4 ? "memberrealname" : "nickname";
			List<String> list = mDb.queryStrings(DBname, where, queryName);
			String name = "";
			if (list != null && list.size() != 0) {
				for (String string : list) {
					if (!StringUtils.isNullOrEmpty(string)) {
						name = string;
						break;
					}
				}
			}
			if (name != null) {
				try {
					if (name != null && name.contains(":")) {
						name = name.substring(name.lastIndexOf(":") + 1);
					}
					if (tv_name != null) {
						tv_name.setText(name);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the view, so send-state
	 * callbacks change the views on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_FAIL:
				if (iv_fail != null && pb_send != null) {
					pb_send.setVisibility(View.GONE);
					iv_fail.setVisibility(View.VISIBLE);
				}
				break;
			case MSG_SUCCESS:
				if (iv_fail != null && pb_send != null) {
					pb_send.setVisibility(View.GONE);
					iv_fail.setVisibility(View.GONE);
				}
				break;
			}
		}

	};

	private void setToastContent(Chat chat) {
		tv_sendtime.setVisibility(VISIBLE);
		tv_sendtime.setText(chat.message);
	}

	/**
	 * Outgoing rows only. The flag "0" means sending; onSuccess sets "1" and onFail sets "2". "2"
	 * and "200" both show the failure icon. A non-text row with flag "0" and reListen false
	 * changes nothing. iv_fail is looked up lazily, and a layout without it skips the whole
	 * method.
	 */
	private void listenSendState(final Chat chat, boolean reListen) {
		if (!isComMessage) {
			if (iv_fail == null) {
				iv_fail = (ImageView) findViewById(R.id.iv_fail);
				if (iv_fail == null) {
					return;
				}
				iv_fail.setClickable(true);
				iv_fail.setOnClickListener(myClickListener);
			}
			if (pb_send == null) {
				pb_send = (ProgressBar) findViewById(R.id.pb_send);
			}
			String flag = chat.falg;

			if (("0".equals(flag) || reListen) && !"200".equals(flag)) {// 正在发送
				if (isTextChat() || reListen) {
					pb_send.setVisibility(View.VISIBLE);
					iv_fail.setVisibility(View.GONE);
					final String messagekey = chat.messagekey;
					ChatMsgFilter.getInstance().register(
							messagekey,
							new ChatMsgFilter.ChatSendStateListener() {// 往Filter里注册事件
														// 不断地检测消息的发送情况

								@Override
								public void onSuccess(String... msg) {
									// The view may now show another message; only the captured
									// chat's flag changes then, and the row's icons stay as they
									// are.
									if (isSameChat(chat, messagekey))
										mHandler.sendEmptyMessage(MSG_SUCCESS);
									chat.falg = "1";
								}

								@Override
								public void onFail(String msg) {
									if (isSameChat(chat, messagekey))
										mHandler.sendEmptyMessage(MSG_FAIL);
									// The stored failure is recorded by messagekey whether or not
									// this row still displays the chat.
									mDb.updateSendFail(messagekey);
									chat.falg = "2";
								}
							});// 往ChatMsgFilter里注册!
				}
			} else {// 发送状态直接显示
				pb_send.setVisibility(View.GONE);
				iv_fail.setVisibility( "2".equals(flag)||"200".equals(flag) ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Matches either the same object or an equal non-null messagekey.
	 */
	private boolean isSameChat(Chat chat, String messagekey) {
		Chat current = mChat;
		return current == chat || (current != null && messagekey != null
				&& messagekey.equals(current.messagekey));
	}

	/**
	 * The first row always shows its time. Later rows show it only when more than 180000 ms
	 * separate them from the previous item: 10:00:00 then 10:02:59 hides it, 10:03:01 shows it. If
	 * either time fails to parse, the label is hidden.
	 */
	private void setMessageTime(Chat chat) {// 消息时间显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String time = chat.messagetime;
		int i = mPosition;
		if (i > 0) {
			Chat preChat = mData.get(i - 1);
			String preTime = preChat.messagetime;

			Date date;
			Date date2;
			try {
				date = format.parse(time);
				date2 = format.parse(preTime);
			} catch (Exception e) {
				tv_sendtime.setVisibility(View.GONE);
				return;
			}
			if (Math.abs(date2.getTime() - date.getTime()) > 3 * 60 * 1000) {
				tv_sendtime.setText(Tools.getDate(time));
				tv_sendtime.setVisibility(View.VISIBLE);
			} else {
				tv_sendtime.setVisibility(View.GONE);
			}
		} else {
			tv_sendtime.setVisibility(View.VISIBLE);
			tv_sendtime.setText("" + Tools.getDate(time));
		}
	}

	/**
	 * The delegate finds its own views inside this layout. tv_name is looked up only for incoming
	 * rows, which are the only ones setName touches.
	 */
	private void finishInflateByType(Chat chat) {
		real = ChatMsgItemFactory.produce(mCurrentType);
		real.onFinishInflate(mContext, this, mColumnsMap);
		if (chat.isComMsg == 1) {
			tv_name = (TextView) findViewById(R.id.tv_name);
		}
	}

	/**
	 * Tapping iv_fail first calls listenSendState with reListen true to show the spinner and
	 * register a listener. Voice and image messages are then reset to flag "0"; voice gets its
	 * message back from videoInfo, and chattype "0" reloads msgContent by receiver. The row is
	 * then re-rendered.
	 */
	OnClickListener myClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mChat != null) {
				switch (v.getId()) {
				case R.id.iv_head:
					break;
				case R.id.iv_fail:// 点击重新发送
					listenSendState(mChat, true);
					String flag = mChat.falg;
					if (mChat.command.contains("voice")
							|| mChat.command.contains("img")) {

						mChat.falg = "0";
						mChat.isFirst = true;
						if (mChat.command.contains("voice")) {// 语音消息需要重新赋值
							mChat.message = mChat.videoInfo;
						}
						if (!StringUtils.isNullOrEmpty(mChat.chattype)
								&& mChat.chattype.equals("0")) {// 普通消息
							String msgContent = mDb
									.searchMsgContent(StringUtils
											.getChatNameString(mChat.tousername));
							if (StringUtils.isNullOrEmpty(msgContent)) {
								mChat.msgContent = "";
							} else {
								mChat.msgContent = msgContent;
							}
						}
						setChatContent(mChat);
					}
					// flag was read before the reset above, so a message whose flag was "200" is
					// never passed to sendMessage.
					if (!"200".equals(flag)) {
						ChatService.sendMessage(mChat);
					}
					break;
				}
			}
		}
	};

}

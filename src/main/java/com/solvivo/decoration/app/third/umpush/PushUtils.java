/*
 * Wraps the Umeng push agent in a single-instance enum. init must run first, because it stores the
 * context and PushAgent that every other method reads. init registers the device, installs a
 * handler for received messages and one for notification clicks, and tags the device by login
 * state. A click passes the custom JSON, or the extra map re-encoded as JSON, through goToActivity
 * into a NoifyEntity for NotifyUtils. Tag changes run on AsyncTask threads through TagTask, whose
 * mode number selects add, delete, update or reset.
 */
package com.solvivo.decoration.app.third.umpush;

import android.app.Notification;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.utils.NotifyUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.List;

/**
 * 推送工具类
 * 
 */
public enum PushUtils {
	/**
	 * builder is the only constant, so PushUtils.builder is the shared instance, and its fields
	 * last as long as the process.
	 */
	builder;
	
	private Context mContext;
	private PushAgent mPushAgent;

	public void init(Context context) {
		mContext = context;
		mPushAgent=PushAgent.getInstance(mContext); 
		// Both register callbacks only log; the token is not stored.
		mPushAgent.register(new IUmengRegisterCallback() {
			
			@Override
			public void onSuccess(final String deviceToken) {
				UtilsLog.i("device token success ",deviceToken+"");
			}

			@Override
			public void onFailure(String s, String s1) {
				UtilsLog.i("device token failure ",s+"");
			}
		});
		final String d= mPushAgent.getRegistrationId();
		UtilsLog.i("device token ",d+"");
		
		PushAgent.getInstance(context).onAppStart();

		// 第一步 设置通知栏最多显示的通知数量
		mPushAgent.setDisplayNotificationNumber(3);
		// 第二步 设置接收到推送之后的处理方案 
		mPushAgent.setMessageHandler(umengMessage);
		
		// 第三步 设置点击之后的处理方案
		mPushAgent.setNotificationClickHandler(UNotifiClick);

		// Exactly one login tag is added and the other removed, each in its own TagTask;
		// AsyncTask.execute runs tasks one after another on its default serial executor, so the
		// add is issued first.
		if (SolvivoApp.getSelf().getUser_2() != null) {
			addTag("已登录");
			deleteTag("未登录");
		} else {
			addTag("未登录");
			deleteTag("已登录");
		}

		mPushAgent.onAppStart();
	}

	/**
	 * 点击事件后跳转到响应的Activity
	 * 
	 * @param CustomJson
	 */
	private void goToActivity(String CustomJson) {
		NoifyEntity noifyEntity = new NoifyEntity();
		noifyEntity.createtime = StringUtils.getStrings(CustomJson, "createtime");
		noifyEntity.orderid = StringUtils.getStrings(CustomJson, "orderid");
		noifyEntity.opusertype = StringUtils.getStrings(CustomJson, "opusertype");
		noifyEntity.opcontentmsg = StringUtils.getStrings(CustomJson, "opcontentmsg");
		noifyEntity.TaskID = StringUtils.getStrings(CustomJson, "TaskID");
		noifyEntity.JumpType = StringUtils.getStrings(CustomJson, "JumpType");
		noifyEntity.Jump = StringUtils.getStrings(CustomJson, "Jump");
		noifyEntity.ExtraParam = StringUtils.getStrings(CustomJson, "ExtraParam");
		noifyEntity.QuitDel = StringUtils.getStrings(CustomJson, "QuitDel");
		// When JumpType is empty, opusertype is replaced by the value of the Taked key; for
		// example, {"Taked":"1"} with no JumpType gives opusertype "1".
		if (StringUtils.isNullOrEmpty(noifyEntity.JumpType))
			noifyEntity.opusertype = StringUtils.getStrings(CustomJson, "Taked");
		NotifyUtils.judgeNoifyEntity(mContext, noifyEntity);
	}

	UmengMessageHandler umengMessage = new UmengMessageHandler() {
		/**
		 * 自定义消息的回调方法
		 * */
		public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
			super.dealWithCustomMessage(context, uMessage);
			// The tracking report is posted to the main looper, so it runs on the UI thread after
			// this callback returns.
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					boolean isClickOrDismissed = true;
					if (isClickOrDismissed) {
						UTrack.getInstance(context).trackMsgClick(uMessage);
					} else {
						// 消息被忽略
						UTrack.getInstance(context).trackMsgDismissed(uMessage);
					}
				}
			});

			UtilsLog.i("123", "自定义消息： \n custom " + uMessage.custom + uMessage.ticker + "\n text " + uMessage.text
					+ "\n builder_id " + uMessage.builder_id + "\n title " + uMessage.title + "\n activity "
					+ uMessage.activity + "\n display_type " + uMessage.display_type + "\n url " + uMessage.url
					);
		}

		/**
		 * 自定义通知栏样式的回调方法
		 * */
		public Notification getNotification(Context context, UMessage msg) {
			// Only builder_id 1 gets the custom RemoteViews layout; every other id falls back to
			// the SDK's default notification.
			switch (msg.builder_id) {
			case 1:
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
				myNotificationView.setTextViewText(R.id.notification_title, msg.title);
				myNotificationView.setTextViewText(R.id.notification_text, msg.text);
				myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(mContext, msg));
				myNotificationView.setImageViewResource(R.id.notification_large_icon, getSmallIconId(context, msg));
				// Auto-cancel removes the notification once it is tapped.
				builder.setContent(myNotificationView).setAutoCancel(true).setSmallIcon(getSmallIconId(context, msg)).setTicker(msg.ticker);
				Notification mNotification = builder.build();
				return mNotification;
			default:
				return super.getNotification(context, msg);
			}
		}
	};

	// 通知点击事件
	UmengNotificationClickHandler UNotifiClick = new UmengNotificationClickHandler() {
		@Override
		public void dealWithCustomAction(Context context, UMessage msg) {
			super.dealWithCustomAction(context, msg);
			String string = "默认通知： \n ticker " + msg.ticker + "\n text " + msg.text + "\n builder_id " + msg.builder_id
					+ "\n title  " + msg.title + "\n activity " + msg.activity + "\n custom " + msg.custom
					+ "\n display_type " + msg.display_type + "\n url " + msg.url;
			UtilsLog.i("123", string);
			// custom is used only when it is wrapped in braces like a JSON object; otherwise
			// fastjson re-encodes the extra map, so extra {JumpType=2} becomes {"JumpType":"2"}
			// for the same key lookups.
			if (msg.custom.startsWith("{") && msg.custom.endsWith("}")) {
				goToActivity(msg.custom);
			} else if (msg.extra != null) {
				goToActivity(JSON.toJSON(msg.extra).toString());
			}
		}

		// After the SDK's normal app launch, this applies the same payload routing as
		// dealWithCustomAction.
		public void launchApp(Context context, UMessage msg) {
			super.launchApp(context, msg);
			String string = "默认通知： \n ticker " + msg.ticker + "\n text " + msg.text + "\n builder_id " + msg.builder_id
					+ "\n title  " + msg.title + "\n activity " + msg.activity + "\n custom " + msg.custom
					+ "\n display_type " + msg.display_type + "\n url " + msg.url;
			UtilsLog.i("123", string);
			if (msg.custom.startsWith("{") && msg.custom.endsWith("}")) {
				goToActivity(msg.custom);
			} else if (msg.extra != null) {
				goToActivity(JSON.toJSON(msg.extra).toString());
			}
		}
	};
	
	public void addTag(String... tag) {
		new TagTask(1).execute(tag);
	}

	/**
	 * TAG操作
	 */
	private class TagTask extends AsyncTask<String, Void, String> {
		// 1: 添加标签
		// 2：删除标签
		// 3：更新标签
		// 4：清空标签
	
		private int i;

		/**
		 * i selects the operation: 1 add, 2 delete, 3 update, 4 reset; any other value changes
		 * nothing, and the tag list is still requested.
		 */
		public TagTask(int i) {
			super();
			this.i = i;
		}

		@Override
		protected String doInBackground(String... params) {
			String message = "";
			try {
				switch (i) {
				// 添加标签
				case 1:
					// The result callbacks are empty, so whether a tag operation succeeded is not
					// reported anywhere.
					mPushAgent.getTagManager().add(new TagManager.TCallBack() {
						@Override
						public void onMessage(boolean isSuccess,
								ITagManager.Result result) {
						}
					}, params);
					break;
				// 删除标签
				case 2:
					mPushAgent.getTagManager().delete(new TagManager.TCallBack() {
						@Override
						public void onMessage(
								final boolean b,
								final com.umeng.message.common.inter.ITagManager.Result result) {
						}
					}, params);
					break;
				// 更新标签
				case 3:
					mPushAgent.getTagManager().update(new TagManager.TCallBack() {

						@Override
						public void onMessage(
								final boolean b,
								final com.umeng.message.common.inter.ITagManager.Result result) {
						}
					}, params);
					break;
				// 清空标签
				case 4:
					// Reset takes no tags, so the tags passed to resetTag have no effect.
					mPushAgent.getTagManager().reset(new TagManager.TCallBack() {

						@Override
						public void onMessage(final boolean b,
								final ITagManager.Result result) {
						}
					});
					break;
				}
				
				// The tag list is requested after each operation, but the returned list is not
				// used.
				mPushAgent.getTagManager().list(new TagManager.TagListCallBack() {
					@Override
					public void onMessage(boolean b, final List<String> list) {
					  // 获取的tag列表
					}
				});

				// Returns an empty string on success and null when an exception was caught;
				// onPostExecute ignores both.
				return message;
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	public void deleteTag(String... tag) {
		new TagTask(2).execute(tag);
	}

	public void updateTag(String... tag) {
		new TagTask(3).execute(tag);
	}
	
	public void resetTag(String... tag) {
		new TagTask(4).execute(tag);
	}

	/**
	 * The start and end times are passed unchanged to the agent, so init must have set mPushAgent
	 * first.
	 */
	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
		mPushAgent.setNoDisturbMode(startHour, startMinute, endHour, endMinute);
	}

	public void setDisplayNotificationNumber(int i) {
		mPushAgent.setDisplayNotificationNumber(i);
	}
	
	/**
	 * 设置通知声音状态
	 */
	public void enableNotificationSound() {
			// Like every method that uses mPushAgent, this throws if called before init.
			mPushAgent.setNotificationPlaySound(2);
	}
}

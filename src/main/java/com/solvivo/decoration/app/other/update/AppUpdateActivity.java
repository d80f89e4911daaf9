/*
 * Asks the user to update, then downloads the APK on a background thread and hands the file to
 * InstallActivity. handlerIntent reads the update extras and shows a prompt. Its confirm button
 * runs doUpdate, which either reuses a complete earlier download (checked against values kept in
 * the updateProgress preferences) or starts a downloader that reports back through the
 * DownloadListener callbacks. Those callbacks only store values and post messages to handler, so
 * UI, notification and navigation steps run on the main thread. A separate thread started in
 * setNotify polls haveDownloadSize once a second to redraw the status-bar progress.
 */
package com.solvivo.decoration.app.other.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 进度条
 */
public class AppUpdateActivity extends Activity implements DialogInterface.OnDismissListener,
		Runnable, DownloadListener {
	public static final String ERROR_MESSAGE = "下载失败";
	static final int MSG_ON_ERROR = -1;
	static final int MSG_INIT_PROGRESS = 0;
	static final int MSG_UPDATE_PROGRESS = 1;
	static final int MSG_FINISH_TASK = 2;
	public static final String DOWNLOAD = "正在下载…";
	private Dialog dialog;
	private boolean mForceUpdate;
	/**
	 * Set only by MSG_ON_ERROR; it ends the notification polling loop and makes that loop show the
	 * error text instead of cancelling the notification.
	 */
	private boolean downFailure = false;

	/**
	 * Replaced in handlerIntent by the app_name extra, which becomes the file name under
	 * DOWNLOAD_PATH.
	 */
	private String mAppName = "update.apk";
	private long mAppSize;
	protected Context mContext;
	private String mAppVersion;
	private String mAppOldVersion;

	private String mUpdateUrl;
	/**
	 * Set by either prompt button so that onDismiss closes the activity.
	 */
	private boolean finished = false;
	/**
	 * The updateProgress file is also written by InstallActivity, which zeroes FileSize and
	 * Downloaded before installing.
	 */
	private SharedPreferences preferences;

	/**
	 * False when external storage is unmounted or has 10240 KB or less free; it picks the
	 * downloader class in doUpdate and run.
	 */
	private boolean iscard = true;// 是否有sdcard

	private SolvivoApp mApp;
	private String mAppUpdateDescribe;
	private long mDownloadedSize;

	/**
	 * Static, so once onCreate switches it to internal storage it stays switched for later
	 * instances in the same process; InstallActivity receives it as update_apk_path.
	 */
	static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/solvivo_decoration/res";
	/**
	 * Throttle for progress messages: onDownloadSize sends one update and clears it, and the
	 * one-second timer started in doUpdate sets it back.
	 */
	@SuppressWarnings("deprecation")
	private boolean mCanSendUpdateMsg = true;

	private PromptDialog progressDialog;
	private ProgressBar pb_update;
	private Timer mTimer;
	private TextView update_size, update_size_describe;
	Notification notification;
	private NotificationManager mNotificationManager;
	/**
	 * Percent from 0 to 100, written on the main thread and polled by the notification thread,
	 * hence volatile.
	 */
	private volatile int haveDownloadSize=0;// 已经下载的大小，百分比

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mApp = SolvivoApp.getSelf();
		mNotificationManager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		preferences = getApplication().getSharedPreferences("updateProgress", Context.MODE_PRIVATE);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The threshold is 10*1024 KB; at or below it, or without mounted storage, files go to
			// the app's private files directory instead.
			if (!checkSDCardCapacity(10*1024)) {
				DOWNLOAD_PATH = this.getFilesDir().getAbsolutePath();
				iscard = false;
			}
		} else {
			DOWNLOAD_PATH = this.getFilesDir().getAbsolutePath();
			iscard = false;
		}
		handlerIntent(getIntent());
	}

	/**
	 * 检查sdcard卡的剩余空间是否足够，单位kb
	 * 
	 * @param sizeMb
	 *            所需空间，单位kb
	 * @return 可用空间大于所需空间时返回true
	 */
	public static boolean checkSDCardCapacity(int sizeMb) {
		File pathFile = Environment.getExternalStorageDirectory();

		StatFs statfs = new StatFs(pathFile.getPath());

		// 获取每个Block的大小
		long blocSize = statfs.getBlockSize();

		// 获取可供程序使用的Block的数量
		long availaBlock = statfs.getAvailableBlocks();

		// Free KB is available blocks times block size divided by 1024; for example 2,000,000
		// blocks of 4096 bytes gives 8,000,000 KB, which exceeds 10240, so the result is true. The
		// comparison is strict, so exactly the requested amount returns false.
		long avails = (availaBlock * blocSize) / 1024;// 单位kb

		if (avails > sizeMb) { // 可用空间大于所需空间,返回true
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置状态栏
	 * 
	 * @param iconId
	 *            底部状态栏的图标
	 * @param progress
	 *            未使用
	 * @param assistantContent
	 *            状态栏提示词
	 * @param intent
	 *            未使用
	 */
	@SuppressWarnings("deprecation")
	private void setNotify(int iconId, int progress, String assistantContent,
			final Intent intent) {
		// Skipped once progress reaches 99, so no new notification or polling thread is created
		// for a finished download; onDownloadFinish sets it to 100.
		if(haveDownloadSize<99){
		Intent intent1 = new Intent();
		final PendingIntent appIntent = PendingIntent.getActivity(this, 0, intent1, 0);
		notification=new Notification();
		notification.icon = iconId;
		notification.tickerText = assistantContent;
		final RemoteViews contentView=new RemoteViews(getPackageName(), R.layout.notify_item2);
		contentView.setProgressBar(R.id.progressbar_updown, 100, haveDownloadSize, false);
		notification.contentView=contentView;
		notification.contentIntent = appIntent;
		// The layout id doubles as the notification id, so every later notify call here and in
		// handler replaces this same entry.
		mNotificationManager.notify(R.layout.notify_item2, notification);
		//开辟线程更新进度
		th =new Thread(){
			public void run() {
				//如果进度大于等于99时，不更新了
				while(haveDownloadSize<99&&!downFailure){
						contentView.setTextViewText(R.id.updatebar_tip, DOWNLOAD);
						contentView.setTextViewText(R.id.update_size, haveDownloadSize+"%");
						contentView.setProgressBar(R.id.progressbar_updown, 100, haveDownloadSize, false);
						mNotificationManager.notify(R.layout.notify_item2, notification);
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
				}
				if(downFailure){
					contentView.setTextViewText(R.id.updatebar_tip, ERROR_MESSAGE);
					mNotificationManager.notify(R.layout.notify_item2, notification);
				}else{
					mNotificationManager.cancelAll();
				}
			};
		};
		th.start();
		}
	}
	/**设置下载进度**/
	private void setDownLoadProgress(int progress){
		// Stores the percent computed by the handler, capped at mAppSize, for the polling thread
		// to read.
		if(progress>mAppSize){
			haveDownloadSize=(int) mAppSize;
		}else{
			haveDownloadSize=progress;
		}
	}
	private Thread th;

	/**
	 * 取消状态栏
	 */
	private void cancelNotify() {
		mNotificationManager.cancelAll();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handlerIntent(intent);
		// Resets the byte count after the new extras are read, so progress for the new request
		// starts from zero.
		mDownloadedSize = 0;
	}

	private void handlerIntent(Intent intent) {
		// Both branches build the same two buttons and differ only in title punctuation. Either
		// button dismisses the prompt and marks the activity to finish.
		if (dialog == null) {
			mForceUpdate = intent.getBooleanExtra("force_update", false);
			mUpdateUrl = intent.getStringExtra("update_url");
			mAppName = intent.getStringExtra("app_name");
			mAppVersion = intent.getStringExtra("app_version");
			mAppOldVersion = intent.getStringExtra("app_old_version");
			mAppUpdateDescribe = intent.getStringExtra("update_describe");
			if (mForceUpdate) {
				progressDialog = new PromptDialog(mContext,
						"发现新版本", mAppUpdateDescribe,
						"暂不升级", "立即升级",
						new PromptDialog.ButtonClickListener() {

							@Override
							public void rightClick() {
								// The download is started before dismissing, so the download
								// thread and notification are already running when onDismiss
								// finishes the activity.
								doUpdate();
								progressDialog.dismiss();
								finished = true;
							}

							@Override
							public void leftClick(String content) {
								progressDialog.dismiss();
								finished = true;
							}
						});
				progressDialog.show();
			} else {
				progressDialog = new PromptDialog(mContext,
						"发现新版本！", mAppUpdateDescribe,
						"暂不升级", "立即升级",
						new PromptDialog.ButtonClickListener() {

							@Override
							public void rightClick() {
								doUpdate();
								progressDialog.dismiss();
								finished = true;
							}

							@Override
							public void leftClick(String content) {
								progressDialog.dismiss();
								finished = true;
							}
						});
				progressDialog.show();
			}
			// Not cancelable, so the back key cannot dismiss it; only the buttons end it.
			progressDialog.setCancelable(false);
			progressDialog.setOnDismissListener(this);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(finished){
			finish();
		}
	}

	private void doUpdate() {
		// The application-wide flag keeps a second tap or another instance from starting a
		// parallel download. It is set before verification and cleared by the finish and error
		// messages or by a thrown exception.
		if (mApp.isDownloading())
			return;

		Thread th = new Thread() {
			@Override
			public void run() {
				try {
					// 单线程下载
					if (iscard) {
						// Both managers get this activity as their DownloadListener and the chosen
						// download directory; the single-thread one is used when external storage
						// was usable.
						SingleThreadDownloadManagerTwo downloader = new SingleThreadDownloadManagerTwo(
								getApplicationContext(),
								(DownloadListener) mContext,
								mUpdateUrl, new File(DOWNLOAD_PATH));
						downloader.download();
						// 防止发送消息太频繁，每隔1秒执行一次
						mTimer = new Timer();
						mTimer.scheduleAtFixedRate(new TimerTask() {

							@Override
							public void run() {
								mCanSendUpdateMsg = true;
							}
						}, 0, 1000);
					} else {
						UpdateDownloadManager downloader = new UpdateDownloadManager(
								getApplicationContext(),
								(DownloadListener) mContext, mUpdateUrl, new File(
										DOWNLOAD_PATH));
						downloader.download();
					}
				} catch (Exception e) {
					mApp.setDownloading(false);
					e.printStackTrace();
					onDownloadFailure();
				}
			}
		};

		mApp.setDownloading(true);

		// verificateDownload returns false when a complete earlier file exists; onDownloadFinish
		// then goes straight to the install step without downloading.
		if (verificateDownload()) {
			if (mUpdateUrl != null) {
				try {
					new Thread(th).start();
				} catch (Exception e) {
					e.printStackTrace();
					onDownloadFailure();
				}
				// Posted right after the thread starts, while haveDownloadSize is still below 99.
				setNotify(R.drawable.icon, 0, getString(R.string.downloading),
						null);
			}
		} else {
			onDownloadFinish();
		}
	}

	private void sendMsg(int what) {
		Message msg = handler.obtainMessage(what);
		handler.sendMessage(msg);
	}

	@Override
	public void onDownloadSize(int size) {
		// The byte count is always stored, but at most one progress message is posted per timer
		// tick.
		mDownloadedSize = size;
		if (mCanSendUpdateMsg) {
			sendMsg(MSG_UPDATE_PROGRESS);
			mCanSendUpdateMsg = false;
		}
	}

	@Override
	public void onDownloadFinish() {
		// Setting the percent to 100 stops the notification polling loop. This also runs directly
		// from doUpdate when a finished file is reused.
		mDownloadedSize = mAppSize;
		haveDownloadSize = 100;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("Downloaded", mDownloadedSize);
		editor.commit();
		sendMsg(MSG_FINISH_TASK);

		if (mTimer != null) {
			mTimer.cancel();
		}
		cancelNotify();
	}

	@Override
	public void onDownloadFailure() {
		sendMsg(MSG_ON_ERROR);
	}

	@Override
	public void onGetFileSize(int fileSize) {
		// These stored values are what verificateDownload compares on the next attempt to decide
		// whether an existing file is complete.
		mAppSize = fileSize;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("FileSize", mAppSize);
		editor.putString("app_name", mAppName);
		editor.putString("app_version", mAppVersion);
		editor.commit();
		// Must arrive before size updates, because MSG_UPDATE_PROGRESS divides by mAppSize.
		sendMsg(MSG_INIT_PROGRESS);
	}

	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case MSG_UPDATE_PROGRESS:// 更新进度
					// Percent is downloaded times 100 divided by total, in long arithmetic;
					// 3,000,000 of 12,000,000 bytes gives 25. A zero mAppSize here throws
					// ArithmeticException, so onGetFileSize or verificateDownload must have set it
					// first.
					setDownLoadProgress((int)(mDownloadedSize*100/mAppSize));
					if (progressDialog != null) {
						// 设置进度条上的东西
						notification.contentView.setProgressBar(R.id.progressbar_updown, (int)mAppSize, (int)mDownloadedSize, false);
						notification.contentView.setTextViewText(R.id.update_size, haveDownloadSize+"%");
						mNotificationManager.notify(R.layout.notify_item2, notification);
					}
					break;
				case MSG_INIT_PROGRESS:// 开始进度
					if (progressDialog != null) {
						// 设置进度条上的东西
						notification.contentView.setProgressBar(R.id.progressbar_updown, (int)mAppSize, 0, false);
						notification.contentView.setTextViewText(R.id.update_size, haveDownloadSize+"%");
					}
					break;
				case MSG_FINISH_TASK:// 完成
					// Clears the busy flag before navigating, so a later update attempt can start.
					mApp.setDownloading(false);
					cancelNotify();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Intent intent = new Intent(AppUpdateActivity.this,
							InstallActivity.class);
					intent.putExtra("apk_name", mAppName);
					intent.putExtra("update_apk_path", DOWNLOAD_PATH);
					intent.putExtra("force_update", mForceUpdate);
					startActivity(intent);
					finish();
					break;
				case MSG_ON_ERROR:
					mApp.setDownloading(false);
					// Flagging the failure ends the polling thread, which then shows the error
					// text in the notification.
					downFailure=true;
					if (progressDialog != null) {
						progressDialog.dismiss();
						Toast.makeText(mContext, ERROR_MESSAGE,
								Toast.LENGTH_SHORT).show();
						finish();
					}
					break;
				}
			}
			super.handleMessage(msg);
		}

	};

	private boolean verificateDownload() {
		boolean isDown = true;

		// Loads the size recorded by onGetFileSize; this is 0 when none was recorded or
		// InstallActivity has reset it.
		mAppSize = preferences.getLong("FileSize", 0);
		File newFile = new File(DOWNLOAD_PATH + File.separator + mAppName);
		// An existing file is kept only if the stored name and version match and its length equals
		// the stored size; any mismatch deletes it and true is returned. Example: with a stored
		// size of 8,000,000, a 4,000,000-byte file is deleted. mAppVersion must be non-null when
		// the file exists.
		if (newFile.exists()) {
			if (mAppName.equals(preferences.getString("app_name", ""))
					&& mAppVersion.equals(preferences.getString(
							"app_version", ""))) {
				if (newFile.length() != mAppSize) {
					if (iscard) {
						newFile.delete();
					} else {
						newFile.delete();
					}
				} else {
					isDown = false;
				}
			} else {
				newFile.delete();
			}
		}
		return isDown;
	}

	@Override
	public void run() {
		try {
			// Looks for a file named by DOWNLOAD_PATH plus the update URL. If it exists,
			// installation starts; otherwise it downloads with this activity as listener, picking
			// the downloader by iscard as doUpdate does, but without the progress timer.
			File newFile = new File(DOWNLOAD_PATH + File.separator
					+ mUpdateUrl);
			if (newFile.exists()) {
				Intent intent = new Intent(AppUpdateActivity.this,
						InstallActivity.class);
				intent.putExtra("apk_name", mAppName);
				intent.putExtra("update_apk_path", DOWNLOAD_PATH);
				intent.putExtra("force_update", mForceUpdate);
				startActivity(intent);
				finish();
			} else {
				if (iscard) {
					// 单线程下载
					SingleThreadDownloadManagerTwo downloader = new SingleThreadDownloadManagerTwo(
							getApplicationContext(), this, mUpdateUrl,
							new File(DOWNLOAD_PATH));
					downloader.download();
				} else {
					UpdateDownloadManager downloader = new UpdateDownloadManager(
							getApplicationContext(), this, mUpdateUrl,
							new File(DOWNLOAD_PATH));
					downloader.download();
				}
			}
		} catch (Exception e) {
			mApp.setDownloading(false);
			e.printStackTrace();
			onDownloadFailure();
		}
	}
}

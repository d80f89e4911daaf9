/*
 * Runs the in-app update flow: reads the version details from the launching intent, shows an
 * upgrade dialog, then downloads the APK and opens InstallActivity. Download managers report
 * through the DownloadListener callbacks, which only store sizes and post messages to handler, so
 * all UI work happens on the main thread. Progress is shown in a progress dialog in forced mode
 * and in a status-bar notification refreshed by its own thread. The fields mDownloadedSize,
 * mAppSize, haveDownloadSize and downFailure are shared by these threads. The application-wide
 * downloading flag keeps a second download from starting. SharedPreferences "updateProgress"
 * remembers the size, name and version of the last file, so a complete APK is reused instead of
 * downloaded again.
 */
package com.solvivo.decoration.app.other.update;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;

import java.io.File;

public class UpdateActivity extends BaseActivity implements DownloadListener,
		Runnable, DialogInterface.OnDismissListener {

	private SharedPreferences preferences;
	private boolean downFailure = false;
	/**
	 * Static and reassigned in onCreate, so the value chosen for internal storage stays in place
	 * for later instances in the same process.
	 */
	static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/solvivo_decoration/res";
	private String mAppName = "update.apk";
	private String mUpdateUrl, mAppOldVersion, mAppVersion, mAppUpdateDescribe;
	private boolean mForceUpdate;
	/**
	 * These message codes drive handler; MSG_ON_ERROR is matched there by its literal value -1.
	 */
	static final int MSG_INIT_PROGRESS = 0;
	static final int MSG_UPDATE_PROGRESS = 1;
	static final int MSG_FINISH_TASK = 2;
	static final int MSG_ON_ERROR = -1;
	private Dialog dialog;
	/**
	 * Set only by the buttons of the optional-update dialog, so dismissing that dialog closes the
	 * activity; in forced mode it stays false and the activity remains for the progress dialog.
	 */
	private boolean finished = false;
	private long mDownloadedSize, mAppSize;
	private TextView tv_update_describe, tv_update_version, tv_old_version,
			update_size, update_size_describe;
	private ProgressBar pb_update;
	private SolvivoDialog progressDialog;
	private NotificationManager mNotificationManager;
	// 下载进度
	private int haveDownloadSize = 0;
	// 是否下载到sd卡
	private boolean iscard = true;
	private Thread th;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is shown before the notification manager, preferences and download path are
		// set below, which works because they are first needed when the user taps upgrade.
		handlerIntent(getIntent());
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		preferences = getApplication().getSharedPreferences("updateProgress",
				MODE_PRIVATE);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 5 * 1024 KB is 5 MB; with that much or less free external space, the APK goes to the
			// app's private files directory instead.
			if (!checkSDCardCapacity(5 * 1024)) {
				DOWNLOAD_PATH = getFilesDir().getAbsolutePath();
				iscard = false;
			}
		} else {
			DOWNLOAD_PATH = getFilesDir().getAbsolutePath();
			iscard = false;
		}
	}

	/** 判断sd卡剩余容量(KB)是否大于所需大小 */
	public static boolean checkSDCardCapacity(int minRate) {
		File pathFile = Environment.getExternalStorageDirectory();
		StatFs statfs = new StatFs(pathFile.getPath());
		long blocSize = statfs.getBlockSize();
		long availaBlock = statfs.getAvailableBlocks();
		long availableSpare = (availaBlock * blocSize) / 1024;
		if (availableSpare > minRate) {
			return true;
		} else {
			return false;
		}
	}

	/** 参数：图标id，进度，ticker文字，intent */
	private void setNotify(int iconId, int progress, String ticker,
			Intent intent) {
		// 判断是否继续
		if (haveDownloadSize < 99) {
			Intent engineeringDetailIntent = new Intent();
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					engineeringDetailIntent, 0);
			// Notification的定义
			final Notification notification = new Notification();
			notification.icon = iconId;
			notification.tickerText = ticker;
			final RemoteViews contentView = new RemoteViews(getPackageName(),
					R.layout.notify_item);
			contentView.setProgressBar(R.id.progressbar_updown, 100,
					haveDownloadSize, false);
			notification.contentView = contentView;
			notification.contentIntent = contentIntent;
			mNotificationManager.notify(R.layout.notify_item, notification);
			th = new Thread() {
				public void run() {
					while (!(haveDownloadSize >= 99 || downFailure)) {
						// 下载进行中
						contentView.setTextViewText(R.id.updatebar_tip, DOWNLOAD);
						contentView.setTextViewText(R.id.update_size,
								haveDownloadSize + "%");
						contentView.setProgressBar(R.id.progressbar_updown,
								100, haveDownloadSize, false);
						mNotificationManager.notify(R.layout.notify_item,
								notification);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (downFailure) {
						// 下载失败
						contentView.setTextViewText(R.id.updatebar_tip,
								ERROR_MESSAGE);
						mNotificationManager
								.notify(R.layout.notify_item, notification);
					} else {
						// 下载完成
						mNotificationManager.cancelAll();
					}
				}
			};
			th.start();

		}
	}

	/**
	 * Stores the percentage worked out in handler into haveDownloadSize, capped at mAppSize.
	 */
	private void setDownLoadProgress(int currentProgress) {
		if (currentProgress > mAppSize) {
			haveDownloadSize = (int) mAppSize;
		} else {
			haveDownloadSize = currentProgress;
		}
	}

	private void cancelNotify() {
		mNotificationManager.cancelAll();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// handlerIntent ignores intents once a dialog has been built, so a later intent only
		// resets the downloaded count.
		handlerIntent(intent);
		mDownloadedSize = 0;
	}

	private void handlerIntent(Intent intent) {
		// Runs only for the first intent: the extras are read and the dialog is built once per
		// activity.
		if (dialog == null) {
			mForceUpdate = intent.getBooleanExtra("force_update",
					false);
			mUpdateUrl = intent.getStringExtra("update_url");
			mAppName = intent.getStringExtra("app_name");
			mAppVersion = intent.getStringExtra("app_version");
			mAppOldVersion = intent.getStringExtra("app_old_version");
			mAppUpdateDescribe = intent
					.getStringExtra("update_describe");
			// Newlines are removed because the description is put into a message that uses "\n"
			// itself to separate the version lines.
			mAppUpdateDescribe = mAppUpdateDescribe.replace("\n", "");

			DecorationDialog.Builder mBuilder = new DecorationDialog.Builder(
					mContext);
			// A forced update gets only an upgrade button, and with setCancelable(false) below the
			// user cannot skip it.
			if (mForceUpdate) {
				mBuilder.setTitle(R.string.new_version_force_update)
						.setPositiveButton(R.string.dialog_upgrade,
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										doUpdate();
									}
								});
			} else {
				mBuilder.setTitle(R.string.new_version_update)
						.setPositiveButton(R.string.dialog_upgrade,
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										doUpdate();
										UpdateActivity.this.finished = true;
									}
								})
						.setNegativeButton(R.string.dialog_cancel,
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										UpdateActivity.this.finished = true;
									}
								});
			}
			mBuilder.setMessage(getString(R.string.old_version)
					+ mAppOldVersion
					+ "\n"
					+ getString(R.string.new_version)
					+ mAppVersion
					+ "   "
					+ getString(R.string.new_version_size)
					+ intent.getStringExtra("app_size")
					+ "\n"
					+ getString(R.string.new_version_describe)
					+ mAppUpdateDescribe);
			UtilsLog.e("updatemsg", mAppUpdateDescribe + "bottom");
			dialog = mBuilder.create();
			dialog.setOnDismissListener(this);
			dialog.setCancelable(false);
			dialog.show();

		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (finished)
			finish();
	}

	public static final String DOWNLOAD = "正在下载…";
	public static final String ERROR_MESSAGE = "下载失败";

	/**
	 * 下载应用
	 */
	private void doUpdate() {
		// The downloading flag on mApp is set here and cleared by handler on error or finish, so
		// repeated taps do not start parallel downloads.
		if (!mApp.isDownloading()) {
			mApp.setDownloading(true);
			if (mForceUpdate) {
				// verificateDownload returns false when a complete APK for this version already
				// exists, and then the download is skipped and onDownloadFinish goes straight to
				// installing.
				if (verificateDownload()) {
					SolvivoDialog.Builder builder = new SolvivoDialog.Builder(
							UpdateActivity.this);
					progressDialog = builder.setTitle(R.string.downloading)
							.setContentView(R.layout.update_processbar)
							.create();
					update_size = (TextView) progressDialog
							.findViewById(R.id.update_size);
					update_size_describe = (TextView) progressDialog
							.findViewById(R.id.update_size_describe);
					pb_update = (ProgressBar) progressDialog
							.findViewById(R.id.pb_update);
					pb_update.setIndeterminate(false);
					// Restores any earlier count before the real maximum arrives with
					// MSG_INIT_PROGRESS; the progress dialog cannot be cancelled, which keeps the
					// forced flow on screen.
					pb_update.setProgress((int) mDownloadedSize);
					pb_update.incrementProgressBy(1);
					progressDialog.setCancelable(false);
					progressDialog.show();
					if (mUpdateUrl != null) {
						try {
							if (iscard) {
								SingleThreadDownloadManager downloader = new SingleThreadDownloadManager(
										getApplicationContext(),
										UpdateActivity.this, mUpdateUrl,
										new File(DOWNLOAD_PATH));
								downloader.download();
							} else {
								UpdateDownloadManager downloader = new UpdateDownloadManager(
										getApplicationContext(),
										UpdateActivity.this, mUpdateUrl,
										new File(DOWNLOAD_PATH));
								downloader.download();
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A failure to start is reported as MSG_ON_ERROR, the same way as a
							// failure reported by the downloader.
							onDownloadFailure();
						}
						setNotify(R.drawable.icon, 0,
								getString(R.string.begin_download), null);
					}
				} else {
					onDownloadFinish();
				}
			} else {
				// The optional path creates no progress dialog, so handler's progressDialog checks
				// skip all dialog updates and only the notification shows progress.
				if (verificateDownload()) {
					if (mUpdateUrl != null) {
						try {
							if (iscard) {
								SingleThreadDownloadManager downloader = new SingleThreadDownloadManager(
										getApplicationContext(),
										UpdateActivity.this, mUpdateUrl,
										new File(DOWNLOAD_PATH));
								downloader.download();
							} else {
								UpdateDownloadManager downloader = new UpdateDownloadManager(
										getApplicationContext(),
										UpdateActivity.this, mUpdateUrl,
										new File(DOWNLOAD_PATH));
								downloader.download();
							}
						} catch (Exception e) {
							e.printStackTrace();
							onDownloadFailure();
						}
						setNotify(R.drawable.icon, 0,
								getString(R.string.downloading), null);
					}
				} else {
					onDownloadFinish();
				}
			}
		}
	}

	/**
	 * Created with the activity on the main thread, so the listener callbacks from download
	 * threads reach the UI only through these messages.
	 */
	private final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case MSG_INIT_PROGRESS:
					if (progressDialog != null) {
						pb_update.setMax((int) mAppSize);
						update_size.setText(haveDownloadSize + "%");
						update_size_describe.setText(mDownloadedSize + "/"
								+ mAppSize);
					}
					break;
				// On error, downFailure stops the notification loop; the activity closes only when
				// a progress dialog exists, meaning in forced mode.
				case -1:
					mApp.setDownloading(false);
					downFailure = true;
					if (progressDialog != null) {
						progressDialog.dismiss();
						Toast.makeText(mContext, ERROR_MESSAGE,
								Toast.LENGTH_LONG).show();
						finish();
					}
					break;
				case MSG_UPDATE_PROGRESS:
					// The percentage is bytes × 100 / total: 2,500,000 of 10,000,000 gives 25.
					setDownLoadProgress((int) (mDownloadedSize * 100 / mAppSize));
					if (progressDialog != null) {
						pb_update.setProgress((int) mDownloadedSize);
						update_size.setText(haveDownloadSize + "%");
						update_size_describe.setText(mDownloadedSize + "/"
								+ mAppSize);
					}
					break;
				case MSG_FINISH_TASK:
					mApp.setDownloading(false);
					cancelNotify();
					if (progressDialog != null)
						progressDialog.dismiss();
					// The file name, the directory and the forced flag are passed separately, so
					// InstallActivity builds the full APK path itself.
					Intent intent = new Intent(UpdateActivity.this,
							InstallActivity.class);
					intent.putExtra("apk_name", mAppName);
					intent.putExtra("update_apk_path", DOWNLOAD_PATH);
					intent.putExtra("force_update", mForceUpdate);
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	private void sendMsg(int what) {
		Message msg = handler.obtainMessage(what);
		handler.sendMessage(msg);
	}

	@Override
	public void onDownloadSize(int size) {
		mDownloadedSize = size;
		sendMsg(MSG_UPDATE_PROGRESS);
	}

	@Override
	public void onDownloadFinish() {

		SharedPreferences.Editor editor = preferences.edit();
		// The assignment inside the call also sets mDownloadedSize to the full size before it is
		// saved.
		editor.putLong("Downloaded", mDownloadedSize = mAppSize);
		editor.commit();
		sendMsg(MSG_FINISH_TASK);

	}

	@Override
	public void onDownloadFailure() {
		sendMsg(MSG_ON_ERROR);

	}

	@Override
	public void onGetFileSize(int fileSize) {
		mAppSize = fileSize;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("FileSize", mAppSize);
		editor.putString("app_name", mAppName);
		editor.putString("app_version", mAppVersion);
		editor.commit();
		sendMsg(MSG_INIT_PROGRESS);
	}

	/**
	 * Loads the saved size into mAppSize. A file with the same name and version and exactly that
	 * length means the download is done, so it returns false. A file with another length, name or
	 * version is deleted, and it returns true to download again. For example, a saved size of
	 * 10,000,000 and a file of 4,000,000 bytes leads to deletion and true.
	 */
	private boolean verificateDownload() {
		mAppSize = preferences.getLong("FileSize", 0);
		File apk = new File(DOWNLOAD_PATH + File.separator + mAppName);
		if (apk.exists()) {
			if (mAppName.equals(preferences.getString("app_name", ""))
					&& mAppVersion.equals(preferences.getString("app_version",
							""))) {
				if (apk.length() != mAppSize) {
					if (iscard) {
						apk.delete();
					} else {
						apk.delete();
					}
				} else {
					return false;
				}
			} else {
				apk.delete();
			}
		}
		return true;
	}

	/**
	 * Runnable form of the download start. It uses the same downloader choice and clears the
	 * downloading flag itself when starting fails.
	 */
	public void run() {
		try {
			if (iscard) {
				SingleThreadDownloadManager downloader = new SingleThreadDownloadManager(
						getApplicationContext(), UpdateActivity.this,
						mUpdateUrl, new File(DOWNLOAD_PATH));
				downloader.download();
			} else {
				UpdateDownloadManager downloader = new UpdateDownloadManager(
						getApplicationContext(), UpdateActivity.this,
						mUpdateUrl, new File(DOWNLOAD_PATH));
				downloader.download();
			}
		} catch (Exception e) {
			mApp.setDownloading(false);
			e.printStackTrace();
			onDownloadFailure();
		}
	}
}

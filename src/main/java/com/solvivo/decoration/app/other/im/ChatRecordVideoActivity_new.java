/*
 * Runs a record-then-review screen for a chat video clip, moving through three states held in
 * recordState: 0 idle, 1 recording, 2 recorded. The center button drives the state machine, and
 * switchState redraws the buttons and views for whatever recordState already holds. While
 * recording, a background thread counts seconds and posts each count to mHandler, which updates
 * the timer and stops at the limit. The result intent carries the file name, size, duration and
 * any location fix from the location listener. A screen-lock receiver and the lifecycle callbacks
 * pause and resume playback.
 */
package com.solvivo.decoration.app.other.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.SolvivoLocationManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.LocationInfo;
import com.solvivo.decoration.app.other.im.tools.ChatFileCacheManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;
import com.solvivo.video.SolvivoSurfaceView;

import java.io.File;

public class ChatRecordVideoActivity_new extends Activity implements
		SolvivoLocationManager.SolvivoLocationListener {
	private Context mContext;
	private SolvivoSurfaceView sv_surfaceview;
	private TextView tv_record_time;
	private Button btn_video_record_left, btn_video_record_right;
	private ImageView iv_video_record_center;
	private VideoView vv_video_play;
	private View ll_video_recordtime;
	/**
	 * Holds 0, 1 or 2. Callers set it before calling switchState or stopRecord, because both read
	 * it rather than change it.
	 */
	private int recordState;
	private static String TAG = "ChatRecordVideoActivity";
	/**
	 * Shared with the counting thread: clearing it ends that thread's loop after its current
	 * sleep.
	 */
	private boolean isRun;
	/**
	 * Stays 0 until initView reads the surface view's limit.
	 */
	private int MAX_RECORD_SECOND = 0;
	private boolean isPlaying = false;
	private String videoFile, videoFilePath;
	/**
	 * videoTime counts recorded seconds; videoSize is the file length in KB, set in stopRecord.
	 */
	private int videoTime = 0, videoSize = 0;
	private int currentPosition;// 当前播放到的位置
	private boolean isOpenScreenGard = true;// 当屏锁关闭时设置为false，打开时设置为true
	private boolean isForeground = false;// 界面是否处于前台
	private LocationInfo mLocationInfo;
	protected SolvivoApp mApp;
	private SolvivoLocationManager locationManager;
	private ScreenGardReceiver screenGardReceiver;
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.what is the elapsed second count, zero-padded by hand: 7 gives "00:07", 12 gives
			// "00:12".
			if (msg.what < 10) {
				tv_record_time.setText("00:0" + msg.what);
			} else {
				tv_record_time.setText("00:" + msg.what);
			}
			// The counting thread increments before it sleeps, so the counter may already read one
			// past the limit when this message is handled. It is pulled back to the limit, and
			// createTimeReminder moves the page to the recorded state.
			if (msg.what == MAX_RECORD_SECOND) {
				stopRecord();
				if (videoTime > MAX_RECORD_SECOND) {
					videoTime--;
					createTimeReminder();
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The helpers must run in this order: initData sets the window feature before setContentView,
	 * as Android requires; initView then finds views in that layout; registerListener needs those
	 * views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		registerListener();
		Analytics.showPageView("搜房-4.4.1-拍摄视频页");
		registerReceiver();
	}

	private void initView() {
		sv_surfaceview = (SolvivoSurfaceView) findViewById(R.id.sv_surfaceview);
		tv_record_time = (TextView) findViewById(R.id.tv_record_time);
		btn_video_record_left = (Button) findViewById(R.id.btn_video_record_left);
		btn_video_record_right = (Button) findViewById(R.id.btn_video_record_right);
		iv_video_record_center = (ImageView) findViewById(R.id.iv_video_record_center);
		vv_video_play = (VideoView) findViewById(R.id.vv_video_play);
		ll_video_recordtime = findViewById(R.id.ll_video_recordtime);
		// Dividing by 1000 lets the limit be compared against the thread's one-per-second counter.
		MAX_RECORD_SECOND = sv_surfaceview.getMaxRecrodTime() / 1000;
	}

	private void initData() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.mm_video_recorder_new);
		mContext = this;
		mApp = SolvivoApp.getSelf();
		locationManager = mApp.getSolvivoLocationManager();
		// Starting location here gives the fix time to arrive before the user sends the clip.
		locationManager.setSolvivoLocationListener(this);
		locationManager.startLocation();
	}

	private void registerListener() {
		RecordListener recordListener = new RecordListener();
		btn_video_record_left.setOnClickListener(recordListener);
		btn_video_record_right.setOnClickListener(recordListener);
		iv_video_record_center.setOnClickListener(recordListener);
		vv_video_play.setOnCompletionListener(recordListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		// A nonzero position means playback was paused partway through. isOpenScreenGard is false
		// after a screen-off, so playback waits for ACTION_USER_PRESENT instead of starting behind
		// the lock screen.
		if (currentPosition != 0 && isOpenScreenGard)
			startPlay();
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
		// Leaving mid-recording ends the take as recorded, so the page shows the review state on
		// return.
		if (isRun) {
			recordState = 2;
			stopRecord();
		}
		if (isPlaying)
			pausePlay();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		unRegisterReceiver();
		super.onDestroy();
	}

	/** 注册屏幕锁屏，解屏监听 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		if (screenGardReceiver == null)
			screenGardReceiver = new ScreenGardReceiver();
		registerReceiver(screenGardReceiver, filter);
	}

	private void unRegisterReceiver() {
		unregisterReceiver(screenGardReceiver);
	}

	private void startRecord() {
		// The file name is created once and reused by later takes, so a re-record writes to the
		// same path.
		if (StringUtils.isNullOrEmpty(videoFile)) {
			videoFile = ChatFileCacheManager.getInstance().createVideoFile();
			videoFilePath = ChatFileCacheManager.getInstance().getVideoPath()
					+ File.separator + videoFile;
		}
		sv_surfaceview.setFileName(videoFilePath);
		// If the recorder fails to start, the page returns to the initial state and the timer
		// thread is not started.
		try {
			sv_surfaceview.startRecord();
		} catch (Exception e1) {
			e1.printStackTrace();
			recordState = 0;
			return;
		}
		try {
			isRun = true;
			// Each pass bumps the counter, sleeps one second, then posts the count to mHandler so
			// the UI thread updates the label. The loop ends when isRun is cleared or the count
			// passes the limit.
			new Thread(new Runnable() {
				@Override
				public void run() {
					videoTime = 0;
					while (isRun) {
						try {
							if (videoTime <= MAX_RECORD_SECOND) {
								videoTime++;
								Thread.sleep(1000);
								mHandler.sendEmptyMessage(videoTime);
							} else {
								isRun = false;
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}
			}).start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	private void stopRecord() {
		// 拍摄与播放得交换
		isRun = false;
		try {
			sv_surfaceview.stopRecord();

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!StringUtils.isNullOrEmpty(videoFilePath)) {
			UtilsLog.e(TAG, "开始扫描视频文件");
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);// 启动系统扫描器来扫描被修改的数据
			File f = new File(videoFilePath);
			// Integer division to KB: 2,560,000 bytes gives 2500.
			videoSize = (int) (f.length() / 1024);
			Uri uri = Uri.fromFile(f);
			intent.setData(uri);
			sendBroadcast(intent);
		}
		// Redraws for the state the caller set: 2 from a tap or onPause, or still 1 when the time
		// limit stops recording.
		switchState();
	}

	private void switchState() {
		switch (recordState) {
		case 0:// 初始状态
			btn_video_record_left.setText("取消");
			btn_video_record_left.setClickable(true);
			btn_video_record_left.setTextColor(getResources().getColor(
					R.color.color_ffffffff));
			btn_video_record_right.setVisibility(View.INVISIBLE);
			ll_video_recordtime.setVisibility(View.VISIBLE);
			tv_record_time.setText("00:00");
			iv_video_record_center
					.setImageResource(R.drawable.chat_video_record_n);
			vv_video_play.setVisibility(View.GONE);
			sv_surfaceview.setVisibility(View.VISIBLE);
			try {
				// Returning to idle re-arms the camera preview for a new take.
				sv_surfaceview.reStartRecrod();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:// 拍摄中状态
			btn_video_record_left.setClickable(false);
			btn_video_record_left.setTextColor(getResources().getColor(
					R.color.color_707070));
			iv_video_record_center
					.setImageResource(R.drawable.chat_video_record_s);
			break;
		case 2:// 拍摄完成状态
			btn_video_record_left.setText("重拍");
			btn_video_record_left.setClickable(true);
			btn_video_record_left.setTextColor(getResources().getColor(
					R.color.color_ffffffff));
			btn_video_record_right.setVisibility(View.VISIBLE);
			iv_video_record_center
					.setImageResource(R.drawable.chat_video_play_icon_small);
			sv_surfaceview.setVisibility(View.INVISIBLE);
			if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 8) {
				// The first frame is shown as the video view's background until startPlay clears
				// it.
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
						videoFilePath, Images.Thumbnails.MINI_KIND);// 只能在2.2下使用
				BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
				vv_video_play.setBackgroundDrawable(bmpDraw);
			} else {
				vv_video_play.setBackgroundColor(getResources().getColor(
						R.color.color_ff000000));
			}
			vv_video_play.setVisibility(View.VISIBLE);
			ll_video_recordtime.setVisibility(View.GONE);
			if (!StringUtils.isNullOrEmpty(videoFilePath)) {
				vv_video_play.setVideoPath(videoFilePath);
				vv_video_play.requestFocus();
			}
			break;

		}
	}

	// 当拍摄视频时间到达上线时，提醒用户
	private void createTimeReminder() {
		SolvivoDialog dialog = new SolvivoDialog.Builder(mContext)
				.setTitle("已停止录像").setMessage("已达到此视频的长度限制")
				.setPositiveButton("好", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		// The dialog is created just above, so this check passes every time.
		if (!dialog.isShowing()) {
			dialog.show();
		}
		recordState = 2;
		switchState();
	}

	private void createVideoTimeSizeDialog() {
		SolvivoDialog dialog = new SolvivoDialog.Builder(mContext)
				.setTitle("提示")
				.setMessage("视频压缩后大小为" + videoSize + "Kb,确定要发送吗？")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Analytics.trackEvent("搜房-4.4.1-拍摄视频页",
								"点击", "发送");
						Intent data = new Intent();
						// Only the file name is returned, not the full path. The size is in KB and
						// the time in seconds.
						data.putExtra("videoFile", videoFile);
						data.putExtra("videoSize", videoSize);
						data.putExtra("videoTime", videoTime);
						UtilsLog.e(TAG, "准备返回视频数据~~videoSize=" + videoSize
								+ "~~videoTime=" + videoTime);
						// Location extras are added only if a fix or fallback has arrived.
						// Latitude goes under the key "lan".
						if (mLocationInfo != null) {
							data.putExtra("lan", mLocationInfo.getLatitude());
							data.putExtra("lng", mLocationInfo.getLongitude());
							data.putExtra("positionInfo",
									mLocationInfo.getLocationDesc());
							UtilsLog.e(TAG, "准备返回视频数据~~lan="
									+ mLocationInfo.getLatitude() + "~~lng="
									+ mLocationInfo.getLongitude()
									+ "~~positionInfo"
									+ mLocationInfo.getLocationDesc());
						}
						setResult(Activity.RESULT_OK, data);
						finish();
					}
				}).create();
		dialog.show();
	}

	/** 开始播放 */
	private void startPlay() {
		isPlaying = true;
		UtilsLog.e("ChatRecordVideoActivity", "startPlay方法中");
		iv_video_record_center
				.setImageResource(R.drawable.chat_video_pause_icon_small);
		// Clearing the thumbnail background lets the video frames show.
		vv_video_play.setBackgroundDrawable(null);
		// Resumes from where pausePlay left off, or from the start when the position is 0.
		vv_video_play.seekTo(currentPosition);
		vv_video_play.start();
	}

	/** 暂停播放 */
	private void pausePlay() {
		isPlaying = false;
		iv_video_record_center
				.setImageResource(R.drawable.chat_video_play_icon_small);
		vv_video_play.pause();
		// Saved so onResume, the unlock receiver and startPlay can resume from here.
		currentPosition = vv_video_play.getCurrentPosition();
	}

	private class RecordListener implements View.OnClickListener,
			MediaPlayer.OnCompletionListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_video_record_left:
				// In the idle state this button cancels the page. In any other state it throws the
				// take away: it stops playback, resets the position, redraws idle and deletes the
				// file.
				if (recordState == 0) {
					finish();
				} else {
					vv_video_play.stopPlayback();
					isPlaying = false;
					currentPosition = 0;
					recordState = 0;
					switchState();
					ChatFileCacheManager.getInstance().deleteFile(videoFilePath);
				}
				break;
			case R.id.iv_video_record_center:
				Analytics.trackEvent("搜房-4.4.1-拍摄视频页", "点击",
						"拍摄/暂停");
				// Tapping the center button cycles through idle, recording and recorded. In the
				// recorded state it toggles playback.
				if (recordState == 0) {
					recordState = 1;
					startRecord();
					switchState();
				} else if (recordState == 1) {
					recordState = 2;
					stopRecord();
				} else if (recordState == 2) {
					if (isPlaying) {
						pausePlay();
					} else {
						startPlay();
					}
				}
				break;
			case R.id.btn_video_record_right:
				Analytics.trackEvent("搜房-4.4.1-拍摄视频页", "点击",
						"使用");
				createVideoTimeSizeDialog();
				break;
			}
		}

		/** 播放结束后调用此方法 还原状态 */
		public void onCompletion(MediaPlayer mp) {
			pausePlay();
			isPlaying = false;
			currentPosition = 0;
		}
	}

	@Override
	public void locationSuccess(LocationInfo locationInfo, boolean hasCity) {
		mLocationInfo = locationInfo;
		UtilsLog.e(TAG, mLocationInfo.getLocationDesc() + "~~~"
				+ mLocationInfo.getLatitude() + "~~~"
				+ mLocationInfo.getLongitude());
	}

	@Override
	public void locationError() {
		UtilsLog.e(TAG, "定位失败！");
		// On failure this falls back to the location saved globally at app start. If that is null,
		// any earlier fix is kept.
		if (UtilsVar.locationInfo != null) {
			mLocationInfo = UtilsVar.locationInfo;
		}
		if (mLocationInfo != null) {
			UtilsLog.e(TAG, "定位失败!取得进入应用时候的信息mLocationInfo.getLatitude"
					+ mLocationInfo.getLatitude() + "    mLocationInfo.getLongitude"
					+ mLocationInfo.getLongitude());
		}
	}

	private class ScreenGardReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Screen-off marks the page as locked so onResume does not start playback. Only
			// unlocking clears that mark.
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				UtilsLog.e(TAG, "ACTION_SCREEN_ON~~~~~~~~~~~~~~");
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				isOpenScreenGard = false;
				UtilsLog.e(TAG, "ACTION_SCREEN_OFF~~~~~~~~~~~~~~");
			} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				// ACTION_USER_PRESENT arrives after unlocking. Playback resumes only if it had
				// been paused partway through and this page is in front.
				isOpenScreenGard = true;
				if (currentPosition != 0 && isForeground)
					startPlay();
				UtilsLog.e(TAG, "ACTION_USER_PRESENT~~~~~~~~~~~~~~");
			}
		}
	}

}

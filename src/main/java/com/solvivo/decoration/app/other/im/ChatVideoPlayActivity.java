/*
 * Plays a chat video message from a local file, showing a thumbnail and play icon until the user
 * taps to start. Intent extras give a file name or full path and a semicolon-separated info string
 * of size, duration in seconds, latitude, longitude and an optional place description; these fill
 * the bottom labels and decide whether the location button shows. While playing, a background
 * thread counts the duration down once per second and posts each remaining value to the
 * main-thread handler for the timer label, waiting on a shared lock while isPlaying is false.
 * Touches, onPause and screen-lock broadcasts flip that flag, and continuePlay notifies the lock
 * and seeks back to the saved position. On completion the views, the thread reference and the
 * saved position are reset, so the next tap starts over.
 */
package com.solvivo.decoration.app.other.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.other.im.tools.ChatFileCacheManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.File;

/**
 * 
 * 消息页面的视频播放界面
 * 
 */
public class ChatVideoPlayActivity extends Activity {

	private Button btn_right1, btn_back;
	private TextView tv_header,tv_video_play_bottom_descrinfo,
		tv_video_play_bottom_size_time,tv_video_play_time;
	private ChatFileCacheManager mChatFileCacheManager;
	private ImageView iv_video_play_icon,iv_video_play_thumbnail;
	private VideoView vv_video_play;
	private View ll_video_play_time,id_titlebar;
	private Bitmap videoThumbnail;
	private Context mContext;
	//视频选择类型参数
	private String videoFileName,videoPositionDesr,videoInfo;
	/**
	 * lat and lng stay null unless videoInfo splits into at least four fields.
	 */
	private String videoFilePath,videoSize,lat,lng;
	/**
	 * videoTime is whole seconds from the info string, videoCurrentPosition is the VideoView
	 * position in milliseconds saved on each tick or pause, and videoTimeTemp is the countdown
	 * value shown in the timer.
	 */
	private int videoTime,videoCurrentPosition,videoTimeTemp;
	private Thread videoTimeThread;
	//当前视频是否尚未播放完毕
	private boolean videoNotComplete = false,isPlaying = false;
	//做线程暂停时的锁标记
	private Object obj =new Object();
	//屏幕是否处于解锁状态,默认为是
	private boolean isOpenScreenGard = true;
	//界面是否处于前台
	private boolean isForeground = false;
	private final String TAG="ChatVideoPlayActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_video_play);
		// Order matters: fillData reads the fields set by initData and the views found by
		// initView, and registerListener needs those views as well.
		initData();
		initView();
		fillData();
		registerListener();
		Analytics.showPageView("搜房-4.4.1播放视频页");
		//注册锁屏监听广播
		registerReceiver();
	}
	private void initData() {
		Intent preIntent = getIntent();
		videoFileName = preIntent.getStringExtra("videoFileName");
		videoInfo = preIntent.getStringExtra("videoInfo");
		mChatFileCacheManager = ChatFileCacheManager.getInstance();
		//如果发过来的videoFileName包含文件分隔符，则认为是完整路径，不再进行设置默认路径
		if (videoFileName.contains(File.separator)) {
			videoFilePath = videoFileName;
		}else {
			videoFilePath = mChatFileCacheManager.getVideoPath()+File.separator+videoFileName;
		}
		if (videoInfo.contains(";")) {
			String[] videoInfoArray = videoInfo.split(";");
			// For example, "1024;15;39.9;116.4;Shop" gives size 1024, 15 seconds, lat 39.9, lng
			// 116.4 and a description; with fewer than four fields nothing is set and videoTime
			// stays 0. A non-numeric second field makes Integer.valueOf throw.
			if (videoInfoArray.length>3) {
				videoSize = videoInfoArray[0];
				videoTime = Integer.valueOf(videoInfoArray[1]);
				lat = videoInfoArray[2];
				lng = videoInfoArray[3];
				if (videoInfoArray.length>4&&!StringUtils.isNullOrEmpty(videoInfoArray[4])) {
					videoPositionDesr = videoInfoArray[4];
				}
			}
		}
		mContext = this;
		UtilsLog.e(TAG,"initData方法中："+"videoSize="+videoSize+"~~videoTime="+videoTime+"~~lat="+lat+"~~lng="+lng+"~~videoPositionDesr="+videoPositionDesr);
	}
	private void initView() {
		id_titlebar = findViewById(R.id.id_titlebar);
		btn_right1 = (Button)findViewById(R.id.btn_right1);
		btn_back = (Button)findViewById(R.id.btn_back);
		tv_header = (TextView)findViewById(R.id.tv_header);
		tv_video_play_bottom_descrinfo = (TextView)findViewById(R.id.tv_video_play_bottom_descrinfo);
		tv_video_play_bottom_size_time = (TextView)findViewById(R.id.tv_video_play_bottom_size_time);
		iv_video_play_icon = (ImageView)findViewById(R.id.iv_video_play_icon);
		iv_video_play_thumbnail = (ImageView)findViewById(R.id.iv_video_play_thumbnail);
		vv_video_play = (VideoView)findViewById(R.id.vv_video_play);
		ll_video_play_time = findViewById(R.id.ll_video_play_time);
		tv_video_play_time = (TextView)findViewById(R.id.tv_video_play_time);
	}
	private void fillData() {
		// Set to the index of the space between size and time, which is the only character the
		// span below covers; for "1024k 00:15" it is 5, and with no size it stays 0.
		int hahaPosition = 0; 
		//在有视频描述的情况下显示描述，否则隐藏描述的TextVIew
		if (!StringUtils.isNullOrEmpty(videoPositionDesr)&&!videoPositionDesr.contains("null")) {
			tv_video_play_bottom_descrinfo.setText(videoPositionDesr);
		} else {
			tv_video_play_bottom_descrinfo.setVisibility(View.INVISIBLE);
		}
		//显示视频大小与时间
		StringBuilder stringBuilder = new StringBuilder();
		if (!StringUtils.isNullOrEmpty(videoSize)) {
			stringBuilder.append(videoSize);stringBuilder.append("k");
		}
		if(videoTime>0){
			hahaPosition = stringBuilder.length();
			stringBuilder.append(" ");
			// Single-digit seconds get a leading zero, so 7 becomes "00:07" and 15 becomes
			// "00:15".
			if (videoTime>=10) {
				stringBuilder.append("00:");
				tv_video_play_time.setText("00:"+videoTime);
			} else {
				stringBuilder.append("00:0");
				tv_video_play_time.setText("00:0"+videoTime);
			}
			stringBuilder.append(videoTime);
		}
		// The builder is empty only when the size is missing and videoTime is 0; the label is then
		// hidden.
		if (stringBuilder.length() == 0) {
			tv_video_play_bottom_size_time.setVisibility(View.INVISIBLE);
		} else {
			UtilsLog.e(TAG,"fillData方法中："+"stringBuilder="+stringBuilder.toString());
			SpannableString mSpannableString = new SpannableString(stringBuilder);
			mSpannableString.setSpan(
					new ForegroundColorSpan(R.color.color_00000000),
					hahaPosition, hahaPosition + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			UtilsLog.e(TAG,"fillData方法中："+"mSpannableString="+mSpannableString.toString());
			tv_video_play_bottom_size_time.setText(mSpannableString);
		}
		
		//设置头部标题为“视频”，以及头部右边的位置信息是否显示
		tv_header.setVisibility(View.VISIBLE);
		tv_header.setText("视频");
		// Short-circuit order means Double.valueOf runs only once both coordinates are non-empty;
		// a missing or negative coordinate hides the location button.
		if (StringUtils.isNullOrEmpty(lat)||StringUtils.isNullOrEmpty(lng)||Double.valueOf(lat)<0||Double.valueOf(lng)<0) {
			btn_right1.setVisibility(View.INVISIBLE);
		}
		
		/**
		视频播放界面加载的视频的缩略图
		createVideoThumbnail (String filePath， int kind)
		kind:  是缩略图分辨率 MICRO_KIND，    MINI_KIND 或者 FULL_SCREEN_KIND 
		*/
		iv_video_play_thumbnail.setVisibility(View.VISIBLE);
		videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoFilePath,
				1);
		iv_video_play_thumbnail.setImageBitmap(videoThumbnail);
	}
	private void registerListener() {
		VideoPlayListener videoPlayListener = new VideoPlayListener();
		btn_back.setOnClickListener(videoPlayListener);
		btn_right1.setOnClickListener(videoPlayListener);//查看位置
		iv_video_play_icon.setOnClickListener(videoPlayListener);
		vv_video_play.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				// Only ACTION_DOWN is consumed, toggling between pause and resume at the saved
				// position; other actions return false.
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					if (isPlaying) {
						pausePlay();
					}else {
						continuePlay(videoCurrentPosition);
					}
					flag = true;
				}
				return flag;
			}
		});
		vv_video_play.setOnCompletionListener(videoPlayListener);
	}
	/**
	 * 开始播放视频  
	 */
	private void startPlayVideo() {
		// 隐藏缩略图和播放按钮，显示视频组件,设置播放路径
		iv_video_play_thumbnail.setVisibility(View.GONE);
		iv_video_play_icon.setVisibility(View.GONE);
		vv_video_play.setVisibility(View.VISIBLE);
		vv_video_play.setVideoPath(videoFilePath);
		// Seeking to 0 makes a replay after completion start from the beginning.
		vv_video_play.seekTo(0);
		// 将视频画面置于窗口最上层
		vv_video_play.setZOrderOnTop(true);
		//隐藏头部栏，显示播放时间计时
		id_titlebar.setVisibility(View.GONE);
		ll_video_play_time.setVisibility(View.VISIBLE);
		
		videoNotComplete = true;
		isPlaying = true;
		// The reference is null on the first play and after onCompletion clears it, so each
		// playback gets a new counting thread.
		if (videoTimeThread==null) {
			videoTimeThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// The countdown restarts from the full duration for every new thread.
					videoTimeTemp = videoTime;
					while (videoNotComplete) {
						try {
							synchronized (obj) {
								// When paused, the thread itself pauses the video, saves the
								// position and waits on obj, releasing the lock until continuePlay
								// or onDestroy notifies it.
								if (!isPlaying) {
									vv_video_play.pause();
									videoCurrentPosition = vv_video_play.getCurrentPosition();
									obj.wait();
								}else {
									// Decrement first, then post, so videoTime 3 posts 2, 1, 0 and
									// the loop ends on reaching 0. The sleep holds the lock, so
									// continuePlay can wait up to a second to enter its
									// synchronized block.
									videoTimeTemp--;
									handler.sendEmptyMessage(videoTimeTemp);
									Thread.sleep(1000);
									if (videoTimeTemp==0) {
										videoNotComplete = false;
									}
									videoCurrentPosition = vv_video_play.getCurrentPosition();
									UtilsLog.e(TAG,"时间线程运行中！"+"当前位置："+videoCurrentPosition);
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
		videoTimeThread.start();
		vv_video_play.start();
		
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the remaining seconds, padded the same way as in fillData.
			if (msg.what>9) {
				tv_video_play_time.setText("00:"+msg.what);
			}else {
				tv_video_play_time.setText("00:0"+msg.what);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 暂停播放
	 */
	private void pausePlay(){
		// Only the flag changes here; the counting thread pauses the VideoView on its next loop,
		// up to a second later.
		isPlaying = false;
	}
	/**
	 * 继续播放
	 */
	private void continuePlay(int posoition){
		// The flag is set before notify so the woken thread sees isPlaying true and resumes
		// counting instead of waiting again.
		isPlaying = true;
		synchronized (obj) {
			obj.notify();
		}
		vv_video_play.seekTo(posoition);
		vv_video_play.start();
	}
	@Override
	protected void onResume() {
		//如果是第一次播放，则将当前时间标记重定位至默认值，即视频播放时间
		if (videoCurrentPosition==0) {
			videoTimeTemp = videoTime;
		}
		//当前时间标记不为默认值并且屏幕未锁定时，则继续播放
		if (videoCurrentPosition != 0&&isOpenScreenGard) {
			continuePlay(videoCurrentPosition);
		}
		isForeground = true;
		super.onResume();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onPause() {
		// Cleared so the screen receiver does not resume playback while the page is in the
		// background.
		isForeground = false;
		if (isPlaying) {
			pausePlay();
		}
		super.onPause();
	}
	@Override
	protected void onDestroy(){
		// The flag is cleared before notify, so a thread waiting on obj wakes up and leaves its
		// loop; the unregister pairs with the registration in onCreate.
		videoNotComplete = false;
		synchronized (obj) {
			obj.notify();
		}
		unRegisterReceiver();
		super.onDestroy();
	}
	private class VideoPlayListener implements View.OnClickListener,MediaPlayer.OnCompletionListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_right1:
				Analytics.trackEvent("搜房-4.4.1-拍摄视频页", "点击", "查看位置");
				
				Intent lookPosition = new Intent(mContext, ChatVideoLookPosition.class);
				// Longitude is passed as "x" and latitude as "y".
				lookPosition.putExtra("x", lng).putExtra("y", lat);
				startActivity(lookPosition);
				break;
			case R.id.iv_video_play_icon:
				// videoNotComplete is false before the first play and after completion, which
				// means a fresh start; otherwise play resumes from the saved position.
				if (!videoNotComplete) {
					startPlayVideo();
				}else {
					continuePlay(videoCurrentPosition);
				}
				break;

			}

		}
		@Override
		public void onCompletion(MediaPlayer mp) {
			//当视频播放完毕，显示缩略图，播放图标等
			iv_video_play_thumbnail.setVisibility(View.VISIBLE);
			iv_video_play_icon.setVisibility(View.VISIBLE);
			id_titlebar.setVisibility(View.VISIBLE);
			ll_video_play_time.setVisibility(View.GONE);
			vv_video_play.setVisibility(View.GONE);
			iv_video_play_thumbnail.setImageBitmap(videoThumbnail);
			videoNotComplete = false;
			// Clearing the thread lets startPlayVideo build a new one on the next tap.
			videoTimeThread = null;
			// Resetting to 0 keeps onResume and the unlock receiver from resuming a finished
			// video.
			videoCurrentPosition = 0;
		}
	}
	
	/**锁屏监听广播接收器**/
	private ScreenGardReceiver screenGardReceiver;
	/**
	 * 注册屏幕开关及解锁广播接收器
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);// 关闭手机屏幕
		filter.addAction(Intent.ACTION_SCREEN_ON);// 打开手机屏幕
		filter.addAction(Intent.ACTION_USER_PRESENT);// 用户解锁屏幕
		// The existing receiver instance is reused if one was already created.
		if (screenGardReceiver==null) {
			screenGardReceiver = new ScreenGardReceiver();
		}
		registerReceiver(screenGardReceiver, filter);
	}
	/**
	 * 注销屏幕广播接收器
	 */
	private void unRegisterReceiver(){
		unregisterReceiver(screenGardReceiver);
	}
	
	private class ScreenGardReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				UtilsLog.e(TAG,"ACTION_SCREEN_ON~~~~~~~~~~~~~~");
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				// Only the flag changes on screen off; pausing comes from the isPlaying checks
				// elsewhere.
				isOpenScreenGard = false;
				UtilsLog.e(TAG,"ACTION_SCREEN_OFF~~~~~~~~~~~~~~");
			} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				isOpenScreenGard = true;
				// Playback resumes on unlock only if a video was interrupted part-way and this page is in front.
				if (videoCurrentPosition != 0 && isForeground) {
					continuePlay(videoCurrentPosition);
				}
				UtilsLog.e(TAG,"ACTION_USER_PRESENT~~~~~~~~~~~~~~");
			}
		}
		
		
	}
}

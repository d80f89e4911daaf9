/*
 * Shows a chat's image messages as a swipeable album, opening at the image that was tapped.
 * onCreate reads the Chat from the intent and sets the layout. It then starts QueryImgTask, which
 * loads every "img" message for the same user_key off the main thread. Once they load, the tapped
 * image's index becomes the selection and the flipper is filled. Touches go to the flipper first,
 * then to a fling detector that moves one image and updates the "n/total" header.
 */
package com.solvivo.decoration.app.other.im;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.Chat;
import com.solvivo.decoration.app.other.im.ui.MM_AlbumViewFlipper;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.List;

/**
 * 聊天页面中，打开图片时的相册页面
 */
public class ChatPicAlbumActivity extends BaseActivity {
	/** 相册浏览组件 */
	private MM_AlbumViewFlipper vf_chat_pic_album;
	/**
	 * Taken from the "chat" extra; its user_key selects the conversation and its _id selects the
	 * first image shown.
	 */
	private Chat mChat;
	/**
	 * Zero-based index; the header shows selection + 1.
	 */
	private int selection = 0;
	/**
	 * Remains 0 until the query finishes.
	 */
	private int listSize = 0;
	private final String TAGS = "ChatPicAlbumActivity";
	private GestureDetector detector;
	private DB chatDbManager;
	private long currentId;// 第一次点击打开的图片的id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		registerListener();
		// 4.4.1-客户端聊天打开图片时数据分析
		Analytics.showPageView("搜房-4.4.1-查看聊天图片页");
	}

	/**
	 * A missing "chat" extra fails at the _id read. Screen size is fetched only when either stored
	 * dimension is not positive.
	 */
	private void initData() {
		mChat = (Chat) getIntent().getSerializableExtra("chat");
		currentId = mChat._id;
		// 防止意外，当前得到值为空时，再增加一次屏幕值的获取
		if (UtilsVar.screenWidth <= 0 || UtilsVar.screenHeight <= 0) {
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			UtilsVar.screenWidth = metric.widthPixels; // 屏幕宽度（像素）
			UtilsVar.screenHeight = metric.heightPixels; // 屏幕高度（像素）
		}
	}

	/**
	 * The layout must be set before findViewById, and the query starts only after the flipper
	 * exists for onPostExecute to fill.
	 */
	private void initView() {
		setView(R.layout.chat_pic_album_layout, 3);
		vf_chat_pic_album = (MM_AlbumViewFlipper) findViewById(R.id.vf_chat_pic_album);
		new QueryImgTask().execute("img");
	}

	/**
	 * For example, selection 2 with 5 images gives the header "3/5".
	 */
	private void fillDataToView(List<Chat> dataList) {
		vf_chat_pic_album.setValues(dataList, selection);
		listSize = dataList.size();
		setHeaderBar(selection + 1 + "/" + listSize);
	}

	@SuppressWarnings("deprecation")
	private void registerListener() {
		detector = new GestureDetector(new ChatFlingGestureDetector());

	}

	/**
	 * 手势监听器，左右滑动切换图片
	 */
	private class ChatFlingGestureDetector implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		/**
		 * A horizontal movement over 80 px decides the direction. With 3 images at selection 2, a
		 * left fling gives 3, which is clamped back to 2 without animating. Every path returns
		 * false.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 != null && e2 != null) {
				// 如果是从右边滑动
				if (e1.getX() - e2.getX() > 80.0F) {
					selection++;
					if (selection > listSize - 1) {
						selection = listSize - 1;
					} else {
						vf_chat_pic_album.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
						vf_chat_pic_album.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_out));
						vf_chat_pic_album.showNext();
						setHeaderBar(selection + 1 + "/" + listSize);
					}
					return false;
				} else if (e1.getX() - e2.getX() < -80.0F) {
					selection--;
					if (selection < 0)
						selection = 0;
					else {
						vf_chat_pic_album.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_in));
						vf_chat_pic_album.setOutAnimation(AnimationUtils
								.loadAnimation(mContext, R.anim.push_right_out));
						vf_chat_pic_album.showPrevious();
						setHeaderBar(selection + 1 + "/" + listSize);
					}
					return false;
				}
			}
			return false;
		}

	}

	/**
	 * If the flipper consumes the event, the fling detector never sees it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 相册组件未处理时交给手势监听器
		boolean dealResult = vf_chat_pic_album.onTouchEvent(event);
		if (!dealResult) {
			dealResult = detector.onTouchEvent(event);
		} else {
			return true;
		}
		return dealResult;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private class QueryImgTask extends AsyncTask<String, Void, List<Chat>> {

		@Override
		protected void onPreExecute() {
			onPreExecuteProgress();
			super.onPreExecute();
		}

		/**
		 * The database is fetched lazily from mApp; params[0] is "img", passed with the chat's
		 * user_key.
		 */
		@Override
		protected List<Chat> doInBackground(String... params) {
			if (chatDbManager == null)
				chatDbManager = mApp.getDb();
			return chatDbManager.getCommandChatMessage(params[0], mChat.user_key);
		}

		/**
		 * If the tapped id is not in the result, the selection stays 0. A null or empty result
		 * closes the activity.
		 */
		@Override
		protected void onPostExecute(List<Chat> result) {
			onPostExecuteProgress();
			if (result != null && result.size() > 0) {
				for (int i = 0; i < result.size(); i++) {
					if (currentId == result.get(i)._id) {
						selection = i;
					}
					UtilsLog.e(TAGS, "查询到的图片为：" + result.get(i).dataname);
				}
				fillDataToView(result);
			} else {
				finish();
			}
			super.onPostExecute(result);
		}

	}

}

/*
 * Shows a swipeable intro gallery while the app's database file is set up in the background, then
 * opens either the chat screen or the city picker. onCreate starts that setup with mhandler, which
 * records completion or an error in dbEnd and dberror. The gallery callbacks handleLogic,
 * cancelLogic and handleAnim, together with the delayed runnable, decide when startSwitchCity
 * runs. GalleryAdapter updates endIndex and canClick as pages are built, and setCurPage redraws
 * the dot indicator on each selection. The back key is swallowed, so startSwitchCity is the only
 * way out of the screen.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.FragmentBaseActivity;
import com.solvivo.decoration.app.mvp.homepage.location.ui.MainSwitchCityActivity;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.utils.ShareUtils;

/**
 * 引导页
 */
public class IntroductActivity extends FragmentBaseActivity implements PhotoGallery.IPhotoGalleryListener,ViewTreeObserver.OnGlobalLayoutListener{

	/**
	 * Codes matched in mhandler: 2 sets dbEnd and 4 sets dberror.
	 */
	public static final int INITFILE_END_MSG = 2;//数据库初始化完成
	public static final int DB_MSG = 4;//数据库初始化异常
	private static String DECODE = "gbk";
	private PhotoGallery pg_introduct;
	private BaseAdapter adapter;
	private LinearLayout ll_introduct_index;
	/**
	 * Set by runnable when endIndex equals the adapter count; a later run that finds both ok and
	 * dbEnd true leaves the screen.
	 */
	private boolean ok = false;
	public static int height;
	public static int partOneHeight;//第1块高度
	public static int partTwoHeight;//第2块高度
	public static int partThrHeight;//第3块高度
	public static int partFouHeight;//第4块高度
	public static int partFiveHeight;//第5块高度
	public static int versionHeight;//版本高度
	public static int pointHeight;//小点高度
	/**
	 * Position of the page most recently built by GalleryAdapter.getView, which is not necessarily
	 * the page on screen; it starts at 0.
	 */
	private int endIndex;
	int[] resIds = new int[]{};
	/**
	 * Computed once from resIds during field initialisation, so the dot count follows the array as
	 * it stands at that moment.
	 */
	int length = resIds.length;
	private boolean dberror = false;//数据库初始化异常
	private boolean dbEnd = false;//数据库初始化完成
	private boolean enter = false;
	/**
	 * Becomes true once getView builds the last page; handleAnim leaves only after that.
	 */
	private boolean canClick = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduct);

		// Starts database file setup with mhandler as the callback, so dbEnd or dberror may flip
		// at any later point.
		mApp.getSolvivoDBManager().initFile(mhandler);
		initViews();
		registerListener();

	}

	private void initViews(){
		pg_introduct = (PhotoGallery)findViewById(R.id.pg_introduct1);
		ll_introduct_index = (LinearLayout)findViewById(R.id.ll_introduct_index);
	}

	private void registerListener(){
		adapter = new GalleryAdapter();
		pg_introduct.setAdapter(adapter);
		pg_introduct.setPhotoGalleryListener(this);
		pg_introduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Exceptions are caught so that a failed dot redraw cannot end the selection
				// callback with a crash.
				try {
					setCurPage(position);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private final Handler handler = new Handler();

	/**
	 * Posted 100 ms after handleLogic. It first leaves if an earlier run already set ok and setup
	 * is done, then re-derives ok from endIndex. A single post can therefore only arm ok; at least
	 * a second post is needed to leave.
	 */
	private final Runnable runnable = new Runnable() {
		public void run() {
			if (ok && dbEnd) {
				startSwitchCity();
			}
			if (endIndex == adapter.getCount())
				ok = true;
			else {
				ok = false;
			}
		}
	};
	/**
	 * Codes other than the two constants are ignored.
	 */
	private Handler mhandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case INITFILE_END_MSG:
					dbEnd=true;
					break;
				case DB_MSG:
					dberror = true;
					break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Consuming the back key stops the default finish, so the user cannot skip the intro.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Rebuilds the dot row from scratch with one ImageView per page. Each dot gets id j, a white
	 * dot and 10 px side margins, and the dot whose id equals i is switched to red. For example,
	 * length 3 and i=1 give white, red, white; an i outside 0..length-1 leaves every dot white.
	 */
	public void setCurPage(int i){
		ll_introduct_index.removeAllViews();
		for(int j= 0;j<length;j++){
			ImageView imgCur = new ImageView(mContext);
			imgCur.setBackgroundResource(R.drawable.introduct_dot_w);
			imgCur.setId(j);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 0, 10, 0);
			imgCur.setLayoutParams(lp);
			if(imgCur.getId() == i){
				imgCur.setBackgroundResource(R.drawable.introduct_dot_r);
			}
			ll_introduct_index.addView(imgCur);

		}
	}
	private void startSwitchCity(){
		// The current version is saved under "appversion" only when setup did not report an error.
		if(!dberror)
			new ShareUtils(mContext).setStringForShare("appversion", "appversion",
					Apn.version);

		Intent i = getIntent();
		Intent nextIntent = new Intent();
		// An incoming Intent that carries a data URI is forwarded to ChatActivity with from=wap;
		// otherwise the city picker opens with new_install=true.
		if(i != null && i.getData() != null){
			nextIntent.setData(i.getData());
			nextIntent.setClass(mContext, ChatActivity.class);
			nextIntent.putExtra("from", "wap");
		}else{
			nextIntent.putExtra("new_install",true);
			nextIntent.setClass(mContext, MainSwitchCityActivity.class);
		}
		startActivityForAnima(nextIntent);
		// Runs after the next screen is launched and before this one finishes.
		mApp.getSolvivoDBManager().clearHandler();
		finish();
	}
	@Override
	public void handleAnim() {
		if(canClick)
			startSwitchCity();
	}

	@Override
	public void handleLogic() {
		// Schedules the runnable only when endIndex matches the page count; otherwise it clears ok
		// but leaves any already-posted runnable in place.
		if (endIndex == adapter.getCount()) {
			handler.postDelayed(runnable, 100);
		} else {
			ok = false;
		}

	}

	@Override
	public void cancelLogic() {
		// Clears ok and drops any pending runnable, so a fresh handleLogic is needed before the
		// screen can leave.
		ok = false;
		handler.removeCallbacks(runnable);
	}

	@Override
	public void onGlobalLayout() {

	}


	/**
	 * Supplies one page per entry in resIds, reusing rows through a view holder kept in the view
	 * tag.
	 */
	public class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return resIds.length;
		}

		@Override
		public Object getItem(int position) {
			return resIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final int resId = resIds[position];
			HoldeView holdeView;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.introduct_item, null);
				holdeView = new HoldeView();
				holdeView.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
				holdeView.iv_glide = (ImageView) convertView.findViewById(R.id.iv_glide);
				convertView.setTag(holdeView);
			} else {
				holdeView = (HoldeView) convertView.getTag();
			}
			if (holdeView.iv_image != null)
				holdeView.iv_image.setImageResource(resId);

			// Only page 0 animates the arrow image; every other position hides it.
			if (position == 0) {
				if (holdeView.iv_glide != null) {
					Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.gui_arrow);
					holdeView.iv_glide.setAnimation(animation);
					animation.start();
				}

			}else{
				holdeView.iv_glide.setVisibility(View.GONE);
			}
			
			if(position==resIds.length-1){
				canClick = true;
			}
			
			// Records the last built position, which handleLogic and runnable compare against
			// getCount.
			endIndex = position;
			return convertView;
		}

		private class HoldeView {
			ImageView iv_image = null;
			ImageView iv_glide = null;
		}
	}
}

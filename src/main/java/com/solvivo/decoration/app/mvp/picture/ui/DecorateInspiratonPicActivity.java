/*
 * Shows a swipeable run of pictures passed in through the "picUrls" extra, starting at the page
 * given by the "position" extra. initData reads the list into the static mValues and sets the
 * static mposition. setViews hands that list to the pager adapter and jumps to mposition, and
 * registerListener keeps the header count in step with paging. When the pager reports a jump to
 * the next item, the guess-you-like page opens, and a result code of 2 from it closes this page as
 * well.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.picture.adapter.DecorateInspirationDetailAdapter;
import com.solvivo.decoration.app.mvp.picture.adapter.YouLikeViewPager;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbumDetailListOne;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;

/**
 * description :查看图片
 */

public class DecorateInspiratonPicActivity extends BaseActivity {
	/**
	 * Public and static, so the list and index outlive this instance and are overwritten by every
	 * new launch.
	 */
	public static ArrayList<JiaJuAlbumDetailListOne> mValues;
	public static int mposition;
	private YouLikeViewPager vp_inspirationPic;
	private DecorateInspirationDetailAdapter adapter;
	private int position;
	public static final int DECORATEINSPIRATIONPIC = 1;
	private TextView tv_header;
	private int num;
	private String solvivoName = "";
	private String zxgj_url = URLWapConfig.getDecorationassure();
	private String GAHeaderText = "搜房-装修-2.3.0-家居频道-详情-装修管家发布页";
	private String headerTitle = "装修管家";
    private LinearLayout ll_applyfreedesign;
	
	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.decorate_inspiraton_pic, DECORATEINSPIRATIONPIC);
		Analytics.showPageView(UtilsLog.GA+"装修美图大图页");
		// initData must run before setViews, since the adapter and the starting page are built
		// from mValues and mposition.
		initData();
		setViews();
		registerListener();

	}

	private void initData() {
		mValues = (ArrayList<JiaJuAlbumDetailListOne>) getIntent()
				.getSerializableExtra("picUrls");
		// 添加最后一个详情页
		if (mValues != null) {
			if (mValues.size() >= 2) {
				// The extra is treated as 1-based. With position 3 and five pictures, mposition
				// becomes 2 and the header reads 3/6, a denominator one larger than the list size.
				position = getIntent().getIntExtra("position", 1);
				mposition = position - 1;
				num = mValues.size()+1;
				setHeaderBar(position + "/" + num);
			} else {
				// With fewer than two pictures the header is fixed at 1/1 and num is not set, but
				// the position extra is still read.
				setHeaderBar("1/1");
				position = getIntent().getIntExtra("position", 1);
				mposition = position - 1;
			}
		}
	}

	private void setViews() {
		tv_header = (TextView) baseLayout.findViewById(R.id.tv_header);
		tv_header.setMaxEms(14);
		vp_inspirationPic = (YouLikeViewPager) findViewById(R.id.vp_inspirationPic);
		adapter = new DecorateInspirationDetailAdapter(mContext, mValues,
				DECORATEINSPIRATIONPIC, true);

		vp_inspirationPic.setAdapter(adapter);
		vp_inspirationPic.setCurrentItem(mposition);
		ll_applyfreedesign=(LinearLayout) findViewById(R.id.ll_applyfreedesign);
		// The free-design entry starts hidden and onConfigurationChanged keeps it hidden, so its
		// click listener below is wired to a view that is not shown.
		ll_applyfreedesign.setVisibility(View.GONE);
		
			
	}

	private void registerListener() {
		vp_inspirationPic
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageSelected(int position) {
						Analytics.trackEvent(UtilsLog.GA+"详情-装修灵感图片详情页", "左右滑动", "切换图片");
						// 添加最后一个详情页
						if (mValues.size() > 1) {
							// The pager index is 0-based, so selecting page 2 of a five-picture
							// list shows 3/6. With a single picture the 1/1 header from initData
							// is left as it is.
							mposition = position;
							num = mValues.size() + 1;
							setHeaderBar(position + 1 + "" + "/" + num);
						}
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		
		// 申请免费设计
				ll_applyfreedesign.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Analytics.trackEvent(UtilsLog.GA+"详情-装修灵感详情页", "点击", "申请免费设计");
						HomeHistoryTracker.getInstance().track("", headerTitle, -1);
						Intent zxgj = new Intent(mContext ,SolviVoBrowserActivity.class);
						zxgj.putExtra("from", "zxgj");
						zxgj.putExtra("url", zxgj_url);
						// Each extra is added only when its string is non-empty; with the current
						// field values both are sent.
						if(!StringUtils.isNullOrEmpty(headerTitle)){
							zxgj.putExtra("headerTitle", headerTitle);	
						}
						if(!StringUtils.isNullOrEmpty(GAHeaderText)){
							zxgj.putExtra("GAHeaderText", GAHeaderText);	
						}
						startActivityForAnima(zxgj, getParent());	
						}
				});
				vp_inspirationPic.SetOnJumpToNext(new YouLikeViewPager.JumptoNext() {
					
					@Override
					public void jumptoNext() {
						// The guess-you-like page opens only when the static flag on
						// DecorateInspirationDetailActivity allows it. Request code 1 routes its
						// result to onActivityResult below.
						if(DecorateInspirationDetailActivity.isCanGuess){
						Intent intent = new Intent(DecorateInspiratonPicActivity.this,
								GuessYouLikeActivity.class);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK :
			// Only logs the back press; returning super's result keeps the normal back handling.
			Analytics.trackEvent(UtilsLog.GA+"详情-装修灵感图片详情页", "点击", "返回");
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * description: 配置变化时保持申请免费设计入口隐藏
	 **/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Either branch leaves the entry GONE, so it is hidden after any configuration change
		// whatever its state was.
		if (ll_applyfreedesign.getVisibility() == View.VISIBLE) {
			ll_applyfreedesign.setVisibility(View.GONE);
		}else if (ll_applyfreedesign.getVisibility() == View.GONE) {
			ll_applyfreedesign.setVisibility(View.GONE);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 from the opened page closes this one; the request code is not
		// checked.
		if(resultCode == 2){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}

/*
 * Shows contract images in a swipeable pager with a "current/total" page indicator. The image
 * addresses arrive in the intent as one comma-separated string, and the header title comes from
 * the intent, falling back to a default. onCreate reads the intent before building the pager,
 * because the adapter needs the split addresses.
 */
package com.solvivo.decoration.app.mvp.order.econtract;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.econtract.adapter.CommercialContractPicAdapter;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;

public class CommercialContractPicActivity extends BaseActivity {

	private ViewPager vp_decorate_diary;
	private TextView tv_commercial_contract_indicator;

	private String[] urls;
	private Intent startIntent;
	private String urlString;
	private CommercialContractPicAdapter Adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// fetchIntent must run before initData, which splits urlString, and initViews must run
		// before initData and registerListener, which both use the pager.
		setView(R.layout.activity_commercial_pic, 1);
		fetchIntent();
		
		initViews();
		initData();
		registerListener();
		super.onCreate(savedInstanceState);
	}

	private void registerListener() {
		vp_decorate_diary.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The position is zero-based and the int addition runs before string
				// concatenation, so index 1 of 5 shows "2/5".
				tv_commercial_contract_indicator.setText(arg0 + 1 + "/" + urls.length);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	private void initData() {
		// Null only when the intent has no "urls" extra. An empty string still splits into one
		// blank entry, giving a single page and "1/1".
		urls = urlString == null ? null : urlString.split(",");
		if (urls == null) {
			Utils.toast(mContext, "合同图片地址获取失败");
		} else {
			Adapter = new CommercialContractPicAdapter(mContext, urls);
			vp_decorate_diary.setAdapter(Adapter);
			vp_decorate_diary.setCurrentItem(0);
			tv_commercial_contract_indicator.setText("1/" + urls.length);
		}
	}

	private void initViews() {
		vp_decorate_diary = (ViewPager) findViewById(R.id.vp_decorate_diary);
		tv_commercial_contract_indicator = (TextView) findViewById(R.id.tv_commercial_contract_indicator);
	}

	private void fetchIntent() {
		startIntent = getIntent();
		urlString = startIntent.getStringExtra("urls");

		String title = startIntent.getStringExtra("title");
		// A missing or empty title falls back to the default contract heading.
		if (!StringUtils.isNullOrEmpty(title)) {
			setHeaderBar(title);
		} else {
			setHeaderBar("装修合同");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

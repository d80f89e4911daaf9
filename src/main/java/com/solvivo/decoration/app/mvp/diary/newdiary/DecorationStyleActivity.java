/*
 * Lets the user pick one decoration style from a list fetched from the server and hands the pick
 * back to the caller. onCreate reads the preselected style from the "decorationstyle" extra, wires
 * the list's click handling and starts loadData(). loadData() replaces the adapter on each
 * successful reply, and the error state's retry (handleOnClickProgress) calls it again. The header
 * action returns the current choice under result code 2 with the same extra key.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.adapter.HouseSizeAdapter;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DecorationStyleActivity extends BaseActivity {

	@BindView(R.id.lv_house_size)
	ListView mLvHouseSize;
	private List<String> houseSize;
	private HouseSizeAdapter adapter;
	/**
	 * Current choice: starts as the caller's extra (may be null) and is updated by list taps; it
	 * is what gets returned.
	 */
	private String decorationStyle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_house_size, 3);
		setHeaderBar("装修风格", "保存");

		decorationStyle = getIntent().getStringExtra("decorationstyle");

		((TextView) findViewById(R.id.tv_choice)).setText("请选择装修风格");
		baseLayout.btn_right1.setTextSize(18);
		mLvHouseSize = (ListView) findViewById(R.id.lv_house_size);
		// Taps before the first successful load would find houseSize and adapter still null, since
		// both are only set in onNext.
		mLvHouseSize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Re-tapping the already chosen item does nothing; otherwise the adapter is told
				// the new current value and redrawn.
				if (!houseSize.get(position).equals(decorationStyle)) {
					decorationStyle = houseSize.get(position);
					adapter.setCurrent(decorationStyle);
					adapter.update(houseSize);
				}
			}
		});
		loadData();
	}

	private void loadData() {

		// The request is identified by messagename; the map is passed both DES-encoded as
		// parameters and to build the cache header.
		HashMap<String, String> map = new HashMap<>();
		map.put("messagename", "GetDesignStyle");
		map.put("dataformat", "json");
		// The call runs on the io scheduler and its result is handled on the main thread, where
		// the views and toasts are touched.
		RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers
						.io())
				.observeOn(
						AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					// Fires when the subscriber requests data, so the progress view shows before
					// the reply arrives.
					@Override
					public void call(Long aLong) {
						onPreExecuteProgress();
					}
				}).subscribe(new Observer<String>() {
			@Override
			public void onCompleted() {
			}

			// A failed request toasts and moves to the error state, from which retry reloads.
			@Override
			public void onError(Throwable e) {
				toast("网络错误，获取数据失败");
				onExecuteProgressError();
			}

			@Override
			public void onNext(String s) {
				if (s != null) {
					try {
						String result = JsonUtils.getObject(s, "result", String.class);
						// "1".equals(...) also covers a missing result field, which JsonUtils
						// would give as null, sending it to the error branch.
						if ("1".equals(result)) {
							houseSize = JsonUtils.getObjects(s, "data", String.class);
							// A fresh adapter per load means a retry after an error fully replaces
							// any earlier list, seeded with the current choice.
							adapter = new HouseSizeAdapter(mContext, houseSize, decorationStyle);
							mLvHouseSize.setAdapter(adapter);
							adapter.update(houseSize);
							onPostExecuteProgress();
							// Returning here skips the shared error call at the end; every other
							// path in onNext (bad result, parse exception, null body) reaches it.
							return;
						} else {
							toast("网络错误，获取数据失败");
						}
					} catch (Exception e) {
						toast("网络错误，获取数据失败");
					}
				} else toast("网络错误，获取数据失败");
				onExecuteProgressError();
			}
		});
	}

	@Override
	protected void handleHeaderEvent() {
		Intent intent = new Intent();
		intent.putExtra("decorationstyle", decorationStyle);
		// The caller receives the choice even if it is unchanged or still null when nothing was
		// picked.
		setResult(2, intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		// Retry from the error state reloads the same request.
		loadData();
	}
}

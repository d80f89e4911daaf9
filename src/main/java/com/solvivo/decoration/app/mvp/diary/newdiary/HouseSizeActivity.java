/*
 * Lets the user pick a room type from a server list and returns it to the caller. onCreate wires
 * the list taps, reads the preselected value from the "housesize" extra and calls loadData(). A
 * successful reply builds a new adapter marking that value; failures switch to the error state,
 * whose retry calls loadData() again. The header action returns the current choice under result
 * code 1 with the "housesize" key.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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

public class HouseSizeActivity extends BaseActivity {

	@BindView(R.id.lv_house_size)
	ListView mLvHouseSize;
	private List<String> houseSize;
	private HouseSizeAdapter adapter;
	/**
	 * Current choice; read after the listener is set, which is fine because taps can only happen
	 * after onCreate returns.
	 */
	private String size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_house_size, 3);
		setHeaderBar("户型", "保存");
		baseLayout.btn_right1.setTextSize(18);

		mLvHouseSize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only a different item changes the choice and redraws the list; tapping the
				// current one is ignored.
				if (!houseSize.get(position).equals(size)) {
					size = houseSize.get(position);
					adapter.setCurrent(size);
					adapter.update(houseSize);
				}
			}
		});
		size = getIntent().getStringExtra("housesize");
		loadData();
	}

	private void loadData() {

		HashMap<String, String> map = new HashMap<>();
		map.put("messagename", "GetRoomType");
		map.put("dataformat", "json");
		// Same request shape as the style picker, but asking for GetRoomType; results are
		// delivered on the main thread.
		RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers
						.io())
				.observeOn(
						AndroidSchedulers.mainThread())
				.doOnRequest(new Action1<Long>() {
					@Override
					public void call(Long aLong) {
						onPreExecuteProgress();
					}
				}).subscribe(new Observer<String>() {
			@Override
			public void onCompleted() {
			}

			// Transport errors show the error state without a toast.
			@Override
			public void onError(Throwable e) {
				// Transport errors and, below, parse exceptions both reach the error state without
				// a toast; only a non-"1" result or a null body toasts.
				onExecuteProgressError();
			}

			@Override
			public void onNext(String s) {
				if (s != null) {
					try {
						String result = JsonUtils.getObject(s, "result", String.class);
						// A null or absent result compares unequal to "1" and takes the toast
						// branch.
						if ("1".equals(result)) {
							houseSize = JsonUtils.getObjects(s, "data", String.class);
							adapter = new HouseSizeAdapter(mContext, houseSize, size);
							mLvHouseSize.setAdapter(adapter);
							adapter.update(houseSize);
							onPostExecuteProgress();
							// Skips the error call below, which every unsuccessful path falls
							// through to.
							return;
						} else {
							toast("网络错误，获取户型数据失败");
						}
					} catch (Exception e) {
					}
				} else toast("网络错误，获取户型数据失败");
				onExecuteProgressError();
			}
		});
	}

	@Override
	protected void handleHeaderEvent() {
		Intent intent = new Intent();
		intent.putExtra("housesize", size);
		// Sends back the current choice, which may be the original extra or null if nothing was
		// ever chosen.
		setResult(1, intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void handleOnClickProgress() {
		super.handleOnClickProgress();
		loadData();
	}
}

/*
 * Lists saved searches for the purpose type given in the launching intent and starts a search from
 * typed text or a tapped entry. SearchHistoryRecordPresenterImpl loads, inserts and clears records
 * and reports back through the SearchHistoryRecordView callbacks, which refill HistoryList and
 * refresh the adapter. Every search is first inserted as a record, then handed to
 * ToGallerySearchActivity, which routes by purposeType. The extras are read before initializeData
 * because the hint depends on them.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.JiaJuKnowledgeSearchResultActivity;
import com.solvivo.decoration.app.mvp.picture.adapter.GallerySearchAdapter;
import com.solvivo.decoration.app.mvp.picture.presenter.SearchHistoryRecordPresenterImpl;
import com.solvivo.decoration.app.mvp.picture.view.SearchHistoryRecordView;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的历史
 * 
 */
public class HistorySearchActivity extends BaseActivity implements SearchHistoryRecordView {
	/**
	 * Extra key for purposeType; only the two constants below change the hint or navigation, and
	 * any other value skips both.
	 */
	public static String PURPOSETYPE = "purposeType";
	public static int PURPOSETYPE_TUKU = 1;
	public static int PURPOSETYPE_ZXGL = 2;

	@BindView(R.id.et_historySearch)
	EditText etHistorySearch;
	@BindView(R.id.lv_historySearch)
	ListView lvHistorySearch;
	@BindView(R.id.tv_no_historySearch)
	TextView tvNoHistorySearch;
	private GallerySearchAdapter historySearchAdapter;
	/**
	 * The same object passed to the adapter in initializeData; it is refilled in place and never
	 * reassigned.
	 */
	private ArrayList<HistorySearchInfo> HistoryList = new ArrayList<HistorySearchInfo>();
	/**
	 * Only used to pass the received "currentItem" value back unchanged for purposeType 1.
	 */
	private int mCurrentItem;
	private SolvivoDialog dialog;
	private SearchHistoryRecordPresenterImpl searchHistoryRecordPresenter;
	private String keyword;
	private int purposeType; // 进入搜索页的用意（1、图库 2、知识）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.historysearchactivity_layout, 0);
		Bundle extras = getIntent().getExtras();
		// purposeType defaults to 1 and keyword to an empty string when the extras lack them.
		purposeType = extras.getInt(PURPOSETYPE, 1);
		keyword = extras.getString("keyword", "");
		mCurrentItem = extras.getInt("currentItem", 0);
		initializeData();
	}
	
	private void initializeData() {
		searchHistoryRecordPresenter = new SearchHistoryRecordPresenterImpl(this);
		historySearchAdapter = new GallerySearchAdapter(mContext, HistoryList, 0);
		lvHistorySearch.setAdapter(historySearchAdapter);
		// The hint is the passed keyword for purposeType 1, a string resource for 2, and none
		// otherwise.
		if (purposeType == PURPOSETYPE_TUKU) {
			etHistorySearch.setHint(keyword);
		} else if (purposeType == PURPOSETYPE_ZXGL) {
			etHistorySearch.setHint(getString(R.string.qsrxyssdzxzs));
		}
		Utils.showKeyBoardLater(this, etHistorySearch);
	}
	
	@Override
	protected void onResume() {
		// History is requested on every resume, not only at creation, so the list reloads when the
		// user returns.
		super.onResume();
		// 请求：获取历史数据
		searchHistoryRecordPresenter.RequestSearchHistoryRecord(purposeType);
	}

	@OnEditorAction(R.id.et_historySearch)
	public boolean OnEditorActionListener(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			// The text is trimmed first, so input of only spaces counts as empty and just shows a
			// toast.
			if (StringUtils.isNullOrEmpty(etHistorySearch.getText().toString().trim())) {
				Utils.toast(mContext, "搜索内容不能为空");
			} else {
				HistorySearchInfo history = new HistorySearchInfo(); // 保存搜索内容
				history.setContent(etHistorySearch.getText().toString().trim());
				history.setPurposeType(purposeType);
				// The record is inserted before navigating, so it lands in history even when this
				// activity then finishes.
				searchHistoryRecordPresenter.RequestInsertSearchRecord(history);
				// 去实时搜索页面
				ToGallerySearchActivity(etHistorySearch.getText().toString().trim());
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	@OnItemClick(R.id.lv_historySearch)
	public void onItemClick(int position) {
		// Position equal to the list size, one past the last entry, asks to clear all history;
		// with 3 entries, position 3 opens the dialog and 0 to 2 rerun a search.
		if (position == HistoryList.size()) {
			SolvivoDialog.Builder builder = new SolvivoDialog.Builder(mContext);
			builder.setMessage("你确定要清空搜索历史么");
			builder.setPositiveButton("确认", new ClearHistoryDialogOnClickListener());
			builder.setNegativeButton("取消", new ClearHistoryDialogOnClickListener());
			dialog = builder.create();
			dialog.show();
		} else {
			// A fresh record is built from the tapped entry's content and purposeType and
			// inserted, as for a typed search.
			HistorySearchInfo info = HistoryList.get(position);
			HistorySearchInfo history = new HistorySearchInfo();
			history.setContent(info.getContent());
			history.setPurposeType(info.getPurposeType());
			searchHistoryRecordPresenter.RequestInsertSearchRecord(history);
			// 去实时搜索页面
			ToGallerySearchActivity(HistoryList.get(position).getContent());
		}

	}
	
	@OnClick(R.id.tv_historyCancel)
	public void CancleOnClick(View view) {
		finish();
	}

	@Override
	public void ResultSearchHistoryRecordSuccess(List<HistorySearchInfo> list) {
		lvHistorySearch.setVisibility(View.VISIBLE);
		// Refilled in place because the adapter holds this same list object; setmType(1) is set
		// before the refresh.
		HistoryList.clear();
		HistoryList.addAll(list);
		historySearchAdapter.setmType(1);
		historySearchAdapter.notifyDataSetInvalidated();
		historySearchAdapter.notifyDataSetChanged();
	}

	@Override
	public void ResultSearchHistoryRecordFailure() {
		lvHistorySearch.setVisibility(View.GONE);
		tvNoHistorySearch.setVisibility(View.VISIBLE);
	}

	@Override
	public void ResultSearchHistoryRecordProgress() {}

	/**
	 * After a clear succeeds, history is fetched again so the list shows the emptied store.
	 */
	@Override
	public void ResultClearHistoryRecordSuccess() {
		// 请求：获取历史数据
		searchHistoryRecordPresenter.RequestSearchHistoryRecord(purposeType);
	}

	/**
	 * One listener serves both buttons, told apart by which; its dialog parameter shadows the
	 * activity's dialog field.
	 */
	private class ClearHistoryDialogOnClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// 请求：删除所有记录
				searchHistoryRecordPresenter.RequestClearSearchHistoryRecord(purposeType);
				// Both buttons dismiss, but only the positive one first asks to delete every
				// record for the current purposeType.
				if (dialog != null) {
					dialog.dismiss();
				}
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			}
		}
	}
	
	private void ToGallerySearchActivity(String TextKeyword) {
		// The keyboard is hidden in every case, even for a purpose type that matches neither
		// branch and so navigates nowhere.
		Utils.hideSoftKeyBroad(this, etHistorySearch);
		if (purposeType == PURPOSETYPE_TUKU) { // 搜索图库
			Bundle bundle = new Bundle();
			bundle.putInt("currentItem", mCurrentItem);
			bundle.putString("keyword", TextKeyword);
			IntentUtils.ToActivityToResult(this, -1, bundle);
		} else if (purposeType == PURPOSETYPE_ZXGL) {
			Intent intent = new Intent();
			intent.putExtra("content", TextKeyword);
			intent.setClass(mContext, JiaJuKnowledgeSearchResultActivity.class);
			startActivity(intent);
			// For purposeType 2 the text goes as the "content" extra to
			// JiaJuKnowledgeSearchResultActivity and this screen finishes.
			finish();
		}
	}
}

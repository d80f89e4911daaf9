/*
 * Shows a search dialog for the gallery, pinned to the top at full width, whose one list switches
 * between saved search history and server suggestions depending on whether the search box is
 * empty. Text changes drive the two presenters: empty text asks the history presenter for records,
 * and non-empty text asks the suggestion presenter. Their callbacks refill the shared SuggestList
 * and switch the adapter's mode. Each reply callback checks the box again and drops results that
 * no longer fit the current text. Submitting from the keyboard or tapping a row saves the term to
 * history, dismisses the dialog and opens GallerySearchActivity with the term.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;
import com.solvivo.decoration.app.mvp.picture.adapter.GallerySearchAdapter;
import com.solvivo.decoration.app.mvp.picture.presenter.GallerySearchPresenterImpl;
import com.solvivo.decoration.app.mvp.picture.presenter.SearchHistoryRecordPresenterImpl;
import com.solvivo.decoration.app.mvp.picture.view.GallerySearchView;
import com.solvivo.decoration.app.mvp.picture.view.SearchHistoryRecordView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GallerySearchDialog extends Dialog implements GallerySearchView, SearchHistoryRecordView, DialogInterface.OnShowListener {
    private Context mContext;
    /**
     * Passed unchanged to GallerySearchActivity under the "currentItem" key; nothing else here
     * reads it.
     */
    private int mCurrentItem;
    @BindView(R.id.et_nav_search)
    EditText etNavSearch;
    @BindView(R.id.lv_nav_search_result)
    ListView lvNavSearchResult;
    @BindView(R.id.tv_nav_search_no_result)
    TextView tvNavSearchNoResult;
    @BindView(R.id.ll_nav_search_background)
    LinearLayout llNavSearchBackground;
    @BindView(R.id.search_progress)
    ProgressBar searchProgress;
    @BindView(R.id.iv_nav_search_empty)
    ImageView ivNavSearchEmpty;
    private GallerySearchPresenterImpl gallerySearchPresenterImpl;
    private GallerySearchAdapter gallerySearchAdapter;
    /**
     * Backing list shared with the adapter. It holds either history records or suggestions, and
     * every refill clears it and adds the new items before notifying the adapter, so the rows
     * match its contents.
     */
    private ArrayList<HistorySearchInfo> SuggestList = new ArrayList<>();
    private SearchHistoryRecordPresenterImpl searchHistoryRecordPresenter;
    private SolvivoDialog dialog;

    public GallerySearchDialog(Context context, int CurrentItem) {
        // The context is kept separately because toasts, the adapter, the confirmation dialog and
        // activity launches all take it.
        super(context, R.style.Theme_Light_Dialog);
        this.mContext = context;
        this.mCurrentItem = CurrentItem;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is pinned to the top, its decor padding is removed and it is stretched to
        // full width, so the dialog sits as a bar across the top of the screen.
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(R.layout.gallerysearchdialog_layout);
        // Binding must follow setContentView because the views are looked up in that layout.
        // initializeData must follow binding because it sets the adapter on lvNavSearchResult.
        ButterKnife.bind(this);
        initializeData();
    }

    private void initializeData() {
        // Registering the listener here means onShow reloads history each time the dialog is
        // shown.
        setOnShowListener(this);
        gallerySearchPresenterImpl = new GallerySearchPresenterImpl(this);
        searchHistoryRecordPresenter = new SearchHistoryRecordPresenterImpl(this);
        // The adapter starts in mode 0 and is switched to 1 for history or 2 for suggestions when
        // data arrives.
        gallerySearchAdapter = new GallerySearchAdapter(mContext, SuggestList, 0);
        lvNavSearchResult.setAdapter(gallerySearchAdapter);
    }

    @OnTextChanged(value = R.id.et_nav_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence text) {
        // Every keystroke with non-empty text sends one suggestion request with up to 10 results;
        // a newer request cancels the one still pending, and a reply that lands after the text is
        // cleared is not shown.
        if (!StringUtils.isNullOrEmpty(text.toString())) {
            // The emptiness check is on untrimmed text, so a box holding only spaces still
            // requests suggestions. The list stays hidden until the suggestion callback fills it
            // and shows it.
            ivNavSearchEmpty.setVisibility(View.VISIBLE);
            llNavSearchBackground.setVisibility(View.VISIBLE);
            lvNavSearchResult.setVisibility(View.GONE);
            // The raw text goes under q, along with a fixed messagename and a limit of 10. The map
            // passes through RetrofitManager.buildDESMap before the presenter gets it.
            HashMap<String, String> map = new HashMap<>();
            map.put("q", text.toString());
            map.put("messagename", "mtextend");
            map.put("limit", String.valueOf(10));
            gallerySearchPresenterImpl.RequestGallerySearchSuggestion(RetrofitManager.buildDESMap(map));
        } else {
            // Empty text, for example after the clear icon empties the box, reloads TUKU history.
            // The list and background stay hidden until ResultSearchHistoryRecordSuccess shows the
            // list.
            ivNavSearchEmpty.setVisibility(View.INVISIBLE);
            searchHistoryRecordPresenter.RequestSearchHistoryRecord(HistorySearchActivity.PURPOSETYPE_TUKU);
            lvNavSearchResult.setVisibility(View.GONE);
            llNavSearchBackground.setVisibility(View.GONE);
        }
    }

    @OnEditorAction(R.id.et_nav_search)
    public boolean OnEditorActionListener(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. The term is trimmed, so " sofa " is saved and
        // searched as "sofa", and input of only spaces gets a toast instead. Returning false
        // leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (StringUtils.isNullOrEmpty(etNavSearch.getText().toString().trim())) {
                Utils.toast(mContext, "搜索内容不能为空");
            } else {
                HistorySearchInfo history = new HistorySearchInfo();
                history.setContent(etNavSearch.getText().toString().trim());
                history.setPurposeType(HistorySearchActivity.PURPOSETYPE_TUKU);
                // The record is saved under the TUKU purpose type, the same type used to load and
                // clear history here.
                searchHistoryRecordPresenter.RequestInsertSearchRecord(history);
                dismiss();
                ToGallerySearchActivity(etNavSearch.getText().toString().trim());
            }
        }
        return false;
    }

    @OnItemClick(R.id.lv_nav_search_result)
    public void onItemClick(int position) {
        // A position equal to the list size is the row just past the last item, and it asks for
        // confirmation before clearing history. With three records, rows 0 to 2 open a search and
        // row 3 opens the dialog.
        if (position == SuggestList.size()) {
            SolvivoDialog.Builder builder = new SolvivoDialog.Builder(mContext);
            builder.setMessage("你确定要清空搜索历史么");
            builder.setPositiveButton("确认", new ClearHistoryDialogOnClickListener());
            builder.setNegativeButton("取消", new ClearHistoryDialogOnClickListener());
            dialog = builder.create();
            dialog.show();
        } else {
            dismiss();
            HistorySearchInfo info = SuggestList.get(position);
            HistorySearchInfo history = new HistorySearchInfo();
            history.setContent(info.getContent());
            history.setPurposeType(info.getPurposeType());
            searchHistoryRecordPresenter.RequestInsertSearchRecord(history);
            ToGallerySearchActivity(SuggestList.get(position).getContent());
        }
    }

    @OnClick({R.id.iv_nav_search_empty, R.id.tv_nav_search_cancel})
    public void CancleOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nav_search_empty:
                // Emptying the text fires onTextChanged with empty text, which reloads history.
                etNavSearch.setText("");
                break;
            case R.id.tv_nav_search_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void ResultGallerySearchSuggestionSuccess(ArrayList<HistorySearchInfo> list) {
        if (StringUtils.isNullOrEmpty(etNavSearch.getText().toString())) {
            return;
        }
        lvNavSearchResult.setVisibility(View.VISIBLE);
        searchProgress.setVisibility(View.GONE);
        // clear and addAll keep the adapter's list object the same. Invalidating and then
        // notifying makes the ListView redraw its rows in suggestion mode.
        SuggestList.clear();
        SuggestList.addAll(list);
        gallerySearchAdapter.setmType(2);
        gallerySearchAdapter.notifyDataSetInvalidated();
        gallerySearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void ResultGallerySearchSuggestionFailure() {
        if (StringUtils.isNullOrEmpty(etNavSearch.getText().toString())) {
            return;
        }
        // On failure the no-result text takes the list's place;
        // ResultGallerySearchSuggestionProgress hides that text again on the next request.
        tvNavSearchNoResult.setVisibility(View.VISIBLE);
        lvNavSearchResult.setVisibility(View.GONE);
        searchProgress.setVisibility(View.GONE);
    }

    @Override
    public void ResultGallerySearchSuggestionProgress() {
        tvNavSearchNoResult.setVisibility(View.GONE);
        searchProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void ResultSearchHistoryRecordSuccess(List<HistorySearchInfo> list) {
        // This guard mirrors the one in the suggestion callback. Each reply is applied only while
        // the box is in the state that asked for it: empty for history, non-empty for suggestions.
        if (!StringUtils.isNullOrEmpty(etNavSearch.getText().toString())) {
            return;
        }
        lvNavSearchResult.setVisibility(View.VISIBLE);
        SuggestList.clear();
        SuggestList.addAll(list);
        gallerySearchAdapter.setmType(1);
        gallerySearchAdapter.notifyDataSetInvalidated();
        gallerySearchAdapter.notifyDataSetChanged();
    }

    /**
     * History load failures and progress are ignored, and the list keeps what it showed before.
     */
    @Override
    public void ResultSearchHistoryRecordFailure() {
    }

    @Override
    public void ResultSearchHistoryRecordProgress() {
    }

    @Override
    public void ResultClearHistoryRecordSuccess() {
        // The list and its background are hidden so the cleared history is not left on screen.
        SuggestList.clear();
        lvNavSearchResult.setVisibility(View.GONE);
        llNavSearchBackground.setVisibility(View.GONE);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Runs on every show. The keyboard is raised for the search box and history is requested;
        // the reply is applied only if the box is still empty.
        Utils.showKeyBoardLater(getContext(), etNavSearch);
        searchHistoryRecordPresenter.RequestSearchHistoryRecord(HistorySearchActivity.PURPOSETYPE_TUKU);
    }

    private void ToGallerySearchActivity(String keyWord) {
        // The keyboard is hidden before the launch. The receiving activity gets the page index
        // under currentItem and the term under keyword.
        Utils.hideSoftKeyBroad(getContext(), etNavSearch);
        Bundle bundle = new Bundle();
        bundle.putInt("currentItem", mCurrentItem);
        bundle.putString("keyword", keyWord);
        IntentUtils.ToActivity(mContext, GallerySearchActivity.class, bundle);
    }

    /**
     * One listener class serves both buttons and tells them apart by which. The dialog parameter
     * shadows the outer dialog field, so the dialog that was clicked is the one dismissed.
     */
    private class ClearHistoryDialogOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Only the confirm button asks the presenter to clear TUKU history. The list
                    // is emptied later, in ResultClearHistoryRecordSuccess.
                    searchHistoryRecordPresenter.RequestClearSearchHistoryRecord(HistorySearchActivity.PURPOSETYPE_TUKU);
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

}

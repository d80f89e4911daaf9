/*
 * Shows search results for one gallery section, chosen by the currentItem extra and filtered by
 * the keyword extra. initializeData reads both, puts a fresh results fragment from GetFragment
 * into fragment_container, and shows the keyword in the search field. Tapping the field opens
 * HistorySearchActivity with the current keyword and section. When that page returns RESULT_OK,
 * its extras go through initializeData again, so the section, keyword and fragment are all
 * replaced. The cancel view just finishes.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

public class GallerySearchActivity extends BaseActivity {

    public static final String CURRENTITEM = "currentItem";
    public static final String KEYWORD = "keyword";

    @BindView(R.id.et_gallerySearch)
    TextView etGallerySearch;

    private int currentItem;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.gallerysearchactivity_layout, 0);
        Bundle bundle = getIntent().getExtras();
        initializeData(bundle);
    }

    /**
     * description：初始化传递过来的数据
     */
    private void initializeData(Bundle bundle) {
        // Missing keys fall back to section 0 and an empty keyword.
        currentItem = bundle.getInt(CURRENTITEM, 0);
        keyword = bundle.getString(KEYWORD, "");
        UtilsLog.i("str", "keyword=" + keyword);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A new fragment is placed on each call, including every successful return from history
        // search, and it replaces any fragment already in the container.
        ft.replace(R.id.fragment_container, GetFragment(currentItem));
        ft.commit();

        etGallerySearch.setText(keyword);
    }

    /**
     * description：跳转到HistorySearchActivity页面
     */
    @OnClick(R.id.et_gallerySearch)
    public void ToActivityOnClick(View view) {
        switch (view.getId()) {
            case R.id.et_gallerySearch:
                Bundle bundle = new Bundle();
                // The result comes back to onActivityResult, which reads its extras with these
                // same CURRENTITEM and KEYWORD keys.
                bundle.putString(KEYWORD, keyword);
                bundle.putInt(HistorySearchActivity.PURPOSETYPE, HistorySearchActivity.PURPOSETYPE_TUKU);
                bundle.putInt(CURRENTITEM, currentItem);
                IntentUtils.ToActivityForResult(this, HistorySearchActivity.class, bundle, 0);
                break;
        }
    }

    /**
     * description：点击取消方法
     */
    @OnClick(R.id.tv_galleryCancel)
    public void CancleOnClick(View view) {
        finish();
    }

    /**
     * Reads the keyword field, so initializeData must set keyword before calling this. Values 0, 1
     * and 2 pick the three section fragments, and any other value falls back to the same fragment
     * as 1.
     */
    private Fragment GetFragment(int currentItem) {
        BaseFragment fragment;
        switch (currentItem) {
            case 0:
                fragment = BeautyMapSuitFragment.newInstance(true, keyword);
                break;
            case 1:
                fragment = BeautyMapCaseFragment.newInstance(true, keyword);
                break;
            case 2:
                fragment = BeautifulMapSimpleFragment.newInstance(true, keyword);
                break;
            default:
                fragment = BeautyMapCaseFragment.newInstance(true, keyword);
                break;
        }
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, so a cancelled history search keeps the current results; the
        // request code is not checked.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            initializeData(bundle);
        }
    }
}

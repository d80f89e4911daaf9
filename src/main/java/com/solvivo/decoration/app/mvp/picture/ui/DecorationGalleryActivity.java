/*
 * Hosts a ViewPager behind a header of three tabs plus a search button. Tab clicks and page swipes
 * both go through SelectStatus, so the selected tab and the visible page stay matched whichever
 * way the user moves. The search button opens GallerySearchDialog with the index of the page
 * currently shown.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.picture.adapter.DecorationGalleryVpAdapter;

public class DecorationGalleryActivity extends BaseActivity {

    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(R.id.tv_header_middle)
    TextView tvHeaderMiddle;
    @BindView(R.id.tv_header_right)
    TextView tvHeaderRight;
    @BindView(R.id.container)
    ViewPager container;

    /**
     * description：生命周期方法，初始化资源
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityType((byte) 0);
        setView(R.layout.decorationgalleryactivity_layout, 0);
        initializeData();
    }

    /**
     * description：初始化数据
     */
    private void initializeData() {
        // Starts with the left tab selected, matching page 0, which the pager shows first.
        SelectStatus(true, false, false);
        container.setAdapter(new DecorationGalleryVpAdapter(getSupportFragmentManager()));
        // Keeps up to three pages on each side of the current one in memory, instead of the
        // default of one.
        container.setOffscreenPageLimit(3);
    }

    /**
     * description：导航栏点击事件注册
     */
    @OnClick({R.id.tv_header_left, R.id.tv_header_middle, R.id.tv_header_right, R.id.gallery_search})
    public void NavigationOnClick(View view) {
        switch (view.getId()) {
            // Each tab sets its own selected state first and then moves the pager to index 0, 1 or
            // 2. The resulting page-selected callback sets the same state again.
            case R.id.tv_header_left:
                SelectStatus(true, false, false);
                container.setCurrentItem(0);
                break;
            case R.id.tv_header_middle:
                SelectStatus(false, true, false);
                container.setCurrentItem(1);
                break;
            case R.id.tv_header_right:
                SelectStatus(false, false, true);
                container.setCurrentItem(2);
                break;

            case R.id.gallery_search:
                // The dialog receives the index of the page now shown, for example 1 after the
                // middle tab was tapped.
                GallerySearchDialog gallerySearchDialog = new GallerySearchDialog(this, container.getCurrentItem());
                gallerySearchDialog.show();
                break;
        }
    }

    /**
     * description：滑动监听方法，监听到滑动后改变导航栏字体颜色
     */
    @OnPageChange(value = R.id.container, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void OnPageChangeListener(int position) {
        // A swipe updates only the tabs; a position outside 0 to 2 leaves them unchanged.
        switch (position) {
            case 0:
                SelectStatus(true, false, false);
                break;
            case 1:
                SelectStatus(false, true, false);
                break;
            case 2:
                SelectStatus(false, false, true);
                break;
        }
    }

    /**
     * description：修改点击后导航栏的字体颜色
     */
    private void SelectStatus(boolean... selected) {
        // Expects at least three flags, in left, middle, right order; fewer throws
        // ArrayIndexOutOfBoundsException.
        tvHeaderLeft.setSelected(selected[0]);
        tvHeaderMiddle.setSelected(selected[1]);
        tvHeaderRight.setSelected(selected[2]);
    }
}

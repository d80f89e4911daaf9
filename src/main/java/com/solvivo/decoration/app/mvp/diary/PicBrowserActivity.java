/*
 * Shows images full screen in a swipeable pager, with a row of dots marking the current image. The
 * position and the images, as a string list or a string array, come from the launching intent.
 * onCreate runs fetchIntents first so picListSize is set before initViews draws the dots.
 * fillDatas attaches the adapter last and jumps to the requested image. When both extras hold
 * items, the array wins for both the dot count and the adapter.
 */
package com.solvivo.decoration.app.mvp.diary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.adapter.PicBrowserPagerAdapter;
import com.solvivo.decoration.app.view.PicBrowserViewPager;

import java.util.ArrayList;

/**
 * 新建日记--查看大图
 */
public class PicBrowserActivity extends Activity {
	@BindView(R.id.ll_vp)
    LinearLayout mLlVp;
	@BindView(R.id.ll_points)
    LinearLayout mLlPoints;
    /**
     * Created in code rather than bound, then added into mLlVp.
     */
    private PicBrowserViewPager pvp_browser_pic;
    private int currentPosition;
    private String[] picArray;
    private ArrayList<String> picList;
    private PicBrowserPagerAdapter picAdapter;
    private Context mContext;
    /**
     * Number of dots; stays 0 when neither extra has items, in which case no dots are drawn and no
     * adapter is set.
     */
    private int picListSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_browser_layout);
        ButterKnife.bind(this);
        mContext = this;
        fetchIntents();
        initViews();
        registerListeners();
        fillDatas();
    }

    private void fetchIntents() {
        Intent intent = this.getIntent();
        currentPosition = intent.getIntExtra("position", 0);
        picList = intent.getStringArrayListExtra("picList");
        picArray = intent.getStringArrayExtra("picArray");
        if (picList != null && picList.size() > 0) {
            picListSize = picList.size();
        }
        // Checked after the list so the array's length overrides it, matching the array-first
        // choice in fillDatas.
        if (picArray != null && picArray.length > 0) {
            picListSize = picArray.length;
        }
    }

    private void initViews() {
        pvp_browser_pic = new PicBrowserViewPager(this);
        // Keeps two pages on each side of the current one alive.
        pvp_browser_pic.setOffscreenPageLimit(2);
        mLlVp.addView(pvp_browser_pic);
        addPointsView();
        // The dot for the position from the intent is highlighted before the adapter exists.
        setPointsPosition(currentPosition);
    }

    private void registerListeners() {
        pvp_browser_pic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPointsPosition(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void fillDatas() {
        if (picArray != null && picArray.length > 0) {
            picAdapter = new PicBrowserPagerAdapter(this, picArray, this);
        } else if (picList != null && picList.size() > 0) {
            picAdapter = new PicBrowserPagerAdapter(this, picList, this);
        }

        if (picAdapter != null) {
            pvp_browser_pic.setAdapter(picAdapter);
            // Called after setAdapter so the pager can move to the requested image.
            pvp_browser_pic.setCurrentItem(currentPosition);
        }
    }

    /**
     * 添加标点
     */
    private void addPointsView() {
        if (picListSize > 0)
            for (int i = 0; i < picListSize; i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not dp.
                lp.leftMargin = 8;
                lp.rightMargin = 8;
                imageView.setLayoutParams(lp);
                imageView.setImageResource(R.drawable.point_view_white);
                mLlPoints.addView(imageView);
            }
    }

    /**
     * 设置position的标点
     */
    private void setPointsPosition(int position) {
        if (picListSize > 0)
            for (int i = 0; i < picListSize; i++) {
                ImageView imageView = (ImageView) mLlPoints.getChildAt(i);
                imageView.setImageResource(R.drawable.point_view_white);
                // Every dot is reset to white first, so only one ends up red; the modulo maps the
                // page onto a dot, so position 7 with 5 pictures marks dot 2.
                if (i == position % picListSize) {
                    imageView.setImageResource(R.drawable.point_view_red);
                }
            }
    }
}

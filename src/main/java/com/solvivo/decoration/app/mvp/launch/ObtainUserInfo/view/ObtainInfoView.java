/*
 * Runs the four-step questionnaire on one screen. Step 0 is a row of up to three stage circles.
 * Steps 1 to 3 are pager items 0 to 2, each holding a grid RecyclerView filled from lists the
 * presenter supplies. The IObtainInfoView methods below are the callbacks through which the screen
 * is changed. moveToPage updates the title and the "n/4" indicator and appends the step to a
 * history list that the back key and back button pop. Leaving or re-entering step 0 plays one
 * shared 1-second animator forward or backward to cross-fade between the circle row and the pager.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.location.ui.MainSwitchCityActivity;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz.ObtainInfoBiz;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.presenter.IObtainInfoPresenter;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.presenter.ObtainInfoPresenter;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收集用户信息的主界面
 */
public class ObtainInfoView extends Activity implements IObtainInfoView {

    private CustomViewPager vp_obtain_info;
    private DrawCircleView dcv_prepare;
    private DrawCircleView dcv_decorating;
    private DrawCircleView dcv_done;
    private RelativeLayout rl_obtain_info_basic_stage;
    private ImageView iv_obtain_info_decor;
    private LinearLayout ll_obtain_info_description;
    private TextView tv_obtain_info_subject;
    private TextView tv_obtain_info_indicator;
    private LinearLayout ll_skip;
    private List<DrawCircleView> basicStageViewList;

    private ValueAnimator layoutAnimator;
    private ValueAnimator textAnimator;

    /**
     * Step shown now, 0 to 3, where step n above 0 is pager item n-1. The animator's end listener
     * reads it to decide which group to hide.
     */
    private int currentPage = 0;//当前页面索引
    /**
     * Float.MIN_VALUE marks "not read yet". getLeftX fills it with the first circle's X on the
     * first animation frame and then keeps it, so later frames measure from the original spot even
     * after that circle has been moved.
     */
    private float leftX ;//基本状态中最左侧视图的X坐标
    private int basicStage = -1;//-1表示未选中
    /**
     * Index into basicStageViewList of the circle the others slide onto. It changes only when a
     * circle is checked and is 0 until then.
     */
    private int selectedBasicStage = 0;//选中的基本装修状态

    private ObtainInfoViewPagerAdapter viewPagerAdapter;
    private ObtainInfoGridLayoutAdapter styleAdapter;
    private ObtainInfoGridLayoutAdapter ApartmentLayoutAdapter;
    private ObtainInfoGridLayoutAdapter stageAdapter;
    private ArrayList<MyAccountInfo> basicStageInfoList;
    private ArrayList<MyAccountInfo> stageList;
    private Button btn_back;
    private ArrayList<MyAccountInfo> layoutList;
    private ArrayList<MyAccountInfo> styleList;
    private IObtainInfoPresenter presenter;
    /**
     * Starts as [0] from initState. moveToPage appends each new step, and goback removes two
     * entries before moving, so the list never drops below one entry.
     */
    private ArrayList<Integer> history = new ArrayList<Integer>();
    //arraylist的尾部存放的是当前所在的界面位置
    private boolean new_install;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtain_user_info);

        // Order matters: initData loads the lists before initView builds grids on them, and
        // registerListner needs both the circle views and basicStageInfoList.
        fetchIntent();
        initPresenter();
        initData();
        initView();
        initState();
        registerListner();

    }

    private void initState() {
        setSubjectText("装修状态", 300);
        history.add(0);
    }

    private void fetchIntent() {
        Intent intent=getIntent();
        new_install=intent.getBooleanExtra("new_install",false);
        // With new_install=true the same intent, extras included, is redirected to
        // MainSwitchCityActivity and started, and this activity still goes on to build its own
        // screen.
        if(new_install){
            intent.setClass(this, MainSwitchCityActivity.class);
            startActivity(intent);
        }
    }

    private void initPresenter() {
        presenter = new ObtainInfoPresenter(this, ObtainInfoBiz.getObtainInfoBiz());
    }

    private void initData() {
        leftX = Float.MIN_VALUE;
        basicStageInfoList = presenter.getBasicDecorationStageList();
        stageList = presenter.getDecorationStageList();
        layoutList = presenter.getApartmentLayoutList();
        styleList = presenter.getStyleList();
    }

    private void registerListner() {

        // Only as many circles as basicStageInfoList has entries are shown, at most three. The
        // rest are GONE and get no listener. Each listener captures its own index in position,
        // which is what the presenter receives.
        for (int i = 0; i < basicStageViewList.size(); i++) {
            final DrawCircleView v = basicStageViewList.get(i);
            final int position = i;
            if (basicStageInfoList.size() > i) {
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.recordBasicStage(position);
                    }
                });
            } else {
                v.setVisibility(View.GONE);
            }
        }

        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip closes the screen directly, without going through the back history.
                finish();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the back-key path, so the button and the hardware key both end in goback.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN));
            }
        });
    }

    private void initView() {
        iv_obtain_info_decor = (ImageView) findViewById(R.id.iv_obtain_info_decor);
        ll_obtain_info_description = (LinearLayout) findViewById(R.id.ll_obtain_info_description);
        tv_obtain_info_subject = (TextView) findViewById(R.id.tv_obtain_info_subject);
        vp_obtain_info = (CustomViewPager) findViewById(R.id.vp_obtain_info);
        vp_obtain_info.setScanScroll(false);

        initAdapter();

        rl_obtain_info_basic_stage = (RelativeLayout) findViewById(R.id.rl_obtain_info_basic_stage);
        dcv_prepare = (DrawCircleView) findViewById(R.id.dcv_prepare);
        dcv_decorating = (DrawCircleView) findViewById(R.id.dcv_decorating);
        dcv_done = (DrawCircleView) findViewById(R.id.dcv_done);
        basicStageViewList = Arrays.asList(dcv_prepare, dcv_decorating, dcv_done);
        tv_obtain_info_indicator = (TextView) findViewById(R.id.tv_obtain_info_indicator);
        ll_skip = (LinearLayout) findViewById(R.id.ll_skip);
        btn_back = (Button) findViewById(R.id.btn_back);
    }

    private void initAdapter() {
        //viewpager中显示的界面，需要创建viewpager的适配器，同时创建recyclerview的适配器
        View stagePage = LayoutInflater.from(this).inflate(R.layout.item_obtain_info_vp, null, false);
        View apartmentLayoutPage = LayoutInflater.from(this).inflate(R.layout.item_obtain_info_vp, null, false);
        View stylePage = LayoutInflater.from(this).inflate(R.layout.item_obtain_info_vp, null, false);
        // Page order here is pager item order, so item k shows step k+1 in moveToPage.
        initRecyclerView(stagePage, 0);
        initRecyclerView(apartmentLayoutPage, 1);
        initRecyclerView(stylePage, 2);
        viewPagerAdapter = new ObtainInfoViewPagerAdapter(Arrays.asList(stagePage, apartmentLayoutPage, stylePage), this, presenter);
        vp_obtain_info.setAdapter(viewPagerAdapter);
    }

    private void initRecyclerView(View page, final int type) {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.rv_obtain_info);
        switch (type) {
            case 0:
                stageAdapter = new ObtainInfoGridLayoutAdapter(0, this, presenter, stageList);
                final GridLayoutManager manager = new GridLayoutManager(this, 6);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        // In a 6-span grid every cell takes 2 spans, three per row, except the
                        // last two cells (size - i < 3), which take 6 / (3 - size % 3). For 7
                        // entries that is 3 each, for 8 it is 6 each (a full row apiece), and for
                        // 9 it stays 2. The divisor is 1, 2 or 3, never 0.
                        return stageList.size() - i < 3 ? 6 / (3 - stageList.size() % 3) : 2;
                    }
                });
                rv.setAdapter(stageAdapter);
                rv.setLayoutManager(manager);
                break;

            case 1:
                ApartmentLayoutAdapter = new ObtainInfoGridLayoutAdapter(0, this, presenter, layoutList);
                final GridLayoutManager manager1 = new GridLayoutManager(this, 6);
                manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        // Same span rule as the stage grid, applied to layoutList.
                        return layoutList.size() - i < 3 ? 6 / (3 - layoutList.size() % 3) : 2;
                    }
                });
                rv.setAdapter(ApartmentLayoutAdapter);
                rv.setLayoutManager(manager1);
                break;
            case 2:
                styleAdapter = new ObtainInfoGridLayoutAdapter(0, this, presenter, styleList);
                // Styles use a plain 4-column grid with one span per cell.
                final GridLayoutManager manager2 = new GridLayoutManager(this, 4);
                rv.setAdapter(styleAdapter);
                rv.setLayoutManager(manager2);
                break;
        }
    }


    @Override
    public void moveToPage(int Page, long waitTime) {
        // Asking for the step already shown does nothing, not even a history entry, so
        // neighbouring history entries always differ.
        if (Page != currentPage) {
            // Leaving step 0 forward plays the animator forward and jumps the pager to item Page-1
            // with no smooth scroll; moving from 0 to 2 selects item 1.
            if (Page > currentPage && currentPage == 0) {
                //需要补齐动画
                startLayoutReformAnimation(false);
                vp_obtain_info.setCurrentItem(Page - 1);
            } else if (Page == 0) {
                startLayoutReformAnimation(true);
            } else if (Page > 0) {
                vp_obtain_info.setCurrentItem(Page - 1, true);
            }

            // The indicator is 1-based, so step 2 shows "3/4".
            tv_obtain_info_indicator.setText(Page + 1 + "/4");


            switch (Page) {
                case 0:
                    setSubjectText("装修状态", 300);
                    break;
                case 1:
                    setSubjectText("装修阶段", 300);
                    break;
                case 2:
                    setSubjectText("户型", 300);
                    break;
                case 3:
                    setSubjectText("装修风格", 300);
                    break;
            }
            history.add(Page);
            // currentPage is set last, but the animator's end listener runs when the animation
            // finishes, after this assignment, so it sees the new step.
            currentPage = Page;
        }
    }

    /**
     * @param reverse 是否是反向使用动画
     */
    private void startLayoutReformAnimation(boolean reverse) {
        // A running animator is turned around from its current point whatever reverse asks for. An
        // idle one plays forward from 0 or backward from 1.
        createAnimatorIfNotExist();
        if (layoutAnimator.isRunning()) {
            layoutAnimator.reverse();
        } else if (!reverse) {
            layoutAnimator.start();
        } else {
            layoutAnimator.reverse();
        }
    }


    private void createAnimatorIfNotExist() {
        if (layoutAnimator == null) {
            // The value passed to ofFloat is never read. Only getAnimatedFraction drives the
            // frames; it runs 0 to 1 over 1000 ms and from 1 down to 0 when reversed.
            layoutAnimator = ValueAnimator.ofFloat(100);
            layoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float fraction = animation.getAnimatedFraction();

                    //动画画面有4个状态

                    //布局位置动画
                if(fraction<=0.75){
                    //1. 屏幕图片动画 0.0-0.75
                    iv_obtain_info_decor.setImageAlpha((int) (255 * (1- fraction * 4f / 3f)));
                    // Up to 0.75 the factor fraction*4/3 runs 0 to 1. The image fades from 255 to
                    // 0 and rises by its height minus 65dp, with the description kept right under
                    // it, ending 65dp from the top. At 0.375 the factor is 0.5, giving alpha 127
                    // and half the rise.
                    iv_obtain_info_decor.setY(0.0f - (iv_obtain_info_decor.getHeight() - StringUtils.dip2px(65)) * fraction * 4f / 3f);
                    ll_obtain_info_description.setY(0.0f - (iv_obtain_info_decor.getHeight() - StringUtils.dip2px(65)) * fraction * 4f / 3f + iv_obtain_info_decor.getHeight());
                }

                    //2. viewpager 透明度 0.75-1.0
                if(fraction>=0.75){
                    // Over the last quarter the pager fades in; at 0.875 its alpha is 0.5.
                    vp_obtain_info.setAlpha((float) (4.0 * (fraction - 0.75)));
                }

                if(fraction<=0.75){
                    //3. 基本装修阶段界面的变化 0.0-0.75
                    rl_obtain_info_basic_stage.setAlpha((float) (1.0 - (fraction + 0.25)));
                    rl_obtain_info_basic_stage.setY(0.0f + (iv_obtain_info_decor.getHeight() - StringUtils.dip2px(65)) * fraction * 4f / 3.0f);
                }


                // Runs on every frame over the full 0 to 1 range, unlike the staged effects around
                // it.
                fusionAnimation(fraction);

                //4. 底部进度指示器的透明度 0.75-1.0
                if(fraction>=0.75){
                    tv_obtain_info_indicator.setAlpha((float) (4.0 * (fraction - 0.75)));

                }
                }
            });
            layoutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Both groups are made visible at the start in either direction, since they
                    // cross-fade while it runs.
                    vp_obtain_info.setVisibility(View.VISIBLE);
                    rl_obtain_info_basic_stage.setVisibility(View.VISIBLE);
                    tv_obtain_info_indicator.setVisibility(View.VISIBLE);
                    btn_back.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end only the current step's group stays. Back at step 0 the pager,
                    // indicator and back button go GONE; otherwise the circle row does.
                    if (currentPage == 0) {
                        vp_obtain_info.setVisibility(View.GONE);
                        tv_obtain_info_indicator.setVisibility(View.GONE);
                        btn_back.setVisibility(View.GONE);
                    } else {
                        rl_obtain_info_basic_stage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            layoutAnimator.setDuration(1000);
        }
    }

    private void fusionAnimation(float fraction) {
        // Each circle other than the selected one slides from slot i to the selected slot, with
        // slots one dcv_done width apart from leftX: X = leftX + (sel*f + (1-f)*i)*w. With sel 2,
        // i 0 and f 0.5 it sits at leftX + w.
        getLeftX();
        for (int i = 0; i < basicStageViewList.size() && i < basicStageViewList.size(); i++) {
            if (i != selectedBasicStage) {
                basicStageViewList.get(i).setX(leftX + (selectedBasicStage * fraction + (1.0f - fraction) * i) * dcv_done.getWidth());
            }
        }
    }

    private void getLeftX() {
        // Read once, on the first frame, before this method has moved any circle.
        if (leftX == Float.MIN_VALUE){
            leftX = dcv_prepare.getX();
        }
    }

    @Override
    public void setBasicStage(int position, boolean isChecked) {
        // position must be 0 to 2, the size of basicStageViewList. Unchecking leaves
        // selectedBasicStage as it was.
        if (isChecked) {
            selectedBasicStage = position;
        }
        basicStageViewList.get(position).setChecked(isChecked, true);
    }

    @Override
    public void setStage() {
        stageAdapter.notifyDataSetChanged();
    }

    @Override
    public void setApartmentLayout() {
        ApartmentLayoutAdapter.notifyDataSetChanged();
    }

    @Override
    public void setStyle() {
        styleAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSaveButtonClickable(boolean isClickable) {
        // The flag is stored on the pager adapter, then notifyDataSetChanged refreshes the pages
        // so the change shows.
        viewPagerAdapter.isClickable = isClickable;
        viewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSubjectText(final String text, final int Duration) {
        // end() jumps a running title animation to fraction 1, which applies its text at full
        // alpha before the new one starts.
        if (textAnimator != null && textAnimator.isRunning()) {
            textAnimator.end();

        }
        //创建一个动画，用setText配合透明度变化，模拟文字的渐隐和渐显
        textAnimator = ValueAnimator.ofFloat(100);
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                //fraction.0-1.0;
                if (fraction < 0.5) {
                    // The first half fades the old text out; the second half sets the new text and
                    // fades it in. Fractions 0.25 and 0.75 both give alpha 0.5.
                    tv_obtain_info_subject.setAlpha(1.0f - 2 * fraction);
                } else {
                    tv_obtain_info_subject.setText(text);//这里直接就setText好了
                    tv_obtain_info_subject.setAlpha((float) (2.0 * (fraction - 0.5)));
                }
            }
        });
        textAnimator.setDuration(200);
        textAnimator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed to goback. At step 0 the history holds one
        // entry, so goback does nothing there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();//代表返回了
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void goback() {
        // goback pops the current page and the previous one, then moves to that previous page,
        // which moveToPage adds back as the new tail.
        if (history.size() > 1) {
            // With history [0, 1, 3], entries 3 and 1 are removed and moveToPage(1) appends 1
            // again, leaving [0, 1].
            history.remove(history.size() - 1);
            moveToPage(history.remove(history.size() - 1), 0);
        }
    }

    @Override
    public void toastInfo(String text) {
        Utils.toast(this, text);
    }
}

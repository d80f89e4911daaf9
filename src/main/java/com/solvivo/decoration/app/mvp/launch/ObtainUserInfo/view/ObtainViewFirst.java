/*
 * Shows the first questionnaire step as its own screen: three stage circles under a header image
 * made as tall as the screen is wide. Clicking a circle sets ObtainInfoPresenter.isthreepage,
 * fades and slides the other two circles onto it, and reports the index to a presenter built on
 * the shared ObtainInfoBiz. moveToPage opens the activity for a requested step after a delay
 * through a Timer. The static isSkip flag, set by the skip button and cleared in onCreate,
 * together with saved local info, makes onResume close this screen.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.location.ui.MainSwitchCityActivity;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz.ObtainInfoBiz;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.presenter.ObtainInfoPresenter;
import com.solvivo.decoration.app.utils.Utils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ObtainViewFirst extends Activity implements IObtainInfoView {
    private ImageView iv_obtain_info_decor;
    private LinearLayout ll_obtain_info_description;
    private TextView tv_obtain_info_subject;
    private DrawCircleView dcv_prepare;
    private DrawCircleView dcv_decorating;
    private DrawCircleView dcv_done;
    private RelativeLayout rl_obtain_info_basic_stage;
    private TextView tv_obtain_info_indicator;
    private LinearLayout ll_skip;
    private Button btn_back;
    private boolean new_install;
    private ObtainInfoPresenter presenter;
    /**
     * Circles in index order 0, 1, 2, matching the positions sent to the presenter and the
     * animation offsets.
     */
    private ArrayList<DrawCircleView> dcvList = new ArrayList<DrawCircleView>();
    private Timer timer = new Timer();
    /**
     * Static, so it outlives this instance. Skip sets it true, and each onCreate resets it through
     * initData.
     */
    public static boolean isSkip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtain_one);

        fetchIntent();
        initPresenter();
        // initView must run before initData, which resizes the header image that initView looks
        // up.
        initView();
        initData();
        registerListner();
    }

    private void registerListner() {

        dcv_prepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isthreepage is true for circles 0 and 2 and false for 1, and is set before the
                // animation and the presenter call.
                ObtainInfoPresenter.isthreepage = true;
                startTranslateAnimation(0);
                presenter.recordBasicStage(0);
            }
        });

        dcv_decorating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObtainInfoPresenter.isthreepage = false;
                startTranslateAnimation(1);
                presenter.recordBasicStage(1);
            }
        });

        dcv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObtainInfoPresenter.isthreepage = true;
                startTranslateAnimation(2);
                presenter.recordBasicStage(2);
            }

        });

        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                isSkip = true;
            }
        });
    }

    private void initView() {
        iv_obtain_info_decor = (ImageView) findViewById(R.id.iv_obtain_info_decor);
        ll_obtain_info_description = (LinearLayout) findViewById(R.id.ll_obtain_info_description);
        tv_obtain_info_subject = (TextView) findViewById(R.id.tv_obtain_info_subject);
        rl_obtain_info_basic_stage = (RelativeLayout) findViewById(R.id.rl_obtain_info_basic_stage);
        dcv_prepare = (DrawCircleView) findViewById(R.id.dcv_prepare);
        dcv_decorating = (DrawCircleView) findViewById(R.id.dcv_decorating);
        dcv_done = (DrawCircleView) findViewById(R.id.dcv_done);
        dcvList.add(dcv_prepare);
        dcvList.add(dcv_decorating);
        dcvList.add(dcv_done);
        tv_obtain_info_indicator = (TextView) findViewById(R.id.tv_obtain_info_indicator);
        ll_skip = (LinearLayout) findViewById(R.id.ll_skip);
        btn_back = (Button) findViewById(R.id.btn_back);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When returning here without skipping and with no saved info, the fill-after animations
        // are cleared so all three circles draw in place and opaque again. Otherwise the screen
        // closes.
        if(!isSkip&&!ObtainInfoBiz.getObtainInfoBiz().haveLocalInfo()){
            for (DrawCircleView v : dcvList) {
                v.clearAnimation();
                v.invalidate();
            }
        }else{
            finish();
        }
    }


    private void initData() {
        // Resets the shared ObtainInfoBiz before any choice is made on this pass.
        ObtainInfoBiz.getObtainInfoBiz().resetAllList();
        WindowManager wm = this.getWindowManager();
        int scw = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams p=iv_obtain_info_decor.getLayoutParams();
        // The header height is set to the screen width in pixels, e.g. 1080 on a 1080-pixel-wide
        // display.
        p.height = scw;
        iv_obtain_info_decor.setLayoutParams(p);
        isSkip=false;
    }

    private void initPresenter() {
        presenter = new ObtainInfoPresenter(this, ObtainInfoBiz.getObtainInfoBiz());
    }

    private void fetchIntent() {
        Intent intent = getIntent();
        new_install = intent.getBooleanExtra("new_install", false);
        // With new_install=true the same intent, extras included, is redirected to
        // MainSwitchCityActivity, and this screen is still built.
        if (new_install) {
            intent.setClass(this,MainSwitchCityActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void moveToPage(final int Page, long waitTime) {
        // The TimerTask runs on the Timer's own thread after waitTime ms, so the launch is posted
        // back to the UI thread. Step 0 relaunches this class; steps 1 to 3 open the Second, Third
        // and Forth screens.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        switch (Page){
                            case 0:
                                intent.setClass(ObtainViewFirst.this, ObtainViewFirst.class);
                                break;
                            case 1:
                                intent.setClass(ObtainViewFirst.this, ObtainViewSecond.class);
                                break;
                            case 2:
                                intent.setClass(ObtainViewFirst.this, ObtainViewThird.class);
                                break;
                            case 3:
                                intent.setClass(ObtainViewFirst.this, ObtainViewForth.class);
                                break;
                        }
                        startActivity(intent);
                    }
                });
            }
        }, waitTime);
    }

    /**
     * This screen has no grids, pager, save button or animated title, so these callbacks do
     * nothing.
     */
    @Override
    public void setStage() {

    }

    @Override
    public void setApartmentLayout() {

    }

    @Override
    public void setStyle() {

    }

    @Override
    public void setSaveButtonClickable(boolean isClickable) {

    }

    @Override
    public void setBasicStage(int position, boolean isChecked) {
        // Positions other than 0 to 2 are ignored.
        switch (position) {
            case 0:
                dcv_prepare.setChecked(isChecked, true);
                break;
            case 1:
                dcv_decorating.setChecked(isChecked, true);
                break;
            case 2:
                dcv_done.setChecked(isChecked, true);
                break;
        }
    }

    @Override
    public void setSubjectText(String text, int Duration) {

    }

    private void startTranslateAnimation(int position) {
        // Each circle other than the clicked one gets its own animation; the clicked one stays
        // put.
        for (int i = 0; i < 3; i++) {
            if (position != i) {
                startAnimtaionSet(position, i);
            }
        }
    }

    private void startAnimtaionSet(int toPosition, int fromPosition) {
        // AnimationSet(true) makes the slide and the fade share the decelerate interpolator set
        // below.
        AnimationSet set = new AnimationSet(true);

        DrawCircleView dcv = dcvList.get(fromPosition);
        // View animations move only the drawing, not the view's bounds. The offset is one
        // dcv_prepare width per step: from circle 0 to 2 with 120-pixel circles it is 240 pixels
        // right, and toward a lower index it is negative.
        TranslateAnimation tAnima = new TranslateAnimation(0, dcv_prepare.getWidth() * (toPosition - fromPosition), 0, 0);
        AlphaAnimation aAnima = new AlphaAnimation(1, 0);
        set.addAnimation(tAnima);
        set.addAnimation(aAnima);

        set.setDuration(600);

        set.setInterpolator(new DecelerateInterpolator());

        // fillAfter keeps the moved, transparent state after the 600 ms until onResume clears it.
        set.setFillAfter(true);

        dcv.startAnimation(set);
    }

    @Override
    public void toastInfo(String text) {
        Utils.toast(this, text);
    }
}

/*
 * Menu screen with two entries, community replies and documentary replies, each with a red dot
 * driven by the static haveRedPoint flags in MyDetailInfoActivity. Each click logs an analytics
 * event and opens the matching screen, and the documentary click also clears flag 0. onResume
 * re-reads the flags every time the screen returns, so a dot cleared by a click is hidden on
 * return.
 */
package com.solvivo.decoration.app.mvp.mine.reply;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.mine.ui.MyDetailInfoActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;

public class MyReplyActivity extends BaseActivity {
    private ImageView iv_movie,iv_community;
    private RelativeLayout rl_movie,rl_community;
    //是否有回复记录片
    private boolean isHaveDocu;
    /**
     * Holds the same array object as MyDetailInfoActivity.haveRedPoint, not a copy, so writes
     * through either name are seen here as long as the static field still refers to that array.
     */
    Boolean[] newRedPoint=MyDetailInfoActivity.haveRedPoint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_reply, 1);
        setHeaderBar("我的回复");

        initViews();
        regestListener();
    }

    private void initViews() {
        // Read from the haveDoc extra, defaulting to false, and passed on to the documentary
        // screen under the key isHaveDocu.
        isHaveDocu=getIntent().getBooleanExtra("haveDoc",false);
        iv_community= (ImageView) findViewById(R.id.iv_community);
        iv_movie= (ImageView) findViewById(R.id.iv_movie);
        rl_community= (RelativeLayout) findViewById(R.id.rl_community);
        rl_movie= (RelativeLayout) findViewById(R.id.rl_movie);
    }
    private void regestListener(){
        rl_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA+"列表-我的回复列表页", "点击","装修社区");
                startActivityForAnima(new Intent(mContext,CommunityActivity.class));
            }
        });
        rl_movie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA+"列表-我的回复列表页", "点击", "家·纪录片");
                startActivityForAnima(new Intent(mContext, MyDocumentaryActivity.class).putExtra("isHaveDocu",isHaveDocu));
                // Clearing the flag here takes effect on this screen when onResume runs after the
                // documentary screen closes.
                MyDetailInfoActivity.haveRedPoint[0]=false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Index 1 or 2 lights the community dot, and index 0 lights the documentary dot. The
        // negated checks below hide each dot otherwise, so every combination of flags sets both
        // visibilities.
        if (newRedPoint[2]||newRedPoint[1]){
            iv_community.setVisibility(View.VISIBLE);
        }
        if (newRedPoint[0]){
            iv_movie.setVisibility(View.VISIBLE);
        }
        if (!newRedPoint[2]&&!newRedPoint[1]){
            iv_community.setVisibility(View.INVISIBLE);
        }
        if (!newRedPoint[0]){
            iv_movie.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Analytics.trackEvent(UtilsLog.GA+"列表-我的回复列表页", "点击", "返回");
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows a single-page tab screen for the @-me list, with one MyDocumentaryAtMeFragment hosted in a
 * SolvivoViewPage through an inner FragmentPagerAdapter backed by the list field. onCreate lays
 * out the views and builds the pager before regestListener runs, because the listeners are
 * attached to the pager and tab views that initView finds. Tab clicks and page selections both
 * lead into setTitleColor, which restyles the tab text and underlines for the chosen position.
 * Back key presses are logged to analytics before the base handling runs.
 */
package com.solvivo.decoration.app.mvp.mine.reply;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.FragmentBaseActivity;
import com.solvivo.decoration.app.mvp.mine.reply.fragment.MyDocumentaryAtMeFragment;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.SolvivoViewPage;
import com.solvivo.decoration.app.view.ViewPagerOne;

import java.util.ArrayList;
import java.util.List;

public class MyDocumentaryActivity extends FragmentBaseActivity implements View.OnClickListener , ViewPagerOne.OnPageChangeListener {
    LinearLayout ll_top_title, ll_atMe, ll_myDocu;
    private TextView tv_my, tv_jilupian;
    private View under_my, under_jilupian;
    private TextPaint tp_ji,tp_my;
    private SolvivoViewPage vp_my_attention;
    private List<BaseFragment> list = new ArrayList<BaseFragment>();
    private ListFragmentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_jiaju_mydocumentary, 1);
		setPageId(true, true, "1059");
		initView();
        regestListener();
	}
    private void initView() {
        ll_top_title = (LinearLayout) findViewById(R.id.ll_top_title);
        ll_atMe = (LinearLayout) findViewById(R.id.ll_atMe);
        ll_myDocu = (LinearLayout) findViewById(R.id.ll_myDocu);
        // Starts with the @-me tab selected, to match page 0, which the pager shows below.
        ll_atMe.setSelected(true);
        ll_myDocu.setSelected(false);
        tv_my = (TextView) findViewById(R.id.tv_my);
        // The view's TextPaint is kept so that setTitleColor can toggle fake bold later without
        // looking it up again.
        tp_my= tv_my.getPaint();
        tp_my.setFakeBoldText(true);//加粗
        tv_jilupian= (TextView) findViewById(R.id.tv_jilupian);
        tp_ji=tv_jilupian.getPaint();
        under_my = findViewById(R.id.under_my);
        under_jilupian = findViewById(R.id.under_jilupian);

        setHeaderBar("@我的");
        // Only one fragment is added, so the adapter's getCount is 1 and position 0 is the only
        // page the pager can select.
        list.add(new MyDocumentaryAtMeFragment(mContext));
        // The tab strip is hidden, leaving the header bar as the only title over the single page.
        ll_top_title.setVisibility(View.GONE);
        vp_my_attention = (SolvivoViewPage)findViewById(R.id.vp_my_attention);
        // The list must be filled before the adapter is set, since getCount reads its size when
        // the pager lays out.
        adapter = new ListFragmentAdapter(getSupportFragmentManager());
        vp_my_attention.setAdapter(adapter);
        vp_my_attention.setCurrentItem(0);

    }

    private void regestListener(){
        vp_my_attention.setOnPageChangeListener(this);
        ll_atMe.setOnClickListener(this);
        ll_myDocu.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the @-me tab has a case here; a click on ll_myDocu reaches this switch and takes no
        // action.
        switch (v.getId()){
            case R.id.ll_atMe:
                Analytics.trackEvent(UtilsLog.GA+"@我的列表页", "点击","@我的");
                vp_my_attention.setCurrentItem(0);
                setTitleColor(0);
                ll_atMe.setSelected(true);
                ll_myDocu.setSelected(false);
                break;
        }
    }

    @Override
    public void setTitleColor(int position) {
        switch (position){
            case 0:
                tv_my.setTextColor(getResources().getColor(R.color.color_ff5500));
                tv_my.setTypeface(null, Typeface.BOLD);
                tp_my.setFakeBoldText(true);//加粗
                under_my.setVisibility(View.VISIBLE);
                tv_jilupian.setTextColor(getResources().getColor(R.color.color_000000));
                tv_jilupian.setTypeface(null, Typeface.NORMAL);
                tp_ji.setFakeBoldText(false);
                under_jilupian.setVisibility(View.INVISIBLE);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe takes the same path as a click, logging the same event before restyling the
        // tabs.
        switch (position) {
            case 0:
                Analytics.trackEvent(UtilsLog.GA + "@我的列表页", "点击","@我的");
                setTitleColor(position);
                break;
        }
    }

    /**
     * Pages come straight from the outer list, so each position maps to the fragment instance that
     * initView added.
     */
    class ListFragmentAdapter extends FragmentPagerAdapter {
        public ListFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int postion) {
            return (Fragment) list.get(postion);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Analytics.trackEvent(UtilsLog.GA + "@我的列表页", "点击", "返回");
        return super.onKeyDown(keyCode, event);
    }
}

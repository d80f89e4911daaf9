/*
 * Shows the evaluation of one construction node of an order. onCreate binds views in initView,
 * reads OrderID, NoteID and noteName from the launching intent in initData, then calls
 * getjiediantagtask, which sends a GetNoteFollowUp request. That order matters: initData writes
 * into a view found by initView, and the request needs the IDs that initData reads. The XML reply
 * yields a root bean and a list of "tag" beans. The root bean fills the start and end dates, star
 * rating, evaluation text and a picture grid; the tags fill a second grid. The inner
 * TupianMygridviewAdapter draws the pictures and opens PicBrowserActivity when one is tapped.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.diary.PicBrowserActivity;
import com.solvivo.decoration.app.mvp.order.decoration.adapter.JiediantagAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Jiediantagbean;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Jiedianzhanshibean;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 节点评价 展示
 */
public class JiedianZhanshiActivity extends BaseActivity {

    private MyGridView mgv_jiedianzhanshi_tupian;
    private TextView tv_jiedianzhanshi;
    private TextView tv_jiedianzhanshi_xianchangjiaodi;
    private TextView tv_jiedianzhanshi_StartTime;
    private TextView tv_jiedianzhanshi_EndTime;
    private JiediantagAdapter<Jiediantagbean> tagadapter;
    private TupianMygridviewAdapter tupianadapter;
    private RatingBar rb_jiedianzhanshi_star;
    private MyGridView gv_jiedianzhanshi;
    private ScrollView sl_hhaa;
    /**
     * Order and node IDs come from the intent extras and are sent with every request, including
     * reruns from handleOnClickProgress.
     */
    private String OrderID;
    private String NoteID;
    private String noteName;
    /**
     * Picture URLs from the latest reply, split on commas; null until a reply has pictures.
     */
    private String[] pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.jiedianzhanshiactivity_layout, 3);
        setHeaderBar("节点评价");
        initView();
        initData();
        getjiediantagtask();
        // Both calls push the scroll view to its top edge after the content has been set up.
        sl_hhaa.smoothScrollTo(0, 0);
        scrollViewToTop();
    }

    private void scrollViewToTop() {
        // The two grids give up focus and the scroll view takes it, so focus does not land on a
        // grid, which would scroll the page down to that grid.
        mgv_jiedianzhanshi_tupian.setFocusable(false);
        gv_jiedianzhanshi.setFocusable(false);
        sl_hhaa.setFocusable(true);
        sl_hhaa.setFocusableInTouchMode(true);
        sl_hhaa.requestFocus();
    }


    private void getjiediantagtask() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Method", "GetNoteFollowUp");
        map.put("messagename", "Gethandler_GetNoteFollowUp");
        map.put("OrderID", OrderID);
        map.put("NoteID", NoteID);
        // soufunid is only added when a user object exists with a non-empty userid; otherwise the
        // request goes out without it.
        if (SolvivoApp.getSelf().getUser_2() != null && !StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid)) {
            map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
        }
        map.put("version", "v2.5.0");

        RetrofitManager
                .builder()
                .getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map),OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onPreExecuteProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onExecuteProgressError();
                    }

                    @Override
                    public void onNext(String o) {
                        // getQuery maps each "tag" element to a Jiediantagbean in the list and the
                        // "root" element to a Jiedianzhanshibean. A null Query means the parse
                        // failed, and the else branch reports an error.
                        Query<Jiediantagbean> result = XmlParserManager.getQuery(o,Jiediantagbean.class, "tag",
                                Jiedianzhanshibean.class, "root");

                        if (result != null) {
                            // Progress is closed before issuccess is checked. A reply whose
                            // issuccess is not "1" then calls onExecuteProgressError.
                            onPostExecuteProgress();
                            try {
                                ArrayList<Jiediantagbean> entities = result.getList();
                                Jiedianzhanshibean entity = (Jiedianzhanshibean) result.getBean();
                                if (entity != null && "1".equals(entity.issuccess)) {
                                    if (!StringUtils.isNullOrEmpty(entity.kaigongdate)) {
                                        tv_jiedianzhanshi_StartTime.setText(entity.kaigongdate);
                                    } else {
                                        tv_jiedianzhanshi_StartTime.setText("");
                                    }
                                    if (!StringUtils.isNullOrEmpty(entity.jungongdate)) {
                                        tv_jiedianzhanshi_EndTime.setText(entity.jungongdate);
                                    } else {
                                        tv_jiedianzhanshi_EndTime.setText("");
                                    }
                                    if (!StringUtils.isNullOrEmpty(entity.score)) {
                                        try {
                                            // Example: a score of " 4.5 " is trimmed and sets 4.5
                                            // stars. Non-numeric text throws
                                            // NumberFormatException, which is caught, so the
                                            // rating keeps its previous value and the rest of the
                                            // screen still fills.
                                            rb_jiedianzhanshi_star.setRating(Float.parseFloat(entity.score.toString().trim()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // "1" shows automaticstr and "0" shows desc. Any other value,
                                    // including empty or null, hides the text view.
                                    if (!StringUtils.isNullOrEmpty(entity.isautomaticscore) && "1".equals(entity.isautomaticscore)) {// 1：自动评分，0：手动评分
                                        tv_jiedianzhanshi.setText(entity.automaticstr);
                                    } else if (!StringUtils.isNullOrEmpty(entity.isautomaticscore) && "0".equals(entity.isautomaticscore)) {
                                        tv_jiedianzhanshi.setText(entity.desc);
                                    } else {
                                        tv_jiedianzhanshi.setVisibility(View.GONE);
                                    }
                                    if (!StringUtils.isNullOrEmpty(entity.pics)) {
                                        mgv_jiedianzhanshi_tupian.setVisibility(View.VISIBLE);
                                        // Example: "a.jpg,b.jpg" gives two cells. The array is
                                        // kept in the field and also handed to the adapter, which
                                        // uses its own copy of the reference.
                                        pics = entity.pics.split(",");
                                        mgv_jiedianzhanshi_tupian.setAdapter(new TupianMygridviewAdapter(pics, mContext));
                                    } else {
                                        mgv_jiedianzhanshi_tupian.setVisibility(View.GONE);
                                    }
                                    // A null or empty tag list hides the tag grid instead of
                                    // showing an empty one.
                                    if (entities != null && entities.size() > 0) {
                                        tagadapter = new JiediantagAdapter<Jiediantagbean>(entities, mContext);
                                        gv_jiedianzhanshi.setAdapter(tagadapter);
                                    } else {
                                        gv_jiedianzhanshi.setVisibility(View.GONE);
                                    }
                                } else {
                                    onExecuteProgressError();
                                }

                            } catch (Exception e) {
                                // Exceptions while filling views are only printed. Views set
                                // before the failure keep their new values, and no error state is
                                // shown.
                                e.printStackTrace();
                            }
                        } else {
                            onExecuteProgressError();
                        }
                    }
                });


    }

    @Override
    protected void handleOnClickProgress() {
        // Repeats the full request with the same OrderID, NoteID and optional soufunid.
        getjiediantagtask();
    }

    private void initView() {
        tv_jiedianzhanshi = (TextView) findViewById(R.id.tv_jiedianzhanshi);
        tv_jiedianzhanshi_xianchangjiaodi = (TextView) findViewById(R.id.tv_jiedianzhanshi_xianchangjiaodi);
        tv_jiedianzhanshi_StartTime = (TextView) findViewById(R.id.tv_jiedianzhanshi_StartTime);
        tv_jiedianzhanshi_EndTime = (TextView) findViewById(R.id.tv_jiedianzhanshi_EndTime);
        mgv_jiedianzhanshi_tupian = (MyGridView) findViewById(R.id.mgv_jiedianzhanshi_tupian);
        rb_jiedianzhanshi_star = (RatingBar) findViewById(R.id.rb_jiedianzhanshi_star);
        gv_jiedianzhanshi = (MyGridView) findViewById(R.id.gv_jiedianzhanshi);
        sl_hhaa = (ScrollView) findViewById(R.id.sl_hhaa);
    }

    private void initData() {
        OrderID = getIntent().getStringExtra("OrderID");
        NoteID = getIntent().getStringExtra("NoteID");
        noteName = getIntent().getStringExtra("noteName");
        // Node name comes straight from the intent; a missing extra gives null text.
        tv_jiedianzhanshi_xianchangjiaodi.setText(noteName);
    }

    /**
     * Non-static inner class so getView can call the activity's displayImage. Each cell is one URL
     * from the array it was built with.
     */
    public class TupianMygridviewAdapter extends BaseAdapter {

        private String[] pics;
        private Context mContext;

        public TupianMygridviewAdapter(String[] pics, Context mContext) {
            this.pics = pics;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            // The count is taken from the array passed in, so one cell is made per comma-separated
            // URL.
            return pics.length;
        }

        @Override
        public String getItem(int position) {
            return pics[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Views are recycled. The holder is created once per inflated view and stored in its
            // tag, so later binds only fetch the ImageView.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.jiaju_diarydetails_listview_gridviewitem, null);
                holder.iv_comment_pic = (ImageView) convertView
                        .findViewById(R.id.iv_comment_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String url = getItem(position);
            // The URL is passed through getImgPath with 105 by 105 before loading, and the result
            // is shown in the cell's ImageView.
            displayImage(StringUtils.getImgPath(url, 105, 105), holder.iv_comment_pic);
            // The listener is set on every bind because a recycled view would otherwise keep the
            // listener, and thus the position, of the cell it showed before.
            holder.iv_comment_pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA + "详情—节点评价详情页", "点击", "图片");
                    Intent intent = new Intent(mContext, PicBrowserActivity.class);
                    // The browser gets the whole URL array plus the tapped index, so it can open
                    // at that picture and page through the rest.
                    intent.putExtra("picArray", pics);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);

                }
            });

            return convertView;
        }

        class ViewHolder {
            /**
             * Caches the cell's only child view to skip findViewById on recycled cells.
             */
            ImageView iv_comment_pic;
        }

    }
}

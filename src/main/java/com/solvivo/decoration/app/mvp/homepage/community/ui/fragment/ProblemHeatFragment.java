/*
 * Shows a paged, pull-to-refresh list of community questions, with featured items from a second
 * request kept at the top. On view creation the fragment builds a presenter and sends two
 * requests: the featured items and page 1 of the question list. The presenter answers through the
 * success and failure callbacks, which rebuild mList as mSelect followed by every page gathered in
 * mAskList. The flags isRefresh and isLoadMore record which gesture started the current request,
 * so the full-screen progress only covers the first load. A broadcast receiver registered on the
 * host activity raises one row's answer count, using the position this fragment put into the
 * intents it starts.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.CommonMethods;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskbyAnswerCountEntity;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.ProblemHeatPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskDetailActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskTagListActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.QuestionAnswerActivity;
import com.solvivo.decoration.app.mvp.homepage.community.view.IProblemHeatView;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.MultiTextViewForBaike;
import com.solvivo.decoration.app.view.PictrueTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问答问题热门
 */

public class ProblemHeatFragment extends BaseFragment implements IProblemHeatView{


    private View view;
    public static int RESULT = 100;
    private HeatAskAdapter heatAskAdapter;
    private AutoListView lv_new_ask;
    private AnswerNumPlueOne answerNumPlueOne;
    /**
     * Rows the adapter draws: the featured items in mSelect followed by the questions in mAskList,
     * rebuilt on every page response.
     */
    private List<AskbyAnswerCountEntity>mList=new ArrayList<>();
    /**
     * All question pages loaded so far; cleared on any response that was not started by a
     * load-more.
     */
    private List<AskbyAnswerCountEntity>mAskList=new ArrayList<>();
    /**
     * Featured items from getNewspaperInfoSuccess; while it is non-empty, rows 0 and 1 use the
     * content-and-picture layout in setData.
     */
    private List<AskbyAnswerCountEntity>mSelect=new ArrayList<>();
    /**
     * Shared by setData and the click handlers; each handler reads mList.get(position) again
     * before using it, because later binds overwrite this field.
     */
    private AskbyAnswerCountEntity mEntity;
    private ViewHolder holder;
    /**
     * Next page number to request; starts at 1 and only rises after a page response that returned
     * data.
     */
    private int page = 1;
    private boolean isRefresh;
    private boolean isLoadMore;
    private ProblemHeatPresenter mProblemHeatPresenter;
    /**
     * Last position string read from a broadcast.
     */
    private  String rposition=null;
    /**
     * 依附到activity上时调用
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as mContext for inflating rows, loading pictures with Glide and starting
        // activities.
        this.mContext = activity;
    }

    /**
     * fragment加载时调用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = setView(LayoutInflater.from(getActivity()), R.layout.fragment_ask, 2);
        return view;
    }

    /**
     * 视图创建结束后调用
     *
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it finds lv_new_ask, which registerListener needs.
        initView();
        registerListener();
        reigsterBroadcast();
    }

    /**
     * 数据初始化方法
     */
    private void initView() {
        Analytics.showPageView(UtilsLog.GA + "你问我答热门tab列表页");
        // Built before the two request methods below, which both send through this presenter.
        mProblemHeatPresenter=new ProblemHeatPresenter(this);
        lv_new_ask=(AutoListView)view.findViewById(R.id.lv_new_ask);
        getNewspaperInfo();
        getAskbyAnswerCount();
        heatAskAdapter=new HeatAskAdapter();
        lv_new_ask.setAdapter(heatAskAdapter);
        lv_new_ask.setFullLoadAuto(false);
    }

    private void registerListener() {
        lv_new_ask.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 sends the response through the page==1 branch, which
                // replaces the list instead of appending.
                page = 1;
                isRefresh = true;
                getAskbyAnswerCount();
            }
        });

        lv_new_ask.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // page was already advanced by the last successful response, so this asks for the
                // next page, and the response is appended because mAskList is not cleared.
                isLoadMore=true;
                getAskbyAnswerCount();
            }
        });

        lv_new_ask.setOnLoadFullListener(new AutoListView.OnLoadFullListener() {
            @Override
            public void onLoadFull() {
                toast("没有更多数据了");
            }
        });
    }
    private void reigsterBroadcast() {
        // Prevents a second registration if the view is created again while the receiver still
        // exists.
        if (answerNumPlueOne != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter("acceptsucceed");
        answerNumPlueOne = new AnswerNumPlueOne();
        getActivity().registerReceiver(answerNumPlueOne, intentFilter);
    }

    /**
     * 收到广播后设置回答数加一
     */
    class AnswerNumPlueOne extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Positions are strings because this fragment sends them as position+"" in its
            // intents; they index mList, featured rows included.
            rposition = intent.getStringExtra("position");
            if (StringUtils.isNullOrEmpty(rposition)) {
                return;
            }
            int index = StringUtils.parseInt(rposition);
            // The bounds check covers a list that changed size after the position was sent out,
            // and an empty AnswerCount is left as it is.
            if (index >= 0 && index < mList.size() && !StringUtils.isNullOrEmpty(mList.get(index).AnswerCount)){
                String newAnswerCount =StringUtils.parseIntAddOne(mList.get(index).AnswerCount);
                mList.get(index).AnswerCount=newAnswerCount;
                heatAskAdapter.notifyDataSetChanged();
            }
        }
    }

    class HeatAskAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 0 instead of throwing when mList is null.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null :  mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row gets its views found once and stored as a tag; a recycled row reuses that
            // holder.
            if (convertView==null){
                convertView= LayoutInflater.from(mContext).inflate(R.layout.heat_ask_item,null);
                holder=new ViewHolder();
                holder.ll_ask_footer=(LinearLayout)convertView.findViewById(R.id.ll_ask_footer);
                holder.rl_item=(RelativeLayout)convertView.findViewById(R.id.rl_item);
                holder.rl_title=(RelativeLayout)convertView.findViewById(R.id.rl_title);
                holder.iv_ask_pic=(ImageView)convertView.findViewById(R.id.iv_ask_pic);
                holder.tv_xuanshang=(TextView)convertView.findViewById(R.id.tv_xuanshang);
                holder.tv_answer_name=(TextView)convertView.findViewById(R.id.tv_answer_name);
                holder.tv_answercount=(TextView)convertView.findViewById(R.id.tv_answercount);
                holder.tv_answer_btu=(TextView)convertView.findViewById(R.id.tv_answer);
                holder.tv_ask=(PictrueTextView)convertView.findViewById(R.id.tv_ask);
                holder.muti_tag=(MultiTextViewForBaike)convertView.findViewById(R.id.muti_tag);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            setData(position,holder,convertView);
            return convertView;
        }

        /**
         * Runs on every bind, so each branch sets visibility both ways to clear what a recycled
         * row showed before.
         */
        private void setData(final int position, ViewHolder holder, View convertview) {
            mEntity=mList.get(position);
            if (!StringUtils.isNullOrEmpty(mEntity.AskUser)) {
                holder.tv_answer_name.setText(mEntity.AskUser);
                holder.tv_answer_name.setVisibility(View.VISIBLE);
            }else{
                holder.tv_answer_name.setVisibility(View.INVISIBLE);
            }

            // With featured items loaded, the first two rows show AskContent and a picture and
            // hide the footer; every other row shows the title and the footer.
            if ((position == 0||position == 1)&&mSelect.size()>0) {
                holder.ll_ask_footer.setVisibility(View.GONE);

                if (!StringUtils.isNullOrEmpty(mEntity.AskContent)) {
                    holder.tv_ask.setText(mEntity.AskContent);
                    holder.tv_ask.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_ask.setVisibility(View.GONE);
                }

                if (!StringUtils.isNullOrEmpty(mEntity.picturl)) {
                    holder.iv_ask_pic.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mEntity.picturl).into(holder.iv_ask_pic);
                } else {
                    holder.iv_ask_pic.setVisibility(View.GONE);
                }
            }else {
                if (!StringUtils.isNullOrEmpty(mEntity.AskTitle)) {
                    holder.tv_ask.setText(mEntity.AskTitle);
                    holder.tv_ask.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_ask.setVisibility(View.GONE);
                }
                // Pictures are only shown in the featured rows, so a recycled featured row loses
                // its picture here.
                holder.iv_ask_pic.setVisibility(View.GONE);
                holder.ll_ask_footer.setVisibility(View.VISIBLE);
            }


            if (!StringUtils.isNullOrEmpty(mEntity.Tags)){
                // At most three tags are shown, each with a "#" prefix: "a,b,c,d" gives "#a",
                // "#b", "#c". A value of only commas, such as ",", splits to an empty array and
                // hides the tag view.
                final String[] tags = mEntity.Tags.split(",");
                if (tags.length>0){
                    holder.muti_tag.setVisibility(View.VISIBLE);
                    ArrayList<String> list = new ArrayList<>();
                    if (tags.length > 3) {
                        for (int i = 0; i < 3; i++) {
                            list.add("#" + tags[i]);
                        }
                    }else {
                        for (String tag : tags) {
                            list.add("#" + tag);
                        }
                    }
                    holder.muti_tag.setTextViews(list, false);
                }else{
                    holder.muti_tag.setVisibility(View.GONE);
                }
            }else{
                holder.muti_tag.setVisibility(View.GONE);
            }

            // Set on every bind so a recycled row does not keep the previous row's listener.
            holder.muti_tag.setOnMultipleTVItemClickListener(new MultiTextViewForBaike.OnMultipleTVItemClickListener() {
                @Override
                public void onMultipleTVItemClick(View view, int i) {
                    Analytics.trackEvent(UtilsLog.GA + "列表-你问我答热门tab列表页", "点击", "题目下方标签tag");
                    // Removes the "#" prefix added above and trims, giving the tag name that is
                    // passed to the tag list screen.
                    String tag = ((TextView) view).getText().toString().replace("#", "").trim();

                    ((Activity) mContext).startActivity(new Intent(mContext, BaikeAskTagListActivity.class).putExtra("tag", tag));
                }
            });

            // The State and AskTitle checks guard Integer.parseInt and the title text. State 0
            // with XuanShang "0" or empty gets the question icon. State 0 with any other XuanShang shows
            // that value with the money icon. State 1 gets its own icon, and other states leave
            // the text set above.
            if (!StringUtils.isNullOrEmpty(mEntity.State)&&!StringUtils.isNullOrEmpty(mEntity.AskTitle)) {
                switch (Integer.parseInt(mEntity.State)){
                case 0:
				if (StringUtils.isNullOrEmpty(mEntity.XuanShang) || mEntity.XuanShang.equals("0")) {
                        holder.tv_ask.setPicText(null, mEntity.AskTitle, R.color.color_ff6600, R.drawable.icon_wenhao);
                        break;
                    }
                    if (!mEntity.XuanShang.equals("0")) {
                        holder.tv_ask.setPicText(mEntity.XuanShang,mEntity.AskTitle,R.color.color_ff6600,R.drawable.icon_qian);
                        break;
                    }
                    break;
                case 1:
                    holder.tv_ask.setPicText(null, mEntity.AskTitle, R.color.color_ff6600, R.drawable.wda04);
                    break;
                default:
                    break;
                }
            }

            // A missing answer count is shown as 0.
            if (!StringUtils.isNullOrEmpty(mEntity.AnswerCount)) {
                holder.tv_answercount.setText(mEntity.AnswerCount + "人回答    ");
            } else {
                holder.tv_answercount.setText("0人回答    ");
            }


            holder.tv_answer_btu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a logged-in user the login screen opens with request code 100
                    // instead of the answer screen.
                    if (SolvivoApp.getSelf().getUser_2() != null) {
                        Analytics.trackEvent(UtilsLog.GA + "列表-你问我答热门tab列表页", "点击", "快速回答入口");
                        mEntity=mList.get(position);
                        Intent intent=new Intent(mContext,QuestionAnswerActivity.class);
                        intent.putExtra("questionId",mEntity.AskId);
                        intent.putExtra("answerName",mEntity.AskTitle);
                        // Position goes out as a string, the form that AnswerNumPlueOne parses
                        // back when its broadcast arrives.
                        intent.putExtra("position", position+"");
                        intent.putExtra("name","heatProblem");
                        mContext.startActivity(intent);
                    } else {
                        CommonMethods.loginForResult(mContext, 100);
                    }
                }
            });

            // Tapping the row opens the detail screen with type 1, the question id, its State and
            // XuanShang, and the same position and name extras as the answer button.
            convertview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent(UtilsLog.GA + "列表-装修问答列表页", "点击", "各个问题");
                    mEntity = mList.get(position);
                    String State = mEntity.State;
                    Intent intent = new Intent(mContext, BaikeAskDetailActivity.class);
                    intent.putExtra("id", mEntity.AskId);
                    intent.putExtra("type", 1);
                    intent.putExtra("XuanShang", mEntity.XuanShang);
                    intent.putExtra("State", State);
                    intent.putExtra("position", position+"");
                    intent.putExtra("name","heatProblem");
                    mContext.startActivity(intent);
                }
            });
        }
    }

    class ViewHolder{
        RelativeLayout rl_item;
        RelativeLayout rl_title;
        TextView tv_xuanshang;
        ImageView iv_ask_pic;
        TextView tv_answer_name;
        PictrueTextView tv_ask;
        TextView tv_answercount;
        TextView tv_answer_btu;
        MultiTextViewForBaike muti_tag;
        LinearLayout ll_ask_footer;
    }
    /**
     * Fragment销毁时调用，注销广播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with reigsterBroadcast, which registered the receiver on the same activity.
        getActivity().unregisterReceiver(answerNumPlueOne);
    }

    /***
     *进度
     */
    @Override
    public void onProgress() {
        // Full-screen progress is only for the first load; refresh and load-more use the list's
        // own indicators.
        if(!isRefresh&&!isLoadMore) {
            onPreExecuteProgress();
        }
    }

    /**
     * 成功获取数据
     * @param resultHeat
     */
    @Override
    public void getNewspaperInfoSuccess(ArrayList<AskbyAnswerCountEntity> resultHeat) {
        // Featured items are inserted at the front in their order: with items A and B and an
        // existing list [X], mList becomes [A, B, X]. Each is also kept in mSelect so later page
        // rebuilds put them first again.
        if (resultHeat != null) {
            if (resultHeat.size()>0) {
                for(int i=0;i<resultHeat.size();i++){
                    mList.add(i, resultHeat.get(i));
                    mSelect.add(resultHeat.get(i));
                }
                heatAskAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getAskbyAnswerCountSuccess(Query<AskbyAnswerCountEntity> result) {
        if (result != null) {
            // Ends the full-screen progress that onProgress started for the first load.
            if(!isRefresh&&!isLoadMore) {
                onPostExecuteProgress();
            }
            // The first load and pull-to-refresh both start over from the new page; only load-more
            // keeps the earlier pages.
            if (!isLoadMore) {
                mAskList.clear();
            }
            for (int i = 0; i < result.getList().size(); i++) {
                mAskList.add(result.getList().get(i));
            }
            if (mAskList!=null) {
                // First page: if it returns 10 items, mList becomes the featured items plus those
                // 10, page moves to 2, and the list is told 10 results arrived.
                if (page==1){
                    page = page + 1;
                    mList.clear();
                    if (mSelect.size()>0){
                        mList.addAll(mSelect);
                    }
                    mList.addAll(mAskList);
                    lv_new_ask.onComplete();
                    lv_new_ask.setResultSize(mAskList.size());
                }else{
                    // Later pages: if page 2 returns 4 items, mAskList grows from 10 to 14, mList
                    // is rebuilt, the list is told 4 results arrived, and page moves to 3.
                    mList.clear();
                    if (mSelect.size()>0){
                        mList.addAll(mSelect);
                    }
                    mList.addAll(mAskList);
                    lv_new_ask.onComplete();
                    lv_new_ask.setResultSize(result.getList().size());
                    // An empty page leaves page as it is, so a later load-more asks for the same
                    // page again.
                    if (mAskList.size()==0){
                        lv_new_ask.onLoadComplete();
                        toast("没有更多数据了");
                    }else{
                        page=page+1;
                    }
                }
                heatAskAdapter.notifyDataSetChanged();
            }else{
                onExecuteProgressError();
                toast("刷新失败");
            }
        } else {
            // A null result only shows the error view on the first load or a refresh; load-more
            // keeps the rows already shown.
            if (!isLoadMore) {
                onExecuteProgressError();
            }
            lv_new_ask.onLoadFail();
        }
        // Both flags are cleared so the next request is treated as a first load unless a new
        // gesture sets one again.
        lv_new_ask.onComplete();
        isRefresh = false;
        isLoadMore = false;
    }
    /**
     * 失败
     */
    @Override
    public void onFailure() {
        // Same rule as onProgress: only the first load falls back to the full-screen error view.
        if (!isRefresh && !isLoadMore) {
            onExecuteProgressError();
        }
        lv_new_ask.onLoadFail();
        lv_new_ask.onComplete();
        isRefresh = false;
        isLoadMore = false;
    }

    /**
     * Requests the featured items with a fixed page of 1; the map goes through
     * RetrofitManager.buildDESMap before the presenter sends it.
     */
    public void getNewspaperInfo(){
        HashMap<String, String> map = new HashMap<>();
        map.put("state", "1");
        map.put("messagename", "GetDailyStatementInfo");
        map.put("page", "1");
        map.put("day","1");
        map.put("source","6");
        mProblemHeatPresenter.getNewspaperInfo(RetrofitManager.buildDESMap(map));
    }

    /**
     * Requests one page of 10 questions for the city held in JiaJuHomeActivity.CITY, using the
     * current page number.
     */
    public void getAskbyAnswerCount(){
        HashMap<String, String> map = new HashMap<>();
        map.put("cityname", JiaJuHomeActivity.CITY);
        map.put("messagename", "GetAskbyAnswerCount");
        map.put("source","6");
        map.put("classid","2");
        map.put("page",page+"");
        map.put("pagesize","10");
        mProblemHeatPresenter.getAskbyAnswerCount(RetrofitManager.buildDESMap(map));
    }

    /**
     * 进度点击刷新
     */
    @Override
    protected void handleOnClickProgress() {
        // A retry from the progress view repeats only the page request, with the current page and
        // flags.
        super.handleOnClickProgress();
        getAskbyAnswerCount();
    }
}

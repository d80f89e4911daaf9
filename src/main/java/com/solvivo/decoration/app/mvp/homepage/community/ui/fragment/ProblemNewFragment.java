/*
 * A fragment that shows a paged list of community questions in one of three modes, chosen by the
 * constructor's page_num. Modes 1 and 2 request one sorted question list through getNewspaperInfo.
 * Mode 3 first asks for the logged-in user's followed tags, then requests the questions matching
 * those tags. The presenter answers through the success callbacks, which rebuild mList/mListNew or
 * mTagListAll; the inner HeatAskAdapter reads those lists directly. The page counter and the
 * isRefresh/isLoadMore flags are shared by the list listeners, the callbacks and two broadcast
 * receivers that patch answer counts or reload after follow or login changes.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui.fragment;

import android.annotation.SuppressLint;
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

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.CommonMethods;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.community.adapter.TagListArrayAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskbyAnswerCountEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.GetFollowTagEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.TagByUserEntity;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.ProblemNewFragmentPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskDetailActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskTagListActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.QuestionAnswerActivity;
import com.solvivo.decoration.app.mvp.homepage.community.view.IProblemNewFragmentView;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.HorizontalListViewForJiaju;
import com.solvivo.decoration.app.view.MultiTextViewForBaike;
import com.solvivo.decoration.app.view.PictrueTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The constructor takes an argument, so lint's rule that fragments need a no-argument constructor
 * is suppressed; page_num is held only in the field and is not saved to arguments.
 */
@SuppressLint("ValidFragment")
public class ProblemNewFragment extends BaseFragment implements IProblemNewFragmentView {
    private AutoListView lv_new_list;// 新列表
    private HeatAskAdapter heatAskAdapter;
    /**
     * isRefresh and isLoadMore are set by the list listeners before a request and cleared at the
     * end of each list callback; while both are false, a request counts as a first load and uses
     * the full-page progress views.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    private TagListArrayAdapter tagListAdapter;// 标签列表
    private AskbyAnswerCountEntity mEntity;// 问题列表实体
    private GetFollowTagEntity mTagEntity;// 关注标签列表实体
    /**
     * The adapter reads mList in modes 1 and 2. mListNew is filled from the same accumulated list,
     * so both hold the same entity objects, and an AnswerCount changed through mListNew also shows
     * through mList.
     */
    private List<AskbyAnswerCountEntity> mList = new ArrayList<>();// 问题列表集合
    private List<AskbyAnswerCountEntity> mListNew = new ArrayList<>();// 问题列表集合
    /**
     * The adapter reads this list in mode 3, rebuilt from mTagList after each followed-tag
     * question response.
     */
    private List<GetFollowTagEntity> mTagListAll = new ArrayList<>();// 关注标签问题列表集合
    private View view;
    /**
     * Accumulates every page received in modes 1 and 2; it is cleared only when a response is not
     * a load-more, and mList is copied from it after each response.
     */
    private List<AskbyAnswerCountEntity> mAskList = new ArrayList<>();
    private HorizontalListViewForJiaju hl_tags;// 关注标签列表
    /**
     * The mode 3 counterpart of mAskList, accumulating followed-tag questions across pages.
     */
    private List<GetFollowTagEntity> mTagList = new ArrayList<>();
    private TextView tv_follow_empty;// 空提示--问题
    private TextView tv_denglu_empty;// 未登录提示
    private ProblemNewFragmentPresenter mProblemNewPresenter;
    /**
     * 3 selects the followed-tags mode; any other value uses the question list, with 1 and 2 also
     * choosing the request's sort.
     */
    private int page_num;
    /**
     * Next page to request: starts at 1, is reset to 1 by pull-to-refresh and follow changes, and
     * is advanced after a first-page response or a non-empty later page.
     */
    private int page = 1;
    /**
     * Tag names from the last followed-tag response, in the same order given to tagListAdapter, so
     * a header click position indexes it directly; it also forms the query in getFollowTagList.
     */
    String[] horizontalData = new String[]{};
    private String rposition = null;
    /**
     * Also serves as the marker that both receivers are registered, checked by reigsterBroadcast.
     */
    private AnswerNumPlueOne answerNumPlueOne;


    public ProblemNewFragment(int page_num) {
        this.page_num = page_num;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for building TagListArrayAdapter in getTagListInfoSuccess.
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // The inflated root is stored because initView and initHorizontalListView look up child
        // views through this field.
        view = setView(LayoutInflater.from(getActivity()), R.layout.fragment_ask, 2);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it creates lv_new_list and hl_tags, and registerListener
        // attaches listeners to both.
        initView();
        registerListener();
        reigsterBroadcast();
    }

    private void initView() {
        mProblemNewPresenter = new ProblemNewFragmentPresenter(this);
        // Page-view analytics name per mode.
        if (page_num == 1) {
            Analytics.showPageView(UtilsLog.GA + "你问我答最新tab列表页");
        } else if (page_num == 2) {
            Analytics.showPageView(UtilsLog.GA + "你问我答高悬赏tab列表页");
        } else {
            Analytics.showPageView(UtilsLog.GA + "你问我答关注tab列表页");
        }
        tv_follow_empty = (TextView) view.findViewById(R.id.tv_follow_empty);
        tv_denglu_empty = (TextView) view.findViewById(R.id.tv_denglu_empty);
        lv_new_list = (AutoListView) view.findViewById(R.id.lv_new_ask);
        heatAskAdapter = new HeatAskAdapter();
        lv_new_list.setAdapter(heatAskAdapter);
        lv_new_list.setFullLoadAuto(false);
        initHorizontalListView();
        // Followed tags need a logged-in user; without one the progress is dismissed and the login
        // hint is shown, and loading waits for the LoginSucess broadcast.
        if (page_num == 3) {//关注标签页面
            if (SolvivoApp.getSelf().getUser_2() != null) {
                tv_denglu_empty.setVisibility(View.GONE);
                getTagListInfo();
            } else {
                onPostExecuteProgress();
                tv_denglu_empty.setVisibility(View.VISIBLE);
            }
        } else {
            getNewspaperInfo();
        }

    }

    /**
     * 初始化标签列表
     */
    private void initHorizontalListView() {
        // The header carries the horizontal tag strip; it stays hidden until getTagListInfoSuccess
        // finds at least one followed tag.
        View horizontalListview = LayoutInflater.from(getActivity()).inflate(R.layout.baike_tag_header, null);
        hl_tags = (HorizontalListViewForJiaju) horizontalListview.findViewById(R.id.hl_tags);
        hl_tags.setVisibility(View.GONE);
        hl_tags.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
        lv_new_list.addHeaderView(horizontalListview);
    }

    private void registerListener() {
        lv_new_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the response replace the lists instead of appending.
                page = 1;
                isRefresh = true;
                if (page_num == 3) {
                    getTagListInfo();
                } else {
                    getNewspaperInfo();
                }

            }
        });
        lv_new_list.setOnLoadListener(new AutoListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // page is left as is, and because isLoadMore is true the callback keeps the
                // accumulated list and appends the new page to it.
                isLoadMore = true;
                if (page_num == 3) {
                    getTagListInfo();
                } else {
                    getNewspaperInfo();
                }

            }
        });
        lv_new_list.setOnLoadFullListener(new AutoListView.OnLoadFullListener() {
            @Override
            public void onLoadFull() {
                toast("没有更多数据了");
            }
        });
        hl_tags.setOnListItemClickListener(new HorizontalListViewForJiaju.OnListItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // position indexes horizontalData, the same array handed to tagListAdapter, so the
                // clicked cell and the tag name match.
                String tag = horizontalData[position];
                Analytics.trackEvent(UtilsLog.GA + "列表-你问我答关注tab列表页", "点击", "标签tag");
                startActivityForAnima(new Intent(getActivity(), BaikeAskTagListActivity.class).putExtra("tag", tag));
            }
        });
    }


    private void reigsterBroadcast() {
        // Both receivers are registered together, so checking one field prevents registering
        // either twice on the same instance.
        if (answerNumPlueOne != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter("acceptsucceed_new");
        answerNumPlueOne = new AnswerNumPlueOne();
        // Registered on the host activity, so they keep receiving until onDestroy unregisters
        // them.
        getActivity().registerReceiver(answerNumPlueOne, intentFilter);
        IntentFilter filterLogin = new IntentFilter("LoginSucess");
        getActivity().registerReceiver(LoginReceiver, filterLogin);
    }

    /**
     * Hides the login hint in every mode but reloads only in mode 3; page is not reset here.
     */
    BroadcastReceiver LoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tv_denglu_empty.setVisibility(View.GONE);
            if (page_num == 3) {
                getTagListInfo();
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(answerNumPlueOne);
        getActivity().unregisterReceiver(LoginReceiver);
    }

    /**
     * 问题修改回答广播
     */
    class AnswerNumPlueOne extends BroadcastReceiver {

        /**
         * Two roles. In mode 3 a follow-state change reloads the tags from page 1. When a position
         * is given, the answer count of that row is raised in the list for the current mode. The
         * names match those set by setData's click handlers (newProblem for mode 1, highProblem
         * for mode 2, followProblem for mode 3), so a broadcast from another tab's screens leaves
         * this list untouched.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            rposition = intent.getStringExtra("position");
            String name = intent.getStringExtra("name");
            if("取消关注".equals(name)&&3==page_num){
                page = 1;
                getTagListInfo();
            }else if("已关注".equals(name)&&3==page_num){
                page = 1;
                getTagListInfo();
            }
            // Positions arrive as strings because setData puts them as "" + position; e.g. "4"
            // with name newProblem in mode 1 updates row 4 of mListNew.
            if (!StringUtils.isNullOrEmpty(rposition)) {
                if ("newProblem".equals(name) && 1 == page_num) {// 最新
                    mListNew.get(StringUtils.parseInt(rposition)).AnswerCount = StringUtils.parseIntAddOne(mListNew.get(StringUtils.parseInt(rposition)).AnswerCount);// 回答数加一
                    // The adapter's counts and items come from mList and mTagListAll, so the
                    // redraw shows the change because the entity objects are shared.
                    heatAskAdapter.setOlist((ArrayList) mListNew);
                    heatAskAdapter.notifyDataSetChanged();
                } else if ("highProblem".equals(name) && 2 == page_num) {// 高悬赏
                    mList.get(StringUtils.parseInt(rposition)).AnswerCount = StringUtils.parseIntAddOne(mList.get(StringUtils.parseInt(rposition)).AnswerCount);// 回答数加一
                    heatAskAdapter.setOlist((ArrayList) mList);
                    heatAskAdapter.notifyDataSetChanged();
                } else if ("followProblem".equals(name) && 3 == page_num) {// 关注标签
                    mTagListAll.get(StringUtils.parseInt(rposition)).AnswerCount = StringUtils.parseIntAddOne(mTagListAll.get(StringUtils.parseInt(rposition)).AnswerCount);// 回答数加一
                    heatAskAdapter.setOlist((ArrayList) mTagListAll);
                    heatAskAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 热门问题
     *
     */
    class HeatAskAdapter extends BaseAdapter {
        /**
         * One holder field, reassigned on every getView call; setData receives it as a parameter.
         */
        ViewHolder holder;
        /**
         * Written only by setOlist; getCount and getItem read mList or mTagListAll instead.
         */
        private ArrayList<?> olist;


        public void setOlist(ArrayList<?> olist) {
            if (page_num == 1) {// 最新
                this.olist = olist;
            } else if (page_num == 2) {// 高悬赏
                this.olist = olist;
            } else {// 关注标签
                this.olist = olist;
            }
        }

        @Override
        public int getCount() {
            // Mode 3 counts mTagListAll, all other modes count mList; a null list counts as 0.
            int i = 0;
            if (page_num == 3) {// 关注标签
                if (mTagListAll != null) {
                    i = mTagListAll.size();
                }
            } else {
                if (mList != null) {
                    i = mList.size();
                }
            }
            return i;
        }

        @Override
        public Object getItem(int position) {
            Object o = null;
            if (page_num == 3) {// 关注标签
                if (mTagListAll != null) {
                    o = mTagListAll.get(position);
                }
            } else {
                if (mList != null) {
                    o = mList.get(position);
                }
            }
            return o;
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows are inflated once and their child views are cached in a ViewHolder kept as
            // the view tag. Recycled rows get that holder back, so setData must reset every
            // visibility, text and listener a previous row may have left.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.heat_ask_item, null);
                holder = new ViewHolder();
                holder.ll_ask_footer = (LinearLayout) convertView.findViewById(R.id.ll_ask_footer);
                holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
                holder.iv_ask_pic = (ImageView) convertView.findViewById(R.id.iv_ask_pic);
                holder.tv_xuanshang = (TextView) convertView.findViewById(R.id.tv_xuanshang);
                holder.tv_answer_name = (TextView) convertView.findViewById(R.id.tv_answer_name);
                holder.tv_answercount = (TextView) convertView.findViewById(R.id.tv_answercount);
                holder.tv_answer_btu = (TextView) convertView.findViewById(R.id.tv_answer);
                holder.tv_ask = (PictrueTextView) convertView.findViewById(R.id.tv_ask);
                holder.muti_tag = (MultiTextViewForBaike) convertView.findViewById(R.id.muti_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            setData(position, holder, convertView);
            return convertView;
        }

        /**
         * The two branches do the same work. Mode 3 rows are GetFollowTagEntity, with AskUserName
         * and xuanShang; the others are AskbyAnswerCountEntity, with AskUser and XuanShang.
         */
        private void setData(final int position, ViewHolder holder, View convertview) {
            if (page_num == 3) {// 关注标签
                // mTagEntity is a shared field overwritten on every bind, so the click handlers
                // below fetch their entity again by position rather than relying on it.
                mTagEntity = mTagListAll.get(position);
                if (!StringUtils.isNullOrEmpty(mTagEntity.AskUserName)) {
                    holder.tv_answer_name.setText(mTagEntity.AskUserName);
                    holder.tv_answer_name.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the name's space in the row, while an empty title below is
                    // removed with GONE.
                    holder.tv_answer_name.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isNullOrEmpty(mTagEntity.Title)) {
                    holder.tv_ask.setText(mTagEntity.Title);
                    holder.tv_ask.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_ask.setVisibility(View.GONE);
                }
                holder.ll_ask_footer.setVisibility(View.VISIBLE);
                //标签
                if (!StringUtils.isNullOrEmpty(mTagEntity.Tags)) {
                    // Tags are comma-separated, and only the first three are shown, each prefixed
                    // with "#"; e.g. "a,b,c,d" gives #a, #b, #c. A value made only of commas
                    // splits to an empty array and hides the tag row.
                    String[] tags = mTagEntity.Tags.split(",");
                    if (tags.length > 0) {
                        holder.muti_tag.setVisibility(View.VISIBLE);
                        ArrayList<String> list = new ArrayList<>();
                        if (tags.length > 3) {
                            for (int i = 0; i < 3; i++) {
                                list.add("#" + tags[i]);
                            }
                        } else {
                            for (String tag : tags) {
                                list.add("#" + tag);
                            }
                        }
                        holder.muti_tag.setTextViews(list, false);
                    } else {
                        holder.muti_tag.setVisibility(View.GONE);
                    }
                } else {
                    holder.muti_tag.setVisibility(View.GONE);
                }
                // The clicked text has its "#" and spaces stripped to get the tag name back for
                // the tag list screen.
                holder.muti_tag.setOnMultipleTVItemClickListener(new MultiTextViewForBaike.OnMultipleTVItemClickListener() {
                    @Override
                    public void onMultipleTVItemClick(View view, int position) {
                        Analytics.trackEvent(UtilsLog.GA + "列表-你问我答关注tab列表页", "点击", "题目下方标签tag");
                        String tag = ((TextView) view).getText().toString().replace("#", "").trim();
                        getActivity().startActivity(new Intent(getActivity(), BaikeAskTagListActivity.class).putExtra("tag", tag));
                    }
                });
                // Both the state and the title must be present before the title icon, the answer
                // count and the click handlers are set. State 0 marks a question as open. A reward
                // of "0" or none gets the question icon, and any other reward value is passed in as the
                // shown amount.
                if (!StringUtils.isNullOrEmpty(mTagEntity.State) && !StringUtils.isNullOrEmpty(mTagEntity.Title)) {
                    switch (Integer.parseInt(mTagEntity.State)) {
                        case 0:
                            if (StringUtils.isNullOrEmpty(mTagEntity.xuanShang) || mTagEntity.xuanShang.equals("0")) {
                                holder.tv_ask.setPicText(null, mTagEntity.Title, R.color.color_ff6600, R.drawable.icon_wenhao);
                            } else {
                                if (!mTagEntity.xuanShang.equals("0")) {
                                    holder.tv_ask.setPicText(mTagEntity.xuanShang, mTagEntity.Title, R.color.color_ff6600, R.drawable.icon_qian);
                                }
                            }

                            break;
                        case 1:
                            // State 1 gets its own icon and no reward; any other State leaves
                            // tv_ask with the plain title set above.
                            holder.tv_ask.setPicText(null, mTagEntity.Title, R.color.color_ff6600, R.drawable.wda04);
                            break;
                    }
                    // An empty count is shown as 0.
                    if (!StringUtils.isNullOrEmpty(mTagEntity.AnswerCount)) {
                        holder.tv_answercount.setText(mTagEntity.AnswerCount + "人回答    ");
                    } else {
                        holder.tv_answercount.setText("0" + "人回答    ");
                    }
                    // Quick answer needs a login; otherwise login is started with request code
                    // 100. The position and name extras carry the values that AnswerNumPlueOne
                    // reads back.
                    holder.tv_answer_btu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SolvivoApp.getSelf().getUser_2() != null) {
                                Analytics.trackEvent(UtilsLog.GA + "列表-你问我答关注tab列表页", "点击", "快速回答入口");

                                mTagEntity = mTagListAll.get(position);
                                Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
                                intent.putExtra("questionId", mTagEntity.AskId);
                                intent.putExtra("answerName", mTagEntity.Title);
                                intent.putExtra("position", "" + position);
                                intent.putExtra("name", "followProblem");
                                getActivity().startActivity(intent);
                            } else {
                                CommonMethods.loginForResult(getActivity(), 100);
                            }
                        }
                    });
                    // A click anywhere on the row opens the question detail with type 1 and the
                    // same position and name extras.
                    convertview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.trackEvent(UtilsLog.GA + "列表-装修问答列表页", "点击", "各个问题");
                            mTagEntity = mTagListAll.get(position);
                            final String State = mTagEntity.State;
                            Intent it = new Intent(getActivity(), BaikeAskDetailActivity.class);
                            it.putExtra("id", mTagEntity.AskId);
                            it.putExtra("type", 1);
                            it.putExtra("XuanShang", mTagEntity.xuanShang);
                            it.putExtra("State", State);
                            it.putExtra("position", "" + position);
                            it.putExtra("name", "followProblem");
                            getActivity().startActivity(it);
                        }
                    });
                }
            } else {
                // Modes 1 and 2 bind from mList through the shared mEntity field; the click
                // handlers fetch their entity again by position.
                mEntity = mList.get(position);
                if (!StringUtils.isNullOrEmpty(mEntity.AskUser)) {
                    holder.tv_answer_name.setText(mEntity.AskUser);
                    holder.tv_answer_name.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_answer_name.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isNullOrEmpty(mEntity.Title)) {
                    holder.tv_ask.setText(mEntity.Title);
                    holder.tv_ask.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_ask.setVisibility(View.GONE);
                }
                holder.ll_ask_footer.setVisibility(View.VISIBLE);
                //标签
                if (!StringUtils.isNullOrEmpty(mEntity.Tags)) {
                    String[] tags = mEntity.Tags.split(",");
                    if (tags.length > 0) {
                        holder.muti_tag.setVisibility(View.VISIBLE);
                        ArrayList<String> list = new ArrayList<>();
                        if (tags.length > 3) {
                            for (int i = 0; i < 3; i++) {
                                list.add("#" + tags[i]);
                            }
                        } else {
                            for (String tag : tags) {
                                list.add("#" + tag);
                            }
                        }
                        holder.muti_tag.setTextViews(list, false);
                    } else {
                        holder.muti_tag.setVisibility(View.GONE);
                    }
                } else {
                    holder.muti_tag.setVisibility(View.GONE);
                }
                holder.muti_tag.setOnMultipleTVItemClickListener(new MultiTextViewForBaike.OnMultipleTVItemClickListener() {
                    @Override
                    public void onMultipleTVItemClick(View view, int position) {
                        // Analytics labels exist only for modes 1 and 2.
                        if (page_num == 1) {
                            Analytics.trackEvent(UtilsLog.GA + "列表-你问我答最新tab列表页", "点击", "题目下方标签tag");
                        } else if (page_num == 2) {
                            Analytics.trackEvent(UtilsLog.GA + "列表-你问我答高悬赏tab列表页", "点击", "题目下方标签tag");
                        }
                        String tag = ((TextView) view).getText().toString().replace("#", "").trim();
                        getActivity().startActivity(new Intent(getActivity(), BaikeAskTagListActivity.class).putExtra("tag", tag));
                    }
                });
                if (!StringUtils.isNullOrEmpty(mEntity.State) && !StringUtils.isNullOrEmpty(mEntity.Title)) {
                    switch (Integer.parseInt(mEntity.State)) {
                        case 0:
                            if (StringUtils.isNullOrEmpty(mEntity.XuanShang) || mEntity.XuanShang.equals("0")) {
                                holder.tv_ask.setPicText(null, mEntity.Title, R.color.color_ff6600, R.drawable.icon_wenhao);
                            } else {
                                if (!mEntity.XuanShang.equals("0")) {
                                    holder.tv_ask.setPicText(mEntity.XuanShang, mEntity.Title, R.color.color_ff6600, R.drawable.icon_qian);
                                }
                            }

                            break;
                        case 1:
                            holder.tv_ask.setPicText(null, mEntity.Title, R.color.color_ff6600, R.drawable.wda04);
                            break;
                    }
                    if (!StringUtils.isNullOrEmpty(mEntity.AnswerCount)) {
                        holder.tv_answercount.setText(mEntity.AnswerCount + "人回答    ");
                    } else {
                        holder.tv_answercount.setText("0" + "人回答    ");
                    }
                    holder.tv_answer_btu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SolvivoApp.getSelf().getUser_2() != null) {
                                if (page_num == 1) {
                                    Analytics.trackEvent(UtilsLog.GA + "列表-你问我答最新tab列表页", "点击", "快速回答入口");
                                } else if (page_num == 2) {
                                    Analytics.trackEvent(UtilsLog.GA + "列表-你问我答高悬赏tab列表页", "点击", "快速回答入口");
                                }
                                mEntity = mList.get(position);
                                Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
                                intent.putExtra("questionId", mEntity.AskId);
                                intent.putExtra("position", "" + position);
                                intent.putExtra("answerName", mEntity.Title);
                                // The name tells AnswerNumPlueOne which mode's list a later
                                // broadcast applies to.
                                if (page_num == 1) {
                                    intent.putExtra("name", "newProblem");
                                } else if (page_num == 2) {
                                    intent.putExtra("name", "highProblem");
                                }
                                getActivity().startActivity(intent);
                            } else {
                                CommonMethods.loginForResult(getActivity(), 100);
                            }
                        }
                    });
                    convertview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.trackEvent(UtilsLog.GA + "列表-装修问答列表页", "点击", "各个问题");
                            mEntity = mList.get(position);
                            final String State = mEntity.State;
                            Intent it = new Intent(getActivity(), BaikeAskDetailActivity.class);
                            it.putExtra("id", mEntity.AskId);
                            it.putExtra("type", 1);
                            it.putExtra("XuanShang", mEntity.XuanShang);
                            it.putExtra("State", State);
                            it.putExtra("position", "" + position);
                            // Uses the same names as the quick-answer intent, so either screen
                            // routes its count update to this mode's list.
                            if (page_num == 1) {
                                it.putExtra("name", "newProblem");
                            } else if (page_num == 2) {
                                it.putExtra("name", "highProblem");
                            }
                            getActivity().startActivity(it);
                        }
                    });
                }
            }
        }

        /**
         * Child views looked up once per inflated row and reused on recycling.
         */
        class ViewHolder {
            ImageView iv_ask_pic;
            TextView tv_xuanshang;
            RelativeLayout rl_item;
            RelativeLayout rl_title;
            PictrueTextView tv_ask;
            TextView tv_answer_name;
            TextView tv_answercount;
            TextView tv_answer_btu;
            LinearLayout ll_ask_footer;
            MultiTextViewForBaike muti_tag;
        }
    }


    @Override
    public void onProgress() {
        // Refresh and load-more use the list's own indicators, so the full-page progress is shown
        // only on a first load.
        if (!isRefresh && !isLoadMore) {
            onPreExecuteProgress();
        }

    }

    @Override
    public void onFailure() {


    }

    /**
     * On a first load the full-page progress is closed. mAskList gains the new page, and mList and
     * mListNew are rebuilt from it. For example, a first load of 20 moves page 1 to 2; a load-more
     * of 20 more gives 40 rows and page 3.
     */
    @Override
    public void getNewspaperSuccess(Query<AskbyAnswerCountEntity> result) {
        if (result != null) {
            if (!isRefresh && !isLoadMore) {
                onPostExecuteProgress();
            }
            if (!isLoadMore) {
                mAskList.clear();
            }
            // A non-null result is assumed to carry a non-null list.
            for (int i = 0; i < result.getList().size(); i++) {
                mAskList.add(result.getList().get(i));
            }
            if (mAskList != null) {
                mList.clear();
                mListNew.clear();
                // On page 1 the result size passed to the list is the total, and on later pages it
                // is the new batch size.
                if (page == 1) {
                    page++;
                    mList.addAll(mAskList);
                    mListNew.addAll(mAskList);
                    lv_new_list.onComplete();
                    lv_new_list.setResultSize(mAskList.size());
                } else {
                    mList.addAll(mAskList);
                    mListNew.addAll(mAskList);
                    lv_new_list.onComplete();
                    lv_new_list.setResultSize(result.getList().size());
                    // The emptiness check is on the accumulated list, so this branch runs only
                    // when no rows have been loaded at all.
                    if (mAskList.size() == 0) {
                        lv_new_list.onLoadComplete();
                        toast("没有更多数据了");
                    } else {
                        page++;
                    }
                }
                heatAskAdapter.notifyDataSetChanged();
            } else {
                onExecuteProgressError();
                toast("刷新失败");
            }
        } else {
            // A failed load-more keeps the rows already shown and only marks the list's load as
            // failed; any other failure shows the full-page error state.
            if (!isLoadMore) {
                onPreExecuteProgress();
                onExecuteProgressError();
            }
            lv_new_list.onLoadFail();
        }
        // Runs on every path so the list stops its indicators and the next request is treated
        // fresh.
        lv_new_list.onComplete();
        isRefresh = false;
        isLoadMore = false;

    }

    /**
     * Tag responses feed a chained request. With at least one tag, the names fill horizontalData,
     * the header is shown, and getFollowTagList asks for the questions, whose callback closes the
     * progress and clears the flags. With no tags, the progress is closed and the empty hint
     * replaces the list.
     */
    @Override
    public void getTagListInfoSuccess(Query<TagByUserEntity> result) {
        if (result != null) {
            if (result.getBean() != null) {
                if (result.getList() != null && result.getList().size() > 0) {
                    horizontalData = new String[result.getList().size()];
                    for (int i = 0; i < result.getList().size(); i++) {
                        horizontalData[i] = result.getList().get(i).TagName;
                    }
                    tagListAdapter = new TagListArrayAdapter(mContext, horizontalData);
                    hl_tags.setVisibility(View.VISIBLE);
                    hl_tags.setAdapter(tagListAdapter);
                    tv_follow_empty.setVisibility(View.GONE);
                    lv_new_list.setVisibility(View.VISIBLE);
                    getFollowTagList();
                } else if (result.getList().size() == 0) {
                    onPostExecuteProgress();
                    tv_follow_empty.setVisibility(View.VISIBLE);
                    hl_tags.setVisibility(View.GONE);
                    lv_new_list.setVisibility(View.GONE);
                } else {
                    tv_follow_empty.setVisibility(View.VISIBLE);
                    hl_tags.setVisibility(View.GONE);
                    lv_new_list.setVisibility(View.GONE);
                }
            } else {
                tv_follow_empty.setVisibility(View.VISIBLE);
                hl_tags.setVisibility(View.GONE);
                lv_new_list.setVisibility(View.GONE);
            }
        } else {
            // A failed first load shows the error state; a failed refresh only stops the list
            // indicator.
            if (!isRefresh && !isLoadMore) {
                hl_tags.setVisibility(View.GONE);
                onExecuteProgressError();
            } else {
                lv_new_list.onComplete();
            }
        }
    }

    /**
     * The mode 3 counterpart of getNewspaperSuccess: it accumulates into mTagList, rebuilds
     * mTagListAll and advances page under the same rules.
     */
    @Override
    public void getFollowTagListSuccess(ArrayList<GetFollowTagEntity> result) {
        if (result != null) {
            if (!isRefresh && !isLoadMore) {
                onPostExecuteProgress();
            }
            if (!isLoadMore) {
                mTagList.clear();
            }
            for (int i = 0; i < result.size(); i++) {
                mTagList.add(result.get(i));
            }
            if (mTagList != null) {
                mTagListAll.clear();
                if (page == 1) {
                    page++;
                    mTagListAll.addAll(mTagList);
                    lv_new_list.onComplete();
                    lv_new_list.setResultSize(mTagList.size());
                } else {
                    mTagListAll.addAll(mTagList);
                    lv_new_list.onComplete();
                    lv_new_list.setResultSize(result.size());
                    // As in getNewspaperSuccess, this checks the accumulated list, not the batch.
                    if (mTagList.size() == 0) {
                        lv_new_list.onLoadComplete();
                        toast("没有更多数据了");
                    } else {
                        page++;
                    }
                }
                heatAskAdapter.notifyDataSetChanged();
            } else {
                onExecuteProgressError();
                toast("刷新失败");
            }
        } else {
            if (!isLoadMore) {
                onPreExecuteProgress();
                onExecuteProgressError();
            }
            lv_new_list.onLoadFail();
        }
        lv_new_list.onComplete();
        isRefresh = false;
        isLoadMore = false;
    }


    /**
     * 请求最新问题列表
     */
    public void getNewspaperInfo() {
        // Page size is 20 through Top, and the current page goes in Page. Sort is 1 for mode 1 and
        // 3 for mode 2; other modes send none. The map goes through RetrofitManager.buildDESMap
        // before the presenter gets it.
        HashMap<String, String> map = new HashMap<>();
        map.put("cityname", JiaJuHomeActivity.CITY);
        map.put("messagename", "GetLateStask");
        map.put("Classid", "2");
        map.put("source", "6");
        map.put("Top", "20");
        map.put("Page", page + "");
        if (page_num == 1) {
            map.put("sort", "1");
        } else if (page_num == 2) {
            map.put("sort", "3");
        }
        mProblemNewPresenter.getNewspaper(RetrofitManager.buildDESMap(map));
    }

    /**
     * 获取当前用户关注的标签
     */
    private void getTagListInfo() {
        HashMap<String, String> map = new HashMap<>();
        // userid is added only when a user is logged in; otherwise the request carries just the
        // message name.
        if (SolvivoApp.getSelf().getUser_2() != null) {
            map.put("userid", mApp.getUser_2().userid);
        }
        map.put("messagename", "GetAttentionTagByUser");
        mProblemNewPresenter.getTagListInfo(RetrofitManager.buildDESMap(map));
    }

    /**
     * 按关注的标签请求问题列表
     */
    private void getFollowTagList() {
        HashMap<String, String> map = new HashMap<>();
        String temp = "";

        // Joins the followed tag names with commas, e.g. ["a","b"] becomes "a,b"; an empty array
        // gives "".
        for (int i = 0; i < horizontalData.length; i++) {
            temp += horizontalData[i];
            if (i != horizontalData.length - 1) {
                temp += ",";
            }
        }
        map.put("asktitle", temp);
        map.put("city", JiaJuHomeActivity.CITY);
        map.put("messagename", "m_SearchByTag");
        map.put("Source", "2");
        map.put("size", "20");
        map.put("p", page + "");
        mProblemNewPresenter.getFollowTagList(RetrofitManager.buildDESMap(map));
    }

    /**
     * Retries the mode's request after the error view is tapped; page keeps its current value.
     */
    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        if (page_num == 3) {
            getTagListInfo();
        } else {
            getNewspaperInfo();
        }
    }
}

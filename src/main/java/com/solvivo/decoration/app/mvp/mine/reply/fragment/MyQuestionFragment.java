package com.solvivo.decoration.app.mvp.mine.reply.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskDetailActivity;
import com.solvivo.decoration.app.mvp.mine.reply.MyAskAndAnswerActivity;
import com.solvivo.decoration.app.mvp.mine.reply.adapter.BaikeIAskAdapter;
import com.solvivo.decoration.app.mvp.mine.reply.entity.BaikeUserAskAndAnswerData;
import com.solvivo.decoration.app.mvp.mine.reply.entity.BaikeUserAskCommonData;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class MyQuestionFragment extends BaseFragment {

    private Context mContext;
    private int currentPage = 1;
    private BaikeIAskAdapter adapter;
    private ArrayList<BaikeUserAskAndAnswerData> dataList = new ArrayList<>();
    private AutoListView mListView;
    private View baseView;
    private LinearLayout ll_xinsai;
    private boolean isLoading = false;
    private boolean isRefreshing;

    private int readID;
    private MyAskAndAnswerActivity mActivity;


    public MyQuestionFragment(MyAskAndAnswerActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LayoutInflater.from(getActivity());
        baseView = setView(LayoutInflater.from(getActivity()), R.layout.fragment_myquestions, 2);
        return baseView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        registerListener();
        initFilter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onPreExecuteProgress();
    }

    private void registerListener() {
        mListView.setOnLoadListener(new AutoListView.OnLoadListener() {

            @Override
            public void onLoad() {
                currentPage++;
                isLoading = true;
                initData();
                Analytics.trackEvent(UtilsLog.GA + "列表页-问答我的问答页", "上划", "翻页");
            }
        });


        mListView.setOnLoadFullListener(new AutoListView.OnLoadFullListener() {

            @Override
            public void onLoadFull() {
                if (Utils.isNetConn(getActivity())) {
                    toast("已经到最后了");
                } else {
                    toast(getResources().getString(R.string.net_error));
                }

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                readID = position-1;
                String mid = dataList.get(position - 1).AskId;
                Analytics.trackEvent(UtilsLog.GA + "列表-我的提问列表页", "点击", "帖子");
                if (!StringUtils.isNullOrEmpty(dataList.get(position - 1).NewAnswerCount) && !"0".equalsIgnoreCase(dataList.get(position - 1).NewAnswerCount) && !"-1".equalsIgnoreCase(dataList.get(position - 1).NewAnswerCount)) {
                    startActivityForAnima(new Intent(mContext, BaikeAskDetailActivity.class).putExtra("id", mid).putExtra("isRed", "yes"));
                } else {
                    startActivityForAnima(new Intent(mContext, BaikeAskDetailActivity.class).putExtra("id", mid).putExtra("isRed", "no"));
                }
            }
        });
    }

    private void initData() {
        UserAskData();
    }


    private void initView() {
        mListView = (AutoListView) baseView.findViewById(R.id.myquestionListview);
        mListView.setFullLoadAuto(false);
        mListView.setRefrenshEnable(false);
        mListView.setPageSize(10);
        ll_xinsai = (LinearLayout) baseView.findViewById(R.id.xinsaiPart);
    }

    /**
     * 用户问答数据
     */
    private void UserAskData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "GetUserAsk");
        map.put("Userid", mApp.getUser_2().userid);
        map.put("accept", "-1");
        map.put("Pagesize", "10");
        map.put("pageIndex", currentPage + "");
        map.put("Asktype", "1");
        map.put("Source", "6");

        RetrofitManager.builder()
                .getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListView.onLoadFail();
                        if (!isLoading) {
                            onExecuteProgressError();
                        } else {
                            currentPage--;
                        }
                        isLoading = false;
                        mListView.onComplete();
                    }

                    @Override
                    public void onNext(String request) {

                        Query<BaikeUserAskAndAnswerData> result = XmlParserManager.getQuery(request, BaikeUserAskAndAnswerData.class, "Ask", BaikeUserAskCommonData.class, "Common");

                        if (result != null) {
                            if (result.getList() != null && result.getList().size() > 0) {
                                if (isLoading) {
                                    dataList.addAll(result.getList());
                                } else {
                                    dataList.addAll(result.getList());
                                }
                                if (adapter == null) {
                                    adapter = new BaikeIAskAdapter(getActivity(), dataList);
                                    mListView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                isHaveRead();
                                mListView.setResultSize(result.getList().size());
                                mListView.onLoadComplete();
                            } else {
                                if (currentPage == 1 && result.getList() != null && result.getList().size() == 0) {
                                    mListView.setVisibility(View.GONE);
                                }
                            }
                            onPostExecuteProgress();
                        } else {
                            mListView.onLoadFail();
                            if (!isLoading) {
                                onExecuteProgressError();
                            }
                            currentPage--;
                        }
                        isLoading = false;
                        mListView.onComplete();
                    }
                });
    }

    /**
     * 判断是否有未读的回答
     */
    private void isHaveRead() {
        if (mActivity != null) {
            mActivity.tv_has_answer.setVisibility(View.GONE);
            for (int i = 0; i < dataList.size(); i++) {
                BaikeUserAskAndAnswerData user_ask = dataList.get(i);
                if (!StringUtils.isNullOrEmpty(user_ask.NewAnswerCount) && !"0".equalsIgnoreCase(user_ask.NewAnswerCount) && !"-1".equalsIgnoreCase(user_ask.NewAnswerCount)) {
                    mActivity.tv_has_answer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        initData();
    }

    private void initFilter() {
        mContext.registerReceiver(mReceiver, new IntentFilter("ThisItemHasRead"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mReceiver);
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("ThisItemHasRead")) {
                dataList.get(readID).NewAnswerCount = "0";
                adapter.notifyDataSetChanged();
                isHaveRead();
            }
        }
    };
}

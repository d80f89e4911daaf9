/*
 * Shows one page of open questions fetched from the server in a list, and opens the tapped
 * question in the ask-detail screen. On view creation it sets up the list, requests the data,
 * wires item clicks and registers a broadcast receiver. The click handler, the receiver and the
 * adapter share dataList and addAnsCount. A click records the tapped position, and a later
 * "acceptsucceed" broadcast with a matching type uses that position to update that question's
 * answer count in place. The receiver is registered in onViewCreated and released in onDestroy.
 */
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
import com.solvivo.decoration.app.mvp.mine.reply.adapter.BaikeUnAnsweredAdapter;
import com.solvivo.decoration.app.mvp.mine.reply.entity.BaikeUserAskAndAnswerData;
import com.solvivo.decoration.app.mvp.mine.reply.entity.BaikeUserAskCommonData;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class NeedMyAnswerFragment extends BaseFragment {

    private Context mContext;
    /**
     * Read only by the empty-result check; nothing here changes it from 1, so that check applies
     * to every response.
     */
    private int currentPage = 1;
    private BaikeUnAnsweredAdapter adapter;
    private ArrayList<BaikeUserAskAndAnswerData> dataList = new ArrayList<>();
    private AutoListView mListView;
    private View baseView;
    private LinearLayout ll_xinsai;
    private boolean isLoading = false;
    private boolean isRefreshing;
    /**
     * Sent as the "type" extra to the detail screen and compared with the broadcast's "type"
     * extra, so only matching broadcasts touch this list.
     */
    private int type = 4;
    /**
     * Holds the raw list position of the last tapped row, not a dataList index; both the click
     * handler and the receiver subtract 1 from it.
     */
    private int addAnsCount = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LayoutInflater.from(getActivity());
        baseView = setView(LayoutInflater.from(getActivity()), R.layout.fragment_needmyanswer, 2);
        return baseView;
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
        // Puts the base class into its progress state, which the request callbacks end with
        // onPostExecuteProgress or onExecuteProgressError.
        onPreExecuteProgress();
    }

    private void registerListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long sid) {
                addAnsCount = position;
                // List positions run one ahead of dataList, so tapping position 3 reads dataList
                // index 2.
                String mid = dataList.get(position - 1).AskId;
                Analytics.trackEvent(UtilsLog.GA + "列表页-问答我的问答页", "点击", "点击等我答列表");
                startActivityForAnima(new Intent(mContext, BaikeAskDetailActivity.class).putExtra("id", mid).putExtra("type", type).putExtra("XuanShang", dataList.get(position - 1).XuanShang));
            }
        });
    }

    private void initFilter() {
        // Registered on the activity context; onDestroy must unregister it on the same context.
        mContext.registerReceiver(mReceiver, new IntentFilter("acceptsucceed"));

    }

    private void initData() {
        UserAskData();
    }

    private void initView() {
        mListView = (AutoListView) baseView.findViewById(R.id.needmyanswerListview);
        // Auto-loading, pull-to-refresh and load-more are all disabled, because this screen only
        // ever requests one fixed page.
        mListView.setFullLoadAuto(false);
        mListView.setRefrenshEnable(false);
        mListView.setLoadEnable(false);
        ll_xinsai = (LinearLayout) baseView.findViewById(R.id.xinsaiPart_needmyanswer);
    }

    /**
     * 用户问答数据
     */
    private void UserAskData() {
        // The request always asks for page 1 with at most 5 items ("Top"), whatever currentPage
        // holds.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "GetLateStask");
        map.put("Classid", "2");
        map.put("State", "0");
        map.put("Top", "5");
        map.put("Page", "1");
        map.put("Source", "-1");
        map.put("sort", "1");

        // buildDESMap processes the parameters for the request, while the cache header is built
        // from the same unprocessed map. The network call runs on the io scheduler and the
        // callbacks run on the main thread, so the views can be touched directly.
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
                        onExecuteProgressError();
                    }

                    @Override
                    public void onNext(String request) {

                        Query<BaikeUserAskAndAnswerData> result = XmlParserManager.getQuery(request, BaikeUserAskAndAnswerData.class, "Ask", BaikeUserAskCommonData.class, "Common");
                        if (result != null) {
                            if (result.getList() != null && result.getList().size() > 0) {
                                // Results are appended to dataList. The adapter is created and
                                // attached only on the first non-empty result and keeps that same
                                // list instance.
                                dataList.addAll(result.getList());
                                if(adapter==null){
                                    adapter = new BaikeUnAnsweredAdapter(mContext, dataList);
                                    mListView.setAdapter(adapter);
                                }


                            } else {
                                // An empty first page hides the list. A null list hides nothing
                                // and still ends the progress state as a success.
                                if (currentPage == 1 && result.getList() != null && result.getList().size() == 0) {
                                    mListView.setVisibility(View.GONE);
                                }
                            }
                            onPostExecuteProgress();
                        } else {

                            // A null parse result, such as unparseable XML, is treated the same as
                            // a network error.
                            onExecuteProgressError();
                        }
                    }
                });
    }


    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Retrying from the base class's progress view sends the same request again.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mReceiver);
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int t = intent.getIntExtra("type", 0);
            if(type==t){
                // If position 3 was tapped and a broadcast with type 4 arrives,
                // dataList[2].AnswerCount is replaced by the value returned from
                // StringUtils.parseIntAddOne, and the list is redrawn.
                dataList.get(addAnsCount - 1).AnswerCount = StringUtils.parseIntAddOne(dataList.get(addAnsCount- 1).AnswerCount);
                adapter.notifyDataSetChanged();
            }
        }
    };
}

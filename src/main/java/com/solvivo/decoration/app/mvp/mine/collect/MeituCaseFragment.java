/*
 * Shows the user's collected pictures in a two-column grid, fetched page by page from the server
 * as XML and appended to mydefaultList, the list the adapter displays. A fetch can start from
 * onResume (only until a first non-empty result), pull-to-refresh, scroll-driven loadMore, the
 * base fragment's retry hook, or a "Change logon information" broadcast. A non-empty response
 * clears the list when page is 1, appends the rows and advances page. Count keeps the server's
 * total so loadMore can stop once the list reaches it. A result from a detail screen under request
 * code RESULT rebuilds the list, dropping items marked isclick.
 */
package com.solvivo.decoration.app.mvp.mine.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.mine.collect.adapter.meituAdapter2;
import com.solvivo.decoration.app.mvp.mine.collect.entity.Shoucangmeitu;
import com.solvivo.decoration.app.mvp.mine.collect.entity.ShoucangmeituEntity2;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.Shoucangmeitu2;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的收藏--美图
 */
public class MeituCaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseListLoadMoreListener.LoadMoreListener {

    private meituAdapter2 adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Total reported by the server; loadMore stops paging when the list size equals it, and
     * onActivityResult lowers it once for each removed item.
     */
    private int Count;
    private TextView tv_nodata;
    SwipeRefreshLayout swipe_refresh_layout;
    RecyclerView meitu_recyclerview;
    /**
     * The adapter is built around this same list instance, so the in-place clear and addAll
     * followed by notifyDataSetChanged refresh the grid.
     */
    public List<Shoucangmeitu2> mydefaultList = new ArrayList<>();
    /**
     * Gathers items flagged isclick in returned lists, accumulating across results.
     */
    public List<Shoucangmeitu2> cancellist = new ArrayList<>();
    /**
     * Request code that onActivityResult matches before reading the returned list.
     */
    public static int RESULT = 160;
    View baseLayout2; // 基布局
    /**
     * One-based page sent with each request; it advances only after a non-empty page is appended
     * and is reset to 1 by refresh, the login broadcast and the first-load hook.
     */
    private int page = 1;
    /**
     * Stays true until a response reports Count > 0; while true, onResume fetches again and
     * doOnRequest shows the progress layer and forces page 1.
     */
    private boolean isFirstIn = true;

    /**
     * Set once onActivityResult has rebuilt the list from a returned result; public so other
     * classes can read it.
     */
    public Boolean ischange = false;

    public List<Shoucangmeitu> taotu_cancellist = new ArrayList<>();

    /**
     * Starts false, so onRefresh sends nothing until a response or error has arrived; every
     * outcome except a null body sets it true.
     */
    private boolean isEnd = false;//标记处理完成成功的标志
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // baseLayout2 keeps the root returned by the base class, and initViews looks up all child
        // views in it.
        baseLayout2 = setView(LayoutInflater.from(getActivity()), R.layout.jiaju_shoucangmeitu, 2);
        return baseLayout2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the receiver is registered, because the broadcast starts a
        // fetch whose callbacks touch swipe_refresh_layout and tv_nodata.
        initViews();
        registerbroadcast();
    }

    private void registerbroadcast() {
        receiver = new MyReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        // Senders must use exactly this action string for the receiver to fire.
        intentFilter2.addAction("Change logon information");
        getActivity().registerReceiver(receiver, intentFilter2);
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A login change restarts at the first page, so the next non-empty response replaces
            // the list instead of appending.
            page = 1;
            handleOnClickProgress();
        }
    }

    private MyReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onViewCreated.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a non-empty page has arrived, coming back to the fragment does not reload;
        // pull-to-refresh does.
        if (isFirstIn) {
            GeteverydaySubjectlistTask();
        }
    }

    private void initViews() {
        // 隐藏加载提示
        baseLayout.progressbg.setVisibility(View.GONE);
        tv_nodata = (TextView) baseLayout2.findViewById(R.id.tv_nodata9);
        swipe_refresh_layout = (SwipeRefreshLayout) baseLayout2.findViewById(R.id.swipe_refresh_layout);
        meitu_recyclerview = (RecyclerView) baseLayout2.findViewById(R.id.meitu_recyclerview);
        tv_nodata = (TextView) baseLayout2.findViewById(R.id.tv_nodata9);
        adapter = new meituAdapter2(getActivity(), this, mydefaultList,"MeituCaseFragment");
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The scroll listener reaches this fragment's loadMore through setLoadMoreListener.
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(gridLayoutManager, adapter);
        loadMoreListener.setLoadMoreListener(this);
        meitu_recyclerview.setLayoutManager(gridLayoutManager);
        meitu_recyclerview.addOnScrollListener(loadMoreListener);
        meitu_recyclerview.setAdapter(adapter);
        swipe_refresh_layout.setOnRefreshListener(this);
        //进度条的背景
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        /***
         * 进度条的颜色
         */
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);
    }

    /**
     * 重新加载
     */
    @Override
    protected void handleOnClickProgress() {
        // Retry reuses the normal fetch with whatever page is current.
        GeteverydaySubjectlistTask();
    }

    private void GeteverydaySubjectlistTask() {
        HashMap<String, String> maps = new HashMap<>();
        // With no logged-in user the request goes out without soufunid.
        if (mApp.getUser_2() != null) {
            maps.put("soufunid", mApp.getUser_2().userid);
        }
        // On a first load page is already 1, because page only advances after isFirstIn has turned
        // false.
        maps.put("page", page + "");
        maps.put("infoType", "1");
        maps.put("size", "20");
        maps.put("messagename","GetImageCollection");
        // buildDESMap turns the parameters into the request map, and the cache header is built
        // from the same parameters; the call runs on the IO scheduler and delivers results on the
        // main thread.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(maps),OkHttpConfiguration.getCacheHeader(maps))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Only the first load shows the full progress layer; later loads rely on the swipe
                // spinner or the load-more footer.
                if (isFirstIn) {
                    onPreExecuteProgress();
                    page = 1;
                }
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }
            // Network and parse failures reaching here stop the refresh spinner, show the error
            // state and allow the next pull to refresh.
            @Override
            public void onError(Throwable e) {
                swipe_refresh_layout.setRefreshing(false);
                adapter.setLoadMore(5);
                toast(R.string.net_error);
                onExecuteProgressError();
                isEnd = true;
            }
            @Override
            public void onNext(String info) {
                if (info == null)
                    return;
                try {
                    swipe_refresh_layout.setRefreshing(false);
                    // The XML is parsed into Shoucangmeitu2 rows plus a ShoucangmeituEntity2
                    // header bean that carries Total.
                    Query<Shoucangmeitu2> result = XmlParserManager.getQuery(info, Shoucangmeitu2.class, "Collection", ShoucangmeituEntity2.class, "Info");
                    if (result != null) {
                        onPostExecuteProgress();
                        tv_nodata.setVisibility(View.GONE);
                        swipe_refresh_layout.setVisibility(View.VISIBLE);
                        adapter.setLoadMore(4);
                        ShoucangmeituEntity2 bean = (ShoucangmeituEntity2) result.getBean();
                        ArrayList<Shoucangmeitu2> infoList = result.getList();
                        // Total must be a decimal integer; anything else throws into the catch
                        // below and leaves the list unchanged.
                        Count = Integer.parseInt(bean.Total);
                        if (Count > 0) {
                            isFirstIn = false;
                            // Page 1 replaces the list and later pages append; with Total 45 and
                            // size 20 the list grows 20, 40, 45, and at 45 loadMore stops.
                            if (page == 1) {
                                mydefaultList.clear();
                            }
                            mydefaultList.addAll(infoList);
                            adapter.notifyDataSetChanged();
                            isEnd = true;
                            page++;
                        } else {
                            // An empty collection hides the grid and shows the empty-state text;
                            // isFirstIn stays true, so the next onResume queries again.
                            swipe_refresh_layout.setVisibility(View.GONE);
                            tv_nodata.setText("您还没有收藏的套图图集");
                            tv_nodata.setVisibility(View.VISIBLE);
                            isEnd = true;
                        }
                    } else {
                        toast(R.string.net_error);
                        onExecuteProgressError();
                        isEnd = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isEnd = true;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT && data != null) {
            List<Shoucangmeitu2> newlist = new ArrayList<>();
            // The returned serializable "store_list" becomes the new list; items with isclick set
            // are counted out of Count and moved to cancellist.
            mydefaultList = (List<Shoucangmeitu2>) data.getSerializableExtra("store_list");
            newlist.clear();
            for (int i = 0; i < mydefaultList.size(); i++) {
                if (!mydefaultList.get(i).isclick) {
                    newlist.add(mydefaultList.get(i));
                } else {
                    cancellist.add(mydefaultList.get(i));
                    Count--;
                }
            }
            mydefaultList.clear();
            mydefaultList.addAll(newlist);
            ischange = true;
            // mydefaultList now refers to the deserialized list rather than the one given to the
            // existing adapter, so a new adapter is built around it.
            adapter = new meituAdapter2(getActivity(), this, mydefaultList,"MeituCaseFragment");
            meitu_recyclerview.setAdapter(adapter);
            if (mydefaultList == null || mydefaultList.size() <= 0) {
                tv_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText("你还没有收藏的套图");
                swipe_refresh_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (Utils.isNetConn(getActivity())) {
            // Refresh restarts at page 1, and the fetch is sent only once isEnd is true.
            page = 1;
            if (isEnd) {
                GeteverydaySubjectlistTask();
            }
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Utils.toast(getActivity(), "网络连接异常！");
        }
    }
    @Override
    public void loadMore() {
        // 假设已经加载完了
        if (Count == mydefaultList.size()) {
            // Paging ends only on exact equality with the server total; in every other case the
            // next page is requested.
            Utils.toast(getActivity(), "暂无更多数据!", Toast.LENGTH_SHORT);
            adapter.setLoadMore(6);
        } else {
            // 有网
            if (Utils.isNetConn(getActivity())) {
                // Requests the current page, which was advanced after the last appended page.
                GeteverydaySubjectlistTask();
            } else {
                adapter.setLoadMore(5);
                Utils.toast(getActivity(), "网络连接异常！");
            }
        }
    }
}

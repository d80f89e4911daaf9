/*
 * Shows the current user's collected single-image sets in a two-column grid. Items are fetched
 * twenty at a time with the GetImageCollection request, parsed from XML into mydefaultList, and
 * rendered by the adapter. GeteverydaySubjectlistTask is the only loader: onResume calls it until
 * a non-empty result arrives, swipe refresh and the login-change broadcast call it with page reset
 * to 1, and loadMore calls it with the current page. page, Count, isFirstIn and isEnd are shared
 * between these callers and the response callback. onActivityResult takes back an edited list and
 * drops the items flagged as cancelled.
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

public class Taitu_meitu_fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseListLoadMoreListener.LoadMoreListener {
    /**
     * Request code checked in onActivityResult; results carrying any other code are ignored here.
     */
    public static int RESULT = 0x0A0;
    RecyclerView meitu_recyclerview;
    private TextView tv_nodata;
    private meituAdapter2 adapter;

    /**
     * Backing list handed to the adapter. A page 1 response replaces its contents and later pages
     * append to it, while onActivityResult swaps in a new list and a new adapter.
     */
    public List<Shoucangmeitu2> mydefaultList = new ArrayList<>();
    /**
     * Receives every item that comes back flagged isclick in onActivityResult; this class only
     * ever adds to it.
     */
    public List<Shoucangmeitu2> cancellist = new ArrayList<>();

    private MyReceiver receiver;
    /**
     * Total count reported by the server, less the items cancelled since; loadMore compares it with the loaded list size to decide
     * whether another page exists.
     */
    private int Count;
    SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Next page to request, starting at 1. It advances by one only after a response with a
     * positive total, so a failed, unparsable or empty load asks for the same page again.
     */
    private int page = 1;
    private GridLayoutManager gridLayoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in baseLayout2 because initViews looks up every child view
        // through it.
        baseLayout2 = setView(LayoutInflater.from(getActivity()), R.layout.jiaju_shoucangmeitu, 2);
        return baseLayout2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before the first load in onResume, since the response callback uses
        // the adapter, refresh layout and empty-text view that it assigns.
        initViews();
        registerbroadcast();
    }




    View baseLayout2;

    private void registerbroadcast() {
        // Any earlier receiver is unregistered first, so calling this again never leaves two
        // receivers registered on the activity.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new Taitu_meitu_fragment.MyReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        // Only a broadcast with this action reaches MyReceiver, which resets to page 1 and
        // reloads.
        intentFilter2.addAction("Change logon information");
        getActivity().registerReceiver(receiver, intentFilter2);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity, so it has to be removed there as well, or
        // the activity would keep a reference to this fragment.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Stays true until a response reports a positive total. While it is true, onResume reloads,
     * and each request shows the progress view and restarts at page 1.
     */
    private boolean isFirstIn = true;
    /**
     * Set once onActivityResult has rebuilt the list; nothing in this class reads it.
     */
    public Boolean ischange = false;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while nothing has been loaded yet, including after an empty
        // result, but not once items have arrived.
        if (isFirstIn) {
            GeteverydaySubjectlistTask();
        }
    }

    private void initViews() {
        baseLayout.progressbg.setVisibility(View.GONE);
        tv_nodata = (TextView) baseLayout2.findViewById(R.id.tv_nodata9);
        swipe_refresh_layout = (SwipeRefreshLayout) baseLayout2.findViewById(R.id.swipe_refresh_layout);
        meitu_recyclerview = (RecyclerView) baseLayout2.findViewById(R.id.meitu_recyclerview);
        tv_nodata = (TextView) baseLayout2.findViewById(R.id.tv_nodata9);
        adapter = new meituAdapter2(getActivity(), this, mydefaultList, "Taitu_meitu_fragment");
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // loadMore on this fragment is reached through this listener, which is attached below as
        // the RecyclerView's scroll listener.
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(gridLayoutManager, adapter);
        loadMoreListener.setLoadMoreListener(this);
        //设置RecyclerView的GridLayoutManager
        meitu_recyclerview.setLayoutManager(gridLayoutManager);
        meitu_recyclerview.addOnScrollListener(loadMoreListener);
        meitu_recyclerview.setAdapter(adapter);
        swipe_refresh_layout.setOnRefreshListener(this);
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);
    }

    @Override
    protected void handleOnClickProgress() {
        // A retry from the base layout reloads with the current page value; MyReceiver sets page
        // to 1 before calling this.
        GeteverydaySubjectlistTask();
    }


    //定义广播
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting the page makes the response clear the old list instead of appending to it.
            page = 1;
            handleOnClickProgress();
        }
    }

    /**
     * 收藏的单图图集
     */
    private void GeteverydaySubjectlistTask() {
        HashMap<String, String> map = new HashMap<>();
        // soufunid is sent only when a user object exists; otherwise the request carries only the
        // paging and type fields.
        if (mApp.getUser_2() != null) {
            map.put("soufunid", mApp.getUser_2().userid);
        }
        // Example: the first call sends page 1 with size 20; after a non-empty response page
        // becomes 2, so the next loadMore asks for page 2.
        map.put("page", page + "");
        map.put("infoType", "2");
        map.put("size", "20");
        map.put("messagename", "GetImageCollection");
        // The same map goes through buildDESMap for the request and through getCacheHeader for its
        // cache header. The call runs on the io scheduler and delivers to the main thread, where
        // the views below are updated.
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Only on a first load is the progress view shown and page forced back to
                        // 1.
                        if (isFirstIn) {
                            onPreExecuteProgress();
                            page = 1;
                        }
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipe_refresh_layout.setRefreshing(false);
                        // The footer gets state 5, the same value loadMore uses when there is no
                        // connection.
                        adapter.setLoadMore(5);
                        isEnd = true;
                        toast(R.string.net_error);
                        // The error view appears only for a first load; later failures leave
                        // existing items visible and show just a toast.
                        if (isFirstIn) {
                            onExecuteProgressError();
                        }
                    }

                    @Override
                    public void onNext(String info) {
                        // Any handled response lets onRefresh send a new request later.
                        isEnd = true;
                        if (null != info) {
                            try {
                                swipe_refresh_layout.setRefreshing(false);
                                // Parses the XML into a list of Shoucangmeitu2 items plus a
                                // ShoucangmeituEntity2 bean carrying Total, using the Collection
                                // and Info tags. A null result is handled like a network error.
                                Query<Shoucangmeitu2> mCollect = XmlParserManager.getQuery(info, Shoucangmeitu2.class, "Collection", ShoucangmeituEntity2.class, "Info");
                                if (null != mCollect) {
                                    onPostExecuteProgress();
                                    tv_nodata.setVisibility(View.GONE);
                                    swipe_refresh_layout.setVisibility(View.VISIBLE);
                                    adapter.setLoadMore(4);
                                    ShoucangmeituEntity2 bean = (ShoucangmeituEntity2) mCollect.getBean();
                                    ArrayList<Shoucangmeitu2> infoList = mCollect.getList();
                                    // A non-numeric Total throws NumberFormatException, which the
                                    // catch below swallows; the list and page then stay unchanged
                                    // even though the spinner has already stopped.
                                    Count = Integer.parseInt(bean.Total);
                                    //有数据
                                    if (Count > 0) {
                                        isFirstIn = false;
                                        // On page 1 the old contents are replaced, which refresh
                                        // and the broadcast rely on; later pages append.
                                        if (page == 1) {
                                            mydefaultList.clear();
                                        }
                                        mydefaultList.addAll(infoList);
                                        adapter.notifyDataSetChanged();
                                        isEnd = true;
                                        page++;
                                    } else {
                                        // An empty collection hides the grid and shows the empty
                                        // text. page and isFirstIn stay as they were, so the next
                                        // resume tries again.
                                        swipe_refresh_layout.setVisibility(View.GONE);
                                        tv_nodata.setVisibility(View.VISIBLE);
                                        tv_nodata.setText("您还没有收藏的单图图集");
                                        isEnd = true;
                                    }
                                } else {
                                    toast(R.string.net_error);
                                    onExecuteProgressError();
                                }
                            } catch (Exception e) {
                                // A parse or format failure only prints the stack trace; the
                                // refresh spinner was already stopped above.
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT) {
            if (null != data) {
                List<Shoucangmeitu2> newlist = new ArrayList<>();
                // The returned list replaces the field's reference, so the adapter built in
                // initViews no longer points at it; that is why a new adapter is created below.
                mydefaultList = (List<Shoucangmeitu2>) data.getSerializableExtra("store_list");
                newlist.clear();
                for (int i = 0; i < mydefaultList.size(); i++) {
                    // Items flagged isclick are dropped and subtracted from Count, keeping
                    // loadMore's size check aligned. For example, with a total of 30, 30 loaded
                    // and 2 flagged, Count and the list size both become 28, so no further page is
                    // requested.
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
                adapter = new meituAdapter2(getActivity(), this, mydefaultList, "Taitu_meitu_fragment");
                meitu_recyclerview.setAdapter(adapter);
                // If removal leaves nothing, the grid is hidden and the empty text shown; a
                // non-empty list needs no more work because the new adapter already displays it.
                if (null != mydefaultList && mydefaultList.size() > 0) {
                } else {
                    tv_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText("你还没有收藏的套图");
                    swipe_refresh_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts false, so a swipe refresh before any response has arrived sends no request; both the
     * error and the response callbacks set it to true.
     */
    private boolean isEnd = false;

    @Override
    public void onRefresh() {
        // Without a connection the spinner is stopped at once and no request is made.
        if (Utils.isNetConn(getActivity())) {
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
        // Equality with Count marks the end of the data. For example, Count 45 with 45 loaded
        // shows the no-more toast and footer state 6; with 40 loaded, the next page is requested
        // instead.
        if (Count == mydefaultList.size()) {
            Utils.toast(getActivity(), "暂无更多数据!", Toast.LENGTH_SHORT);
            adapter.setLoadMore(6);
        } else {
            if (Utils.isNetConn(getActivity())) {
                GeteverydaySubjectlistTask();
            } else {
                adapter.setLoadMore(5);
                Utils.toast(getActivity(), "网络连接异常！");
            }
        }
    }


}

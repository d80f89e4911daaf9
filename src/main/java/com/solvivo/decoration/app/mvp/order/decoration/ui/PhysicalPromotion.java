/*
 * Pages through the physical promotions of the logged-in user, in a list that supports
 * pull-to-refresh and load-more. The listeners in initLinstener set isRefresh or isLoadingMore,
 * and a refresh also resets Pageindex, before calling DateForNet. The reply handler reads those
 * flags to decide whether to append, replace or show the empty view, and it advances Pageindex.
 * onCompleted or onError then clear the flags. Pageindex, the two flags and gifts are shared
 * between the listeners and the callbacks, so the flags describe one request in flight at a time.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.decoration.adapter.GiftAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.model.CommonResult;
import com.solvivo.decoration.app.mvp.order.decoration.model.Promotion;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhysicalPromotion extends BaseActivity {
    /**
     * Page number sent as Pageindex; it starts at 1, goes back to 1 on refresh and is advanced only
     * after a page that returned at least one promotion. counter is not sent.
     */
    private int Pageindex = 1;
    /**
     * Sent as Pagesize, while setPageSize and the cap in onNext use the literal 20 instead of this
     * field.
     */
    private int Pagesize = 20;
    @BindView(R.id.lv_physicalpromotion)
    AutoListView lv_gift;
    @BindView(R.id.none)
    RelativeLayout noneGift;
    @BindView(R.id.top)
    TextView top;
    /**
     * The adapter is built over this list, so pages are merged into it in place and
     * notifyDataSetChanged makes them visible.
     */
    private List<Promotion> gifts = new ArrayList<Promotion>();
    private GiftAdapter adapter;
    /**
     * Set by the load-more listener and cleared when the request ends. While it is set, replies
     * are appended and failures are reported through lv_gift.onLoadFail and a toast instead of the
     * page error state.
     */
    private boolean isLoadingMore = false;
    /**
     * Set by pull-to-refresh; a non-empty reply then replaces the list and calls
     * onRefreshComplete.
     */
    private boolean isRefresh = false;
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.physicalpromotion_layout, 3);
        setHeaderBar("已选择的实物促销");
        initializeData();
        initLinstener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initializeData() {
        // The empty view starts hidden and is shown only when a first load or a refresh returns no
        // promotions.
        noneGift.setVisibility(View.GONE);
        lv_gift.setPageSize(20);
        adapter = new GiftAdapter(mContext, gifts);
        lv_gift.setAdapter(adapter);
        DateForNet();
    }

    /**
     * Builds the request for the current Pageindex; the caller must set the mode flags first,
     * because the reply handler reads them.
     */
    private void DateForNet() {
        HashMap<String, String> pairs = new HashMap<>();
        pairs.put("Method", "GetMyPhysicalPromotion");
        pairs.put("SolvivoID", mApp.getUser_2().userid);
        pairs.put("Version", "v2.8.0");
        pairs.put("messagename", "Gethandler_GetMyPhysicalPromotion");
        pairs.put("Pageindex", "" + Pageindex);
        pairs.put("Pagesize", "" + Pagesize);
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(pairs),
                OkHttpConfiguration.getCacheHeader(pairs))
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
                        // onCompleted runs only after a stream that did not fail. onError clears
                        // the mode flags itself.
                        lv_gift.onComplete();
                        isLoadingMore = false;
                        isRefresh = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more keeps the rows already loaded and reports the failure
                        // on the list; other failures use the page error state.
                        if (isLoadingMore) {
                            lv_gift.onLoadFail();
                            toast(getResources().getString(R.string.net_error));
                        } else {
                            onExecuteProgressError();
                        }
                        isLoadingMore = false;
                        isRefresh = false;
                    }

                    @Override
                    public void onNext(String info) {
                        // getQuery is given Promotion with the tag "promotion" for the list and
                        // CommonResult with "root" for the bean; a null result is handled like a
                        // network failure in the last else branch.
                        Query<Promotion> result = XmlParserManager.getQuery(info, Promotion.class, "promotion", CommonResult.class, "root");
                        if (result != null) {
                            UtilsLog.i("PhysicalPromotion", "" + result);
                            onPostExecuteProgress();
                            if (result.getBean() != null) {
                                CommonResult commonResult = (CommonResult) result.getBean();
                                if ("1".equals(commonResult.issuccess)) {
                                    if (result.getList() != null && result.getList().size() > 0) {
                                        List<Promotion> tempPromotion = result.getList();
                                        if (isLoadingMore) {
                                            lv_gift.onLoadComplete();
                                            gifts.addAll(tempPromotion);
                                        } else if (isRefresh) {
                                            lv_gift.onRefreshComplete();
                                            gifts.clear();
                                            gifts.addAll(tempPromotion);
                                        } else {
                                            gifts.clear();
                                            gifts.addAll(tempPromotion);
                                        }
                                        // Pageindex is advanced only here, so an empty or failed
                                        // page asks for the same index next time. For example,
                                        // after pages 1 and 2 have loaded, the next load-more
                                        // sends Pageindex 3.
                                        Pageindex++;
                                        adapter.notifyDataSetChanged();
                                        // The count passed to setResultSize is capped at 20: a
                                        // reply of 25 items reports 20, and a reply of 7 items
                                        // reports 7.
                                        if (tempPromotion.size() > 20) {
                                            lv_gift.setResultSize(20);
                                        } else {
                                            lv_gift.setResultSize(tempPromotion.size());
                                        }
                                    } else {
                                        // An empty load-more page reports a result size of 0 and
                                        // shows a toast that the end has been reached, keeping the
                                        // rows already shown.
                                        if (isLoadingMore) {
                                            lv_gift.onLoadComplete();
                                            lv_gift.setResultSize(0);
                                            toast("已经到最后了");
                                        } else {
                                            // An empty first page or refresh replaces the list
                                            // with the empty view.
                                            lv_gift.setVisibility(View.GONE);
                                            noneGift.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // When issuccess is not "1", the handler only logs and shows
                                    // the server's errormessage, leaving the list unchanged.
                                    UtilsLog.i("PhysicalPromotion", commonResult.toString());
                                    toast("数据获取错误" + commonResult.errormessage);
                                }
                            } else {
                                onExecuteProgressError();
                                toast("数据获取错误，请稍后重试");
                            }
                        } else {
                            if (isLoadingMore) {
                                lv_gift.onLoadFail();
                                toast(getResources().getString(R.string.net_error));
                            } else {
                                onExecuteProgressError();
                            }
                        }
                    }
                });

    }

    private void initLinstener() {
        lv_gift.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The flag is set before DateForNet so that the reply is appended; Pageindex
                // already points at the next page.
                isLoadingMore = true;
                DateForNet();
            }
        });
        lv_gift.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Resetting to 1 makes the refresh fetch the first page again, and its reply
                // replaces the list.
                Pageindex = 1;
                DateForNet();
            }
        });
    }

    @Override
    protected void handleOnClickProgress() {
        // Retries with the current Pageindex and mode flags.
        DateForNet();
    }
}

/*
 * Shows the signed-in user's used coupons as a paged list, fetching pages of 20 from the
 * GetMyUsedCoupon service and parsing each XML reply into coupon rows plus a result header. The
 * coupons list is given to the adapter once and then cleared or appended in place, so
 * notifyDataSetChanged is enough to refresh the view. Every reply goes through one handler, and
 * isLoadingMore tells it whether the reply belongs to a first load or to a scroll load. On a first
 * load, failures show the page error state and an empty reply shows the empty view. On a scroll
 * load, the list footer is updated instead.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.decoration.adapter.VoucherAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.model.CommonResult;
import com.solvivo.decoration.app.mvp.order.decoration.model.UsedCoupon;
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

/**
 * 已选择的优惠券
 *
 */
public class CouponsOffseActivity extends BaseActivity {
    /**
     * 1-based page number sent to the server. It advances only after a reply that carries coupons,
     * so a retry after a failure asks for the same page again.
     */
    private int Pageindex = 1;
    private int Pagesize = 20;
    private VoucherAdapter adapter;
    /**
     * Shared by reference with the adapter, which is why it is mutated in place rather than
     * replaced.
     */
    private List<UsedCoupon> coupons = new ArrayList<UsedCoupon>();
    /**
     * Set by the list's load listener before a scroll request and cleared in onCompleted; it picks
     * the branch each callback takes.
     */
    private boolean isLoadingMore = false;
    private int offset = 0;
    @BindView(R.id.lv_coupon)
    AutoListView lv_coupon;
    @BindView(R.id.none)
    RelativeLayout noneCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.couponsoffseactivity_layout, 3);
        setHeaderBar("已选择的优惠券");
        initializeData();
        initLinstener();
    }

    private void initializeData() {
        noneCoupon.setVisibility(View.GONE);
        lv_coupon.setPageSize(20);
        lv_coupon.setRefrenshEnable(false);
        adapter = new VoucherAdapter(mContext, coupons);
        lv_coupon.setAdapter(adapter);
        DateForNet();
    }
    private void DateForNet() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Method", "GetMyUsedCoupon");
        params.put("SolvivoID", mApp.getUser_2().userid);
        params.put("Version", "v2.8.0");
        params.put("messagename", "Gethandler_GetMyUsedCoupon");
        params.put("Pageindex", "" + Pageindex);
        params.put("Pagesize", "" + Pagesize);
        // The parameter map is encrypted with buildDESMap and also used to build the cache header.
        // The call runs on the io scheduler and delivers its callbacks on the main thread, so
        // views are touched directly.
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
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
                        // On success onCompleted follows onNext, so the footer reset and flag
                        // reset happen only after the page has been handled.
                        lv_coupon.onComplete();
                        isLoadingMore = false;
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (isLoadingMore) {
                            lv_coupon.onLoadFail();
                            toast(R.string.net_error);
                        } else {
                            onExecuteProgressError();
                        }
                    }
                    @Override
                    public void onNext(String info) {
                        try {
                            // Coupon elements become UsedCoupon rows and the root element becomes
                            // a CommonResult header; a null result is treated like a network
                            // failure below.
                            Query<UsedCoupon> result = XmlParserManager.getQuery(info,UsedCoupon.class,
                                    "coupon", CommonResult.class, "root");
                            if(result!=null){
                                onPostExecuteProgress();
                                // issuccess must be "1". Any other value logs the header, shows
                                // its error message and closes the screen, even during a scroll
                                // load.
                                CommonResult commonResult = (CommonResult) result.getBean(); if ("1".equals(commonResult.issuccess)) {
                                    if(result.getList()!=null&&result.getList().size()>0){
                                        List<UsedCoupon> tempCoupons = result.getList();
                                        // A scroll load appends, while a first load or retry
                                        // clears first so the same page is not held twice.
                                        if (isLoadingMore) {
                                            lv_coupon.onLoadComplete();
                                            coupons.addAll(tempCoupons);
                                        } else {
                                            coupons.clear();
                                            coupons.addAll(tempCoupons);
                                        }
                                        // Example: a first reply with 20 coupons leaves 20 rows
                                        // and Pageindex 2; a scroll reply with 5 more gives 25
                                        // rows and Pageindex 3.
                                        Pageindex++;
                                        adapter.notifyDataSetChanged();
                                        // The count reported to the list is capped at 20, the page
                                        // size set in initializeData.
                                        if (tempCoupons.size() > 20) {
                                            lv_coupon.setResultSize(20);
                                        } else {
                                            lv_coupon.setResultSize(tempCoupons.size());
                                        }
                                    } else{
                                        // An empty scroll page finishes the footer with a result
                                        // size of 0 and a toast that the end is reached. Pageindex
                                        // stays unchanged.
                                        if (isLoadingMore) {
                                            lv_coupon.onLoadComplete();
                                            lv_coupon.setResultSize(0);
                                            toast("已经到最后了");
                                        } else {
                                            lv_coupon.setVisibility(View.GONE);
                                            noneCoupon.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }else{
                                    UtilsLog.i("UsedCoupons",commonResult.toString());
                                    toast("数据获取错误"+commonResult.errormessage);
                                    finish();
                                }
                            }else{
                                if (isLoadingMore) {
                                    lv_coupon.onLoadFail();
                                    toast(R.string.net_error);
                                } else {
                                    onExecuteProgressError();
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or cast failure shows the page error state, whatever
                            // isLoadingMore holds.
                            e.printStackTrace();
                            onExecuteProgressError();
                        }
                    }
                });
    }

    private void initLinstener() {
        lv_coupon.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Setting the flag before the request makes its reply append rather than replace
                // the list.
                isLoadingMore = true;
                DateForNet();
            }
        });
    }

    @Override
    protected void handleOnClickProgress() {
        // Re-requests the current Pageindex, which a failed attempt leaves unchanged.
        DateForNet();
    }
}

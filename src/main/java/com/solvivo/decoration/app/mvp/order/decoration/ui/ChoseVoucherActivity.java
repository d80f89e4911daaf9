/*
 * Shows the user's vouchers in a paged list, lets them pick at most one after the server validates
 * it against the order, and hands the pick back to the caller when a key is pressed. onCreate
 * reads the extras, wires the list and requests page 1. Each page response is appended to
 * all_voucherlist, and rows whose code matches chosedId are marked. adFooter then compares the
 * server's total with the loaded count to decide whether scrolling to the bottom should fetch the
 * next page. Tapping a row either deselects it locally or sends a validation request whose success
 * moves the selection, and onKeyDown packs the selection and hasClick into the activity result.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.decoration.adapter.MyChoseVoucherAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.model.JiaJuChoseVoucherListEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.JiajuChoseVoucherRootEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.YanzhengVoucherEntity;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.PageLoadingView40;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 家居代金券选择页
 */
public class ChoseVoucherActivity extends BaseActivity {
    @BindView(R.id.lv_voucher_list)
    AutoListView listview;
    public MyChoseVoucherAdapter adapter;
    private JiajuChoseVoucherRootEntity voucherRoot;
    /**
     * Holds only the rows of the most recent page response and is replaced on each response.
     */
    private ArrayList<JiaJuChoseVoucherListEntity> voucherList = new ArrayList<JiaJuChoseVoucherListEntity>();
    /**
     * Accumulates every page loaded so far; the adapter is built over it, and both item clicks and
     * validation index into it.
     */
    private ArrayList<JiaJuChoseVoucherListEntity> all_voucherlist = new ArrayList<JiaJuChoseVoucherListEntity>();
    /**
     * Code of the currently selected voucher, where an empty string means none; onKeyDown returns
     * voucher extras only while it is non-empty.
     */
    private String chosedId = "";
    private String orderId = "";
    private String paytypeId = "";
    private String earnestId = "";
    private String discountmoney = "";

    /**
     * Page that the next fillData call will request; adFooter advances it only after a page leaves
     * more vouchers on the server, so a failed page is requested again.
     */
    private int currentPage = 1;
    /**
     * True while the last list item is visible; set by onScroll and read when scrolling stops.
     */
    private boolean touchstate = false;
    /**
     * True while the server reports more vouchers than are loaded, or after a later page failed,
     * so that an idle scroll at the bottom starts another request.
     */
    private boolean auto_page;
    /**
     * Set once any row is tapped and returned to the caller so it can tell whether the user
     * interacted with the list.
     */
    private boolean hasClick = false;
    /**
     * Seeded from the chosedid extra and replaced by the code confirmed by each successful
     * validation; returned as the vouchercode extra.
     */
    private String voucherCode = "";
    /**
     * Guards against a second page request while one is in flight; cleared in onCompleted and onError.
     */
    private boolean isLoading = false;
    @BindView(R.id.iv_voucher_no)
    ImageView iv_voucher_no;
    @BindView(R.id.tv_cvNo)
    TextView tv_cvNo;
    @BindView(R.id.rll_load_progress)
    RelativeLayout rll_load_progress;
    private String payaccount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.chosevoucheractivity_layout, 3);
        setHeaderBarIcon("请选择优惠券", R.drawable.chose_voucher_header, 0);
        Analytics.showPageView(UtilsLog.GA + "列表-支付选择优惠券列表页");
        // fetchIntents runs first so chosedId is set before the page 1 response marks the matching
        // row, and initView runs before fillData so the list exists when rows arrive.
        fetchIntents();
        initView();
        fillData();
        setMoreView();
    }

    /**
     * Requests page currentPage of the user's voucher list, ten rows per page, and merges the
     * result into all_voucherlist. The user id goes both inside the parameter string and at the
     * top level when a user is present; otherwise it is omitted from both.
     */
    private void fillData() {
        HashMap<String, String> jMap = new HashMap<>();
        if (SolvivoApp.getSelf().getUser_2() != null) {
            jMap.put("SolviVoId", SolvivoApp.getSelf().getUser_2().userid);
        }
        jMap.put("PageIndex", currentPage + "");
        jMap.put("PageSize", "10");
        String j = StringUtils.getUrlJsonString(jMap);

        HashMap<String, String> map = new HashMap<>();
        if (SolvivoApp.getSelf().getUser_2() != null) {
            map.put("SolviVoId", SolvivoApp.getSelf().getUser_2().userid);
        }
        map.put("Method", "GetVoucherList");
        map.put("messagename", "GetHandler_GetVoucherList");
        map.put("Version", "v2.3.0");
        map.put("parameter", j);
        // The request runs on the io scheduler while every callback below runs on the main thread,
        // where the fields and views are updated.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The full-page progress view appears only for the first page; later pages
                        // use the footer animation started in handleOnClickMoreView.
                        if (currentPage == 1)
                            onPreExecuteProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        // A later page failing re-enables auto_page so the next idle scroll
                        // retries the same currentPage; a page 1 failure shows the error view,
                        // whose retry is handleOnClickProgress.
                        if (currentPage != 1) {
                            auto_page = true;
                            onScrollMoreViewFailed();
                        } else {
                            onExecuteProgressError();
                        }
                    }

                    @Override
                    public void onNext(String response) {
                        // Parses the response into voucher rows plus a root bean carrying the
                        // total vouchercount; a null result is handled below the same way as a
                        // network error.
                        Query<JiaJuChoseVoucherListEntity> voucherListTemp = XmlParserManager.getQuery(response, JiaJuChoseVoucherListEntity.class, "voucher", JiajuChoseVoucherRootEntity.class, "root");
                        if (voucherListTemp != null) {
                            voucherList = voucherListTemp.getList();
                            voucherRoot = (JiajuChoseVoucherRootEntity) voucherListTemp.getBean();
                            if (voucherList != null && voucherList.size() > 0) {
                                for (JiaJuChoseVoucherListEntity voucherEntity : voucherList) {
                                    // Codes from the server are trimmed before comparison, so a
                                    // code with surrounding spaces still matches the selection
                                    // passed in.
                                    if (chosedId.equals(voucherEntity.vouchercode.trim())) {
                                        //判断哪个是已经选中过的
                                        voucherEntity.isChoose = 1;
                                    } else {
                                        voucherEntity.isChoose = 0;
                                    }
                                }
                                // Appending keeps the rows of earlier pages at the same indices,
                                // so item positions stay valid across loads.
                                all_voucherlist.addAll(voucherList);
                                // Page 1 creates the adapter and attaches it; later pages only
                                // notify it, since it is already showing all_voucherlist.
                                if (currentPage == 1) {
                                    onPostExecuteProgress();
                                    adapter = new MyChoseVoucherAdapter(mContext, all_voucherlist);
                                    // For example, with vouchercount 25 and 10 rows loaded,
                                    // adFooter keeps the footer and moves currentPage to 2.
                                    adFooter(Integer.valueOf(voucherRoot.vouchercount), all_voucherlist, listview);
                                    listview.setAdapter(adapter);
                                } else {
                                    adFooter(Integer.valueOf(voucherRoot.vouchercount), all_voucherlist, listview);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty first page switches to the no-voucher state, while an
                                // empty later page changes nothing.
                                if (currentPage == 1) {
                                    dealLoadingNoData();
                                }
                            }
                        } else {
                            if (currentPage != 1) {
                                auto_page = true;
                                onScrollMoreViewFailed();
                            } else {
                                onExecuteProgressError();
                            }
                        }
                    }
                });
    }

    /**
     * Reads the payment amount that validation later sends, and wires paging to scrolling and
     * selection to item taps.
     */
    private void initView() {
        payaccount = getIntent().getStringExtra("payaccount");
        listview = (AutoListView) findViewById(R.id.lv_voucher_list);
        // Padding is given in raw pixels, so its visual width depends on screen density.
        listview.setPadding(9, 0, 9, 0);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A new page is requested only when scrolling has stopped at the end of the list,
                // no request is in flight and paging is enabled. isLoading is set before the
                // request, so further idle events do nothing until a callback clears it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && touchstate && !isLoading) {
                    if (auto_page) {
                        isLoading = true;
                        handleOnClickMoreView();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // touchstate ends up true only when the first visible index plus the visible count
                // reaches the total item count, that is, when the last item, any footer included,
                // is on screen.
                touchstate = false;
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    touchstate = true;
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hasClick = true;
                UtilsLog.i("daxiao", position + "");
                UtilsLog.i("daxiao", id + "*****");
                Analytics.trackEvent(UtilsLog.GA + "列表-支付选择优惠券列表页", "点击", "某一优惠券展示信息模块");
                // List positions are one ahead of all_voucherlist indices, so position - 1 selects
                // the row. Tapping the selected row clears the selection locally without a
                // request; voucherCode and discountmoney keep their values but are not returned
                // while chosedId is empty.
                if (chosedId.equals(all_voucherlist.get(position - 1).vouchercode)) {
                    chosedId = "";
                    all_voucherlist.get(position - 1).isChoose = 0;
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other row is marked only after the server accepts it.
                    VoucherYanzhengRequest(position - 1);
                }
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    protected void handleOnClickMoreView() {
        // Switches the footer to its loading state before fetching the page held in currentPage.
        TextView tv_more_text = (TextView) more.findViewById(R.id.tv_more_text);
        PageLoadingView40 plv_loading_more = (PageLoadingView40) more
                .findViewById(R.id.plv_loading_more);
        plv_loading_more.startAnimation();
        plv_loading_more.setVisibility(View.VISIBLE);
        tv_more_text.setText("正在加载更多优惠券...");
        // Exceptions thrown while building the request are printed and not rethrown.
        try {
            fillData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchIntents() {
        // orderId falls back to "0" when the extra is absent, chosedId and voucherCode change only
        // for a non-empty chosedid extra, and paytypeId and earnestId may end up null.
        orderId = getIntent().getStringExtra("jiajuOrderid") == null ? "0"
                : getIntent().getStringExtra("jiajuOrderid");
        if (!StringUtils.isNullOrEmpty(getIntent().getStringExtra("chosedid"))) {
            chosedId = getIntent().getStringExtra("chosedid");
            voucherCode = chosedId;
        }
        if (!StringUtils.isNullOrEmpty(getIntent().getStringExtra("jine"))) {
            discountmoney = getIntent().getStringExtra("jine");
        }
        paytypeId = getIntent().getStringExtra("paytypeid");
        earnestId = getIntent().getStringExtra("earnestId");
    }

    /**
     * Decides from the server total whether more pages remain. Example: count 25 with 10 rows
     * loaded adds the footer, enables paging and moves currentPage to 2; after the third page 25
     * rows are loaded, so the footer is removed and paging stops.
     */
    private <T> void adFooter(int count, List<T> t, ListView view) {
        if (count > t.size()) {
            // The footer is added only when none is attached, and removing it first keeps it from
            // being attached twice; adding it as not selectable keeps taps on it from reaching
            // onItemClick.
            if (view.getFooterViewsCount() <= 0 && more != null) {
                more.setBackgroundColor(Color.parseColor("#ffeeeeee"));
                view.removeFooterView(more);
                view.addFooterView(more, null, false);
            }
            auto_page = true;
            currentPage++;
        } else {
            if (view.getFooterViewsCount() > 0 && more != null) {
                view.removeFooterView(more);
            }
            auto_page = false;
        }
    }

    /**
     * 点击一个优惠券时，去验证是否可用 整个界面只能有一个选中的优惠券
     */
    private void VoucherYanzhengRequest(final int position) {
        // Asks the server whether the row at this index of all_voucherlist can be used for this
        // order, sending the order, pay type, earnest id, amount and a device token. A user from
        // getUser_2() must be present here, unlike in fillData.
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
        jMap.put("Vouchercode", all_voucherlist.get(position).vouchercode);
        jMap.put("OrderID", orderId);
        jMap.put("PayTypeID", paytypeId);
        jMap.put("EarnestID", earnestId);
        jMap.put("PayAmount", payaccount);
        jMap.put("AppVersion", "1");
        // The token comes from Apn.imei, otherwise from TelephonyManager.getDeviceId(), and is
        // left out when both are empty.
        if (StringUtils.isNullOrEmpty(Apn.imei)) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String device_imei = tm.getDeviceId();
            if (!StringUtils.isNullOrEmpty(device_imei)) {
                jMap.put("Token", device_imei);
            }
        } else {
            jMap.put("Token", Apn.imei);
        }
        String j = StringUtils.getUrlJsonString(jMap);

        HashMap<String, String> map = new HashMap<>();
        map.put("Method", "VoucherValidate");
        map.put("Version", "v2.3.0");
        map.put("messagename", "Gethandler_VoucherValidate");
        map.put("parameter", j);
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // Completion refreshes the list after onNext changed the isChoose flags;
                        // an error only shows a toast and leaves the flags untouched.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(R.string.net_error);
                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            YanzhengVoucherEntity mYanzhengVoucherEntity = XmlParserManager.getBean(response, YanzhengVoucherEntity.class);
                            // Only an issuccess of "1" counts as accepted; any other value shows
                            // the server's errormessage.
                            if (!StringUtils.isNullOrEmpty(mYanzhengVoucherEntity.issuccess) && mYanzhengVoucherEntity.issuccess.equals("1")) {
                                // Clears the previous choice first so that at most one row has
                                // isChoose set.
                                if (!StringUtils.isNullOrEmpty(chosedId)) {
                                    for (JiaJuChoseVoucherListEntity entity : all_voucherlist) {
                                        if (chosedId.equals(entity.vouchercode.trim())) {
                                            //判断哪个是已经选中过的
                                            entity.isChoose = 0;
                                            chosedId = "";
                                        }
                                    }
                                }
                                // The code returned by the server, not the tapped row's code,
                                // becomes the selection; if it is empty, chosedId stays cleared.
                                voucherCode = mYanzhengVoucherEntity.vouchercode;
                                if (!StringUtils.isNullOrEmpty(voucherCode)) {
                                    chosedId = voucherCode;
                                }
                                all_voucherlist.get(position).isChoose = 1;
                                discountmoney = mYanzhengVoucherEntity.discountmoney;
                            } else {
                                toast(mYanzhengVoucherEntity.errormessage);
                            }
                        } catch (Exception e) {
                            // An exception here, such as from a null bean, is printed and not
                            // rethrown, so onCompleted still refreshes the list.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 打开优惠券使用规则页
     */
    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        Analytics.trackEvent(UtilsLog.GA + "列表-支付选择优惠券列表页", "点击", "优惠券使用规则按钮");
        Intent intent = new Intent(this, JiaJuVoucherGuizeActivity.class);
        startActivityForAnima(intent);
    }

    /**
     * 重新加载事件
     */
    @Override
    protected void handleOnClickProgress() {
        // Resets to page 1 so the next response shows the full-page progress and builds the
        // adapter afresh.
        currentPage = 1;
        fillData();
    }

    /**
     * Sets the result on every key press, not only back, and always with RESULT_OK. The jine,
     * vouchercode and chosedid extras are added only while a selection exists, and hasClick is
     * always added. The base class then handles the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent = new Intent();
        if (!StringUtils.isNullOrEmpty(chosedId)) {
            intent.putExtra("jine", discountmoney).putExtra("vouchercode", voucherCode).putExtra("chosedid", chosedId).putExtra("hasClick", hasClick);
            setResult(RESULT_OK, intent);
        } else {
            intent.putExtra("hasClick", hasClick);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the loading indicator, then reuses the progress container to show the empty-state
     * image and text.
     */
    public void dealLoadingNoData() {
        onPostExecuteProgress();
        rll_load_progress.setVisibility(View.VISIBLE);
        iv_voucher_no.setVisibility(View.VISIBLE);
        tv_cvNo.setText("亲，您暂时没有可使用的\n线上支付优惠券哦");
    }
}

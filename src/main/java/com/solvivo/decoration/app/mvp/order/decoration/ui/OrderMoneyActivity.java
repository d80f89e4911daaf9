/*
 * Shows an order's total amount and a breakdown list of the amounts that make it up. onCreate
 * reads orderId and orderType from the intent, then creates the presenter and the list adapter
 * over the shared orderAmounts list, and sends the request. The presenter answers through the
 * three Result callbacks. These callbacks drive the base class's progress states and fill the
 * header text and the list.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.decoration.adapter.OrderMoneyAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.model.MyOrderAmountBean;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderAmount;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.OrderMoneyActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.OrderMoneyActivityView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderMoneyActivity extends BaseActivity implements OrderMoneyActivityView {

    @BindView(R.id.ll_orderamount)
    LinearLayout ll_orderamount;
    @BindView(R.id.tv_ordermon)
    TextView tv_ordermon;
    @BindView(R.id.lv_list)
    MyListView lv_list;
    private String orderid;
    private String orderType;
    /**
     * The adapter is built over this same list object, so the list is refilled in place with clear
     * and addAll rather than replaced.
     */
    private ArrayList<OrderAmount> orderAmounts = new ArrayList<OrderAmount>();
    private OrderMoneyAdapter adapter;
    private OrderMoneyActivityPresenterImpl orderMoneyActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.ordermoneyactivity_layout, 3);
        setHeaderBar("订单总金额");
        setPageId("page1052");

        orderid = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        initializeData();
    }

    private void initializeData() {

        orderMoneyActivityPresenter = new OrderMoneyActivityPresenterImpl(this);
        adapter = new OrderMoneyAdapter(this, orderAmounts);
        lv_list.setAdapter(adapter);
        DateForNet();
    }

    /**
     * Collects the request parameters and passes them through RetrofitManager.buildDESMap to the
     * presenter; it is also the retry path.
     */
    private void DateForNet() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("messagename", "Gethandler_GetMyOrderAmount");
        params.put("Method", "GetMyOrderAmount");
        // SolvivoID is sent only when a user is logged in. The request is still sent without it.
        if (mApp.getUser_2() != null) {
            params.put("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);
        }
        params.put("OrderID", orderid);
        params.put("version", "v2.8.0");
        orderMoneyActivityPresenter.RequestOrderMoney(RetrofitManager.buildDESMap(params));
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Re-sends the same request after the base class's own handling.
        DateForNet();
    }

    @Override
    public void ResultOrderMoneySuccess(MyOrderAmountBean myInfo, List<OrderAmount> info) {
        onPostExecuteProgress();
        // The total is set before the list check, so it shows even when info is null or empty.
        tv_ordermon.setText(StringUtils.parsemoney3(myInfo.amount, mContext, R.style.text12));
        // A null or empty list leaves the rows from any earlier response in place rather than
        // clearing them.
        if (info != null && info.size() > 0) {
            orderAmounts.clear();
            orderAmounts.addAll(info);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void ResultOrderMoneyFailure(String errorStr) {
        onExecuteProgressError();
        // It hides the whole amount block when the request fails.
        ll_orderamount.setVisibility(View.GONE);
    }

    @Override
    public void ResultOrderMoneyProgress() {
        // Puts the page into the base class's loading state while the presenter's request is
        // pending.
        onPreExecuteProgress();
    }
}

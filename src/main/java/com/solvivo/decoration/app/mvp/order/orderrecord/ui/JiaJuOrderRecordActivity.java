/*
 * Screen that shows the history of one order as a vertical list. onCreate sets up the list, reads
 * the order id from the launching intent, then asks the presenter for records. Results come back
 * through the three view callbacks, which drive the base activity's progress states. The adapter
 * and the screen share one list instance, which is refilled only when a load succeeds with a
 * non-empty result.
 */
package com.solvivo.decoration.app.mvp.order.orderrecord.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.orderrecord.adapter.OrderRecordAdapter;
import com.solvivo.decoration.app.mvp.order.orderrecord.model.bean.OrderRecord;
import com.solvivo.decoration.app.mvp.order.orderrecord.model.bean.OrderRecordEntity;
import com.solvivo.decoration.app.mvp.order.orderrecord.presenter.OrderRecordPresenterImpl;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JiaJuOrderRecordActivity extends BaseActivity implements OrderRecordView{
    @BindView(R.id.orderrecord_recyclerview)
    RecyclerView orderrecord_recyclerview;
    private OrderRecordPresenterImpl orderRecordPresenterImpl;
    private LinearLayoutManager linearLayoutManager;
    private OrderRecordAdapter adapter;
    private String OrderId;
    private List<OrderRecord> orderRecordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_order_record, 3);
        setHeaderBar("订单记录");

        // Order matters: initView must create the presenter and initData must read OrderId before
        // the request is built.
        initView();
        initData();
        getDataFromNet();
    }

    private void initView() {
        orderRecordPresenterImpl = new OrderRecordPresenterImpl(this);
        linearLayoutManager = new LinearLayoutManager(this);
        // The adapter gets the same list object that loadSuccess later clears and refills.
        adapter = new OrderRecordAdapter(this, orderRecordList);
        orderrecord_recyclerview.setAdapter(adapter);
        orderrecord_recyclerview.setHasFixedSize(true);
        orderrecord_recyclerview.setLayoutManager(linearLayoutManager);
        //设置Item增加、移除动画
        orderrecord_recyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
        // getStringExtra returns null when the intent has no "OrderId" extra, and that null is
        // then put into the request map.
        OrderId = getIntent().getStringExtra("OrderId");
    }

    public void getDataFromNet() {
        HashMap<String, String> map = new HashMap<String, String>();
        // SolvivoId is sent only when a user is logged in; otherwise the request goes out without
        // it.
        if (mApp.getUser_2() != null) {
            String userID = SolvivoApp.getSelf().getUser_2().userid;
            map.put("SolvivoId", userID);
        }
        map.put("messagename", "Gethandler_OrderInfoList");
        map.put("Method", "OrderInfoList");
        map.put("Version", "v3.4.0");
        map.put("OrderId", OrderId);
        // The plain map goes through RetrofitManager.buildDESMap first, so the presenter receives
        // only the map that call returns.
        orderRecordPresenterImpl.netOrderRecord(RetrofitManager.buildDESMap(map));
    }

    // 出错时点击页面重新加载数据
    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Retry path: after the base class handles the tap, the same request is rebuilt and sent
        // again.
        getDataFromNet();
    }

    @Override
    public void loadStart() {
        onPreExecuteProgress();
    }

    @Override
    public void loadSuccess(Query<OrderRecord> result) {
        // Only a null result counts as an error. A non-null result ends the progress state even
        // when issuccess is not "1" or the list is empty, and in that case the shown list is left
        // as it was.
        if (result != null) {
            onPostExecuteProgress();
            if ("1".equals(((OrderRecordEntity) result.getBean()).issuccess) && result.getList() != null && result.getList().size() > 0) {
                orderRecordList.clear();
                orderRecordList.addAll(result.getList());
                adapter = new OrderRecordAdapter(this, orderRecordList);
                orderrecord_recyclerview.setAdapter(adapter);
            }
        } else {
            onExecuteProgressError();
        }
    }

    @Override
    public void loadFailure(String failMsg) {
        onExecuteProgressError();
    }
}

/*
 * Links the order record screen to its model: netOrderRecord passes the request map to the model
 * with this presenter as listener. The model's start, success and failure callbacks are then
 * handed to the view unchanged. Apart from the two references, the presenter keeps no state and
 * does not filter results.
 */
package com.solvivo.decoration.app.mvp.order.orderrecord.presenter;

import com.solvivo.decoration.app.mvp.order.orderrecord.model.OrderRecordModelImpl;
import com.solvivo.decoration.app.mvp.order.orderrecord.model.bean.OrderRecord;
import com.solvivo.decoration.app.mvp.order.orderrecord.ui.OrderRecordView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

public class OrderRecordPresenterImpl implements OrderRecordPresenter, OrderRecordModelImpl.RecordResultListener {
    private OrderRecordView orderRecordView;  // View接口
    private OrderRecordModelImpl orderRecordModelImpl;

    public OrderRecordPresenterImpl(OrderRecordView orderRecordView) {
        this.orderRecordView = orderRecordView;
        // Each presenter builds its own model instance.
        orderRecordModelImpl = new OrderRecordModelImpl();
    }

    @Override
    public void netOrderRecord(HashMap<String, String> map) {
        orderRecordModelImpl.getOrderRecord(map, this);
    }

    @Override
    public void loadStart() {
        orderRecordView.loadStart();
    }

    @Override
    public void getOrderRecordSuccess(Query<OrderRecord> result) {
        orderRecordView.loadSuccess(result);
    }

    @Override
    public void getOrderRecordFailure(String failMsg) {
        orderRecordView.loadFailure(failMsg);
    }

}

/*
 * Callbacks the order record screen implements: load start, success with the parsed query result,
 * and failure with a message.
 */
package com.solvivo.decoration.app.mvp.order.orderrecord.ui;

import com.solvivo.decoration.app.mvp.order.orderrecord.model.bean.OrderRecord;
import com.solvivo.decoration.app.other.entity.Query;

public interface OrderRecordView {

    void loadStart();

    void loadSuccess(Query<OrderRecord> result);

    void loadFailure(String failMsg);
}

/*
 * Progress, success and failure callbacks for loading one order's payment detail.
 */
package com.solvivo.decoration.app.mvp.order.decoration.view;

import com.solvivo.decoration.app.mvp.order.decoration.model.OrderDetailEntity;

public interface OrderDetailActivityView {

    void ResultPayDetailProgress( );

    void ResultPayDetailSuccess(OrderDetailEntity result);

    void ResultPayDetailFailure(String error);

}

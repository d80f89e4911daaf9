/*
 * Callbacks for a checkout screen, covering four requests: whether a pay password is set,
 * confirming payment, checking order state and loading pay details. Each request has a Start, a
 * Success that receives the parsed result, and a Failure that receives an error message string.
 */
package com.solvivo.decoration.app.mvp.order.decoration.view;

import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.CreatePayDetailInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.MakeSurePayBackInf;
import com.solvivo.decoration.app.mvp.order.decoration.entity.OrderState;
import com.solvivo.decoration.app.other.entity.Query;

public interface CheckStandActivityView {


    void ResultUserPayPasswordIsSetStart();

    void ResultUserPayPasswordIsSetSuccess(MyMoneyBaseInfo payPasswordIsSet);

    void ResultUserPayPasswordIsSetFailure(String error);


    void ResultMakeSurePayStart();

    void ResultMakeSurePaySuccess(Query<MakeSurePayBackInf> result);

    void ResultMakeSurePayFailure(String error);


    void ResultCheckOrderStateStart();

    void ResultCheckOrderStateSuccess(Query<OrderState> result);

    void ResultCheckOrderStateFailure(String error);


    void ResultGetInformationStart();

    void ResultGetInformationSuccess(Query<CreatePayDetailInfo> result);

    void ResultGetInformationFailure(String error);
}

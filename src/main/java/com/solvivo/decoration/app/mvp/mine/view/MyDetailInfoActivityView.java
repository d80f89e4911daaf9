/*
 * Callback contract a presenter uses to report sign-in, sign-in detail, voucher and balance
 * requests to a user detail screen. Each success callback carries a typed payload and each failure
 * callback carries a message.
 */
package com.solvivo.decoration.app.mvp.mine.view;

import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.mine.model.MyVoucherEntitiy;
import com.solvivo.decoration.app.mvp.mine.model.SignInStatusInfo;
import com.solvivo.decoration.app.mvp.mine.model.UserSignInfo;

public interface MyDetailInfoActivityView {
    // 签到的请求
    void ResultSignInSuccess(UserSignInfo signInInfo);

    void ResultSignInFailure(String message);

    /**
     * Sign-in is the only request in this interface that has a progress callback.
     */
    void ResultSignInProgress();

    // 签到详情的请求
    void ResultSignInDetailSuccess(SignInStatusInfo info);

    void ResultSignInDetailFailure(String message);

    // 代金券的请求
    void ResultDiscountCouponSuccess(MyVoucherEntitiy myVoucherEntitiy);

    void ResultDiscountCouponFailure(String message);

    // 我的余额相关的请求
    void ResultCaninMyMoneySuccess(MyMoneyBaseInfo info);

    /**
     * The balance group has two success callbacks, one for base info and one for full balance
     * info, and both share the single failure callback below.
     */
    void ResultMyMoneySuccess(MyMoneyInfo myMoneyInfo);

    void ResultMyMoneyFailure(String message);
}

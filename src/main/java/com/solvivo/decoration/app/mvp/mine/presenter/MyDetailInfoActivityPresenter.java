/*
 * Declares the requests a presenter of this screen accepts: a shake on a view with a rotation, a
 * height computed from a view and a string, two navigation calls taking a Context, and five calls
 * taking a string parameter map.
 */
package com.solvivo.decoration.app.mvp.mine.presenter;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

public interface MyDetailInfoActivityPresenter {

    void RequestShakeAnim(View view_shake, int rotation);

    void RequestGetIsUserCanEnter(HashMap<String, String> map);

    void RequestMyMoney(HashMap<String, String> map);

    void RequestDiscountCoupon(HashMap<String, String> map);

    void RequestToIntegralShop(Context mContext, int i);

    void RequestOpaqueLayerHeight(View rl1, String mWeixinQQID);

    void RequestjumpWebActiviy(Context context, String url, String titile, String baoxiutehui, String id);

    void RequestSignIn(HashMap<String, String> params);

    void RequestSignInDetail(HashMap<String, String> params);

}

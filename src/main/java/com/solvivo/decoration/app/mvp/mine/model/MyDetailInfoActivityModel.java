/*
 * Declares a detail-screen model with five requests that send a parameter map and report through
 * MyDetailInfoActivityModelImpl.OnResultListener. It also declares helpers that take a View for
 * animation or layout and a Context for navigation.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

public interface MyDetailInfoActivityModel {

    void MyMoneyRequest(HashMap<String, String> map, MyDetailInfoActivityModelImpl.OnResultListener lisenter);

    /**
     * Takes the distance as text and has no listener, so nothing comes back to the caller.
     */
    void OpaqueLayerHeightRequest(View view, String distance);


    void GetIsUserCanEnterRequest(HashMap<String, String> map, MyDetailInfoActivityModelImpl.OnResultListener lisenter);

    void jumpWebActiviyRequest(Context context, String from, String title, String ext, String ext2);

    /**
     * flag is a plain int whose meaning is set by the implementation.
     */
    void ToIntegralShopRequest(Context context, int flag);

    void DiscountCouponRequest(HashMap<String, String> map, MyDetailInfoActivityModelImpl.OnResultListener lisenter);

    void ShakeAnimRequest(View view, int duration);


    void SignInRequest(HashMap<String, String> map, MyDetailInfoActivityModelImpl.OnResultListener lisenter);

    void SignInDetailRequest(HashMap<String, String> map, MyDetailInfoActivityModelImpl.OnResultListener lisenter);
}

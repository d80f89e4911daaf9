/*
 * Declares a detail-screen model with five requests that take a parameter map and answer through
 * MyDetailInfoActivity2ModelImpl.OnResultListener. It also declares three group-join helpers that
 * are driven by a Context or an Activity.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public interface MyDetailInfoActivity2Model {

    void GetCouponQrCodeDataRequest(HashMap<String, String> map, MyDetailInfoActivity2ModelImpl.OnResultListener lisenter);

    void GetCouponDataInstanceRequest(HashMap<String, String> map, MyDetailInfoActivity2ModelImpl.OnResultListener lisenter);

    void AskIsHfRequest(HashMap<String, String> map, MyDetailInfoActivity2ModelImpl.OnResultListener lisenter);

    void JlpIsHfRequest(HashMap<String, String> map, MyDetailInfoActivity2ModelImpl.OnResultListener lisenter);

    void SqIsHfRequest(HashMap<String, String> map, MyDetailInfoActivity2ModelImpl.OnResultListener lisenter);

    /**
     * Answers through the listener at once, with no network call.
     */
    void showQQgroupRequest(Context context, MyDetailInfoActivity2ModelImpl.OnResultListener lisenter);

    /**
     * Takes no listener; outcomes appear only as toasts or as the opened join screen.
     */
    void getQQgroupKeyRequest(Context context);

    void joinQQGroupRequest(Activity context, String key);

}

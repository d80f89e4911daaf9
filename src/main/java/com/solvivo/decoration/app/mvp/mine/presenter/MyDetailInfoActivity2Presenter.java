/*
 * Declares the requests a presenter of this screen accepts: five calls taking a string parameter
 * map, two taking a Context, and one taking an Activity with a key string.
 */
package com.solvivo.decoration.app.mvp.mine.presenter;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public interface MyDetailInfoActivity2Presenter {

    void RequestGetCouponQrCodeData(HashMap<String, String> map);

    void RequestGetCouponDataInstance(HashMap<String, String> map);

    void RequestJlpIsHf(HashMap<String, String> map);

    void RequestSqIsHf(HashMap<String, String> map);

    void RequestAskIsHf(HashMap<String, String> map);

    void RequestshowQQgroup(Context context);

    void RequestgetQQgroupKey(Context mContext);

    void RequestjoinQQGroup(Activity context,String key);

}

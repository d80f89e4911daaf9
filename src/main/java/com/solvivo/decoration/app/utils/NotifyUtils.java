/*
 * Sends a GetTaskViewData request for the task named in a push entity, and ignores the reply. The
 * request carries the current user's id, name and phone when a user is present, plus a device
 * token and a fixed platform value. RetrofitManager encrypts the parameter map with buildDESMap,
 * and the same map is used to build cache headers. The call runs on an io thread, and the empty
 * observer drops every result, including errors.
 */
package com.solvivo.decoration.app.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.third.umpush.NoifyEntity;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推送消息
 */
public class NotifyUtils {
    public static void judgeNoifyEntity(Context context,NoifyEntity order) {
        // No request is sent for a null entity or for a TaskID that is empty or "0".
        if (order == null || StringUtils.isNullOrEmpty(order.TaskID) || "0".equals(order.TaskID)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_GetTaskViewData");
        map.put("Method", "GetTaskViewData");
        map.put("version", "v2.5.0");
        map.put("TaskID", order.TaskID);
        // The user fields are added only when the app has a user with a non-empty userid.
        // Otherwise SolvivoID is "0" and name and phone are left out.
        if (SolvivoApp.getSelf().getUser_2() != null && !StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid)) {
            map.put("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);
            map.put("SolvivoName", SolvivoApp.getSelf().getUser_2().username);
            map.put("Phone", SolvivoApp.getSelf().getUser_2().mobilephone);
        } else {
            map.put("SolvivoID", "0");
        }
        // Token prefers the cached Apn.imei and falls back to the TelephonyManager device id. If
        // both are empty, no Token key is sent.
        if (StringUtils.isNullOrEmpty(Apn.imei)) {
            TelephonyManager phone = (TelephonyManager) SolvivoApp.getSelf().getSystemService(Context.TELEPHONY_SERVICE);
            String device_imei = phone.getDeviceId();
            if (!StringUtils.isNullOrEmpty(device_imei))
                map.put("Token", device_imei);
        } else {
            map.put("Token", Apn.imei);
        }
        map.put("Platform", "1");

        try {
            // Exceptions thrown while building the call are caught below. Failures during the
            // request reach onError, which discards them.
            RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(String s) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

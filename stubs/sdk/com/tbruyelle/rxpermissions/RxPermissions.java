// Stands in for rxpermissions 0.9 (RxJava 1): answers from Android's permission check, asks for those missing.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true when all are granted; otherwise false, and the system is asked for them. */
    public Observable<Boolean> request(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                // Emits false at once, before the dialog is answered; rxpermissions emits the
                // user's answer instead.
                ActivityCompat.requestPermissions(activity, permissions, 0);
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}

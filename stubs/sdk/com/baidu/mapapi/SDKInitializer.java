// Stands in for Baidu map SDK's SDKInitializer: keeps the application context the map classes use.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("SDKInitializer.initialize was not called");
        return context;
    }
}

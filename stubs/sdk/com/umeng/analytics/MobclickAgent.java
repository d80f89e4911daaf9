// Stands in for Umeng analytics' MobclickAgent: takes each page and event, logs it, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.social.UMPlatformData;

import java.util.Map;

public class MobclickAgent {
    private static void log(String what) {
        Log.d("MobclickAgent", what);
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        log("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        log("pageEnd " + page);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("event " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        log("event " + eventId + " " + map + " " + value);
    }

    public static void onProfileSignIn(String id) {
        log("signIn " + id);
    }

    public static void onProfileSignIn(String provider, String id) {
        log("signIn " + provider + " " + id);
    }

    public static void onProfileSignOff() {
        log("signOff");
    }

    public static void onSocialEvent(Context context, UMPlatformData data) {
        log("social " + data.media);
    }

    /**
     * Ignored; resumes and pauses are logged whatever track is.
     */
    public static void openActivityDurationTrack(boolean track) {
    }

    /**
     * Ignored; no crash is caught here, while Umeng's agent catches them unless this is false.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}

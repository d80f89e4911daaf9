// Stands in for Umeng push's PushAgent: registers at once with a device token kept in the app's preferences; no pushes arrive.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final TagManager tagManager = new TagManager();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private int displayNumber, playSound;
    private int[] noDisturb;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
        // The token is made once and kept, so every register and getRegistrationId gives the same
        // one until the app's data is cleared; onFailure is never called.
        if (!sp.contains("token")) sp.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
        final String token = sp.getString("token", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public String getRegistrationId() {
        return context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE).getString("token", "");
    }

    public void onAppStart() {
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        // Stored only; with no pushes arriving, neither handler is ever called.
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNumber = number;
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        noDisturb = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public void setNotificationPlaySound(int mode) {
        playSound = mode;
    }
}

/*
 * Helpers around login: building the intent that opens LoginActivity, closing a screen with
 * RESULT_OK, and the steps that follow a successful login.
 */
package com.solvivo.decoration.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.login.ui.LoginActivity;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.ChatService;
import com.solvivo.decoration.app.other.im.PushMessageService;

import java.util.HashMap;

public class ApartmentStyle {

	public static  Intent jumpLogin(Context mContext,int fromType) {
		Intent intent = new Intent();
		intent.setClass(mContext, LoginActivity.class);
		intent.putExtra("fromType", fromType);
		return intent;
	}
	
	/**
	 * Every branch sets RESULT_OK and finishes the activity; StringUtils.isUserExists is only
	 * evaluated when fromType is not 0.
	 */
	public  static  void  whetherJump(String fileName,BaseActivity activity,int fromType) {
		if (fromType == 0) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			if (StringUtils.isUserExists(fileName, activity)) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		}
	}

	/**
	 * The push service starts, the user is saved and the chat service starts before the account is
	 * set, and the mobile-phone account path is preferred when a phone number is present.
	 */
	public static void  successfulDataSet(User result,BaseActivity activity,SolvivoApp mApp) {
		// 启动推送服务
		startPushService(activity);
		mApp.saveUser(result);
		activity.startService(new Intent(activity, ChatService.class));
		// The map starts empty, and whether mobilephone is null or empty decides which SolvivoApp
		// account method receives it.
		HashMap<String, String> map = new HashMap<String, String>();
		if (!StringUtils.isNullOrEmpty(result.mobilephone)) {
			SolvivoApp.getSelf().setPhoneAccount(result, map);
		} else {
			SolvivoApp.getSelf().setAccount(result, map);
		}
	}

	/**
	 * 启动推送服务
	 */
	public static void startPushService(BaseActivity activity) {
		// The check by class name keeps a running PushMessageService from getting a second
		// onStartCommand call.
		if (!Utils.isServiceRunning(activity, PushMessageService.class.getName())) {
			activity.startService(new Intent(activity, PushMessageService.class));
		}
	}
}

/*
 * Android helpers for toasts, dialogs, network state, the soft keyboard, running services, assets,
 * WebView cookies and cache deletion. All toast overloads end in the isFront-checking forms, which
 * skip a null context, callers not in front and empty text. Helpers that need the app or the
 * logged-in user read SolvivoApp.getSelf() and do nothing when it is null.
 */
package com.solvivo.decoration.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.NewHttpApi;
import com.solvivo.decoration.app.other.entity.User;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

/** 提示、网络、键盘、缓存等常用方法 */
public class Utils {

	public static void toast(Context context, String msg) {
		toast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void toast(Context context, int resId) {
		toast(context, context.getString(resId));
	}

	public static void toast(Context context, String msg, int duration) {
		// Forms without isFront assume the caller is in front.
		toast(context, msg, true, duration);
	}

	public static void toast(Context context, String msg, boolean isFront) {
		toast(context, msg, isFront, Toast.LENGTH_SHORT);
	}

	public static void toast(Context context, int resId, boolean isFront) {
		toast(context, context.getString(resId), isFront, Toast.LENGTH_SHORT);
	}

	public static void toast(Context context, int resId, boolean isFront, int duration) {
		toast(context, context.getString(resId), isFront, duration);
	}

	/** 只在界面处于前台时提示，空消息不提示 */
	public static void toast(Context context, String msg, boolean isFront, int duration) {
		if (context == null || !isFront || StringUtils.isNullOrEmpty(msg)) return;
		// Any duration other than LENGTH_LONG becomes LENGTH_SHORT, so raw millisecond values are
		// not used.
		Toast.makeText(context, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, String msg, boolean isFront, int duration, int gravity, int yOffset) {
		if (context == null || !isFront || StringUtils.isNullOrEmpty(msg)) return;
		Toast toast = Toast.makeText(context, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		// CENTER_HORIZONTAL is added to any gravity, so the toast stays centred across the screen;
		// yOffset only moves it vertically.
		toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, yOffset);
		toast.show();
	}

	public static void showDialog(Activity activity, String title, String message, int icon) {
		// The button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(activity).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	public static Dialog showProcessDialog(Context context) {
		return showProcessDialog(context, "正在加载...");
	}

	public static Dialog showProcessDialog(Context context, String msg) {
		return showProcessDialog(context, msg, true);
	}

	public static Dialog showProcessDialog(Context context, String msg, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		// The back key cancels when `cancelable` is true, but a touch outside never does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no ConnectivityManager or no active network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetConn(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Available can be true while still connecting, so this accepts more than isNetConn.
		return info != null && info.isAvailable();
	}

	/** -1 无网络，否则为 ConnectivityManager.TYPE_xxx */
	public static int getNetWorkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		// -1 also when a network exists but is not connected; otherwise a type such as TYPE_WIFI.
		return info == null || !info.isConnected() ? -1 : info.getType();
	}

	public static void hideSoftKeyBoard(Activity activity) {
		View view = activity.getCurrentFocus();
		// With nothing focused there is no window token to hide from, so it returns silently.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideSoftKeyBroad(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftKeyBroad(Context context, View view) {
		// Focus comes first because showSoftInput acts on the view that has focus.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** 界面布局完成后再弹出键盘 */
	public static void showKeyBoardLater(final Context context, final View view) {
		// The 300 ms delay lets the window attach and the view gain focus; a request made earlier
		// can be ignored.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				showSoftKeyBroad(context, view);
			}
		}, 300);
	}

	public static boolean checkSDCardPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Checks at most 100 services and needs an exact class-name match; on newer Android,
		// getRunningServices lists only this app's own services.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service.getClassName().equals(className)) return true;
			}
		}
		return false;
	}

	public static Serializable getCacheObject(String hashcodeUrl, long cacheTime) {
		try {
			// An exception gives null, the same as a cache miss.
			return NewHttpApi.getCacheObject(hashcodeUrl, cacheTime);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static InputStream getInputStreamFromAssets(Context context, String fileName) throws Exception {
		return context.getAssets().open(fileName);
	}

	/** 把登录用户的 cookie 写给 WebView */
	public static void synCookie(CookieManager cookieManager, String url) {
		// Cookies are accepted even when no user is logged in.
		cookieManager.setAcceptCookie(true);
		User user = SolvivoApp.getSelf() == null ? null : SolvivoApp.getSelf().getUser_2();
		if (user != null && !StringUtils.isNullOrEmpty(url)) {
			// Only the sfut cookie is set for `url`; flush saves it, so a WebView that loads right
			// after can send it.
			cookieManager.setCookie(url, "sfut=" + user.sfut_cookie);
			cookieManager.flush();
		}
	}

	/** 清空图片等缓存文件 */
	public static void deleteAllCache() {
		final Context context = SolvivoApp.getSelf();
		if (context == null) return;
		// Runs on a new thread and returns at once, without waiting for deletion to finish.
		new Thread() {
			@Override
			public void run() {
				delete(context.getCacheDir());
				delete(context.getExternalCacheDir());
			}
		}.start();
	}

	private static void delete(File file) {
		if (file == null || !file.exists()) return;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
				// Depth-first, so a directory is emptied before it is deleted; the two cache roots
				// themselves are kept.
				child.delete();
			}
		}
	}
}

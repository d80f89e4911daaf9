/*
 * Builds and starts intents: the in-app browser with its four extras, login, activity starts with
 * an optional bundle, returning a result, camera, gallery and dialler. It also holds a package
 * check and a main-looper handler that follows download progress and then opens the package
 * installer.
 */
package com.solvivo.decoration.app.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.solvivo.decoration.app.mvp.mine.login.ui.LoginActivity;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;

import java.io.File;

/** 常用的跳转与系统 Intent */
public class IntentUtils {

	/** 打开内置浏览器 */
	public static void jumpWebActiviy(Context context, String from, String url, String headerTitle, String ImageUrl) {
		Intent intent = new Intent(context, SolviVoBrowserActivity.class);
		intent.putExtra("from", from).putExtra("url", url).putExtra("headerTitle", headerTitle).putExtra("ImageUrl", ImageUrl);
		// A non-activity context has no task to join, so NEW_TASK is added; dialPhone does the
		// same.
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * context must be an Activity, or the cast throws ClassCastException.
	 */
	public static void loginForResult(Context context, int requestCode) {
		((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), requestCode);
	}

	public static void ToActivity(Context context, Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(context, clazz);
		if (bundle != null) intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void ToActivityForResult(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, clazz);
		if (bundle != null) intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 带数据返回上一页 */
	public static void ToActivityToResult(Activity activity, int resultCode, Bundle bundle) {
		Intent intent = new Intent();
		if (bundle != null) intent.putExtras(bundle);
		// The result is set before finish, so the caller receives it in onActivityResult.
		activity.setResult(resultCode, intent);
		activity.finish();
	}

	/** 拍照，照片存到 file */
	public static Intent createShotIntent(File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the photo to this file uri.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	/** 从相册选图 */
	public static Intent createAlbumIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/** 拨号；direct 为 true 时直接呼出 */
	public static void dialPhone(Context context, String phone, boolean direct) {
		// ACTION_CALL places the call without the dialler screen and needs the CALL_PHONE
		// permission, while ACTION_DIAL only fills in the number.
		Intent intent = new Intent(direct ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Unlike ShareUtil.isApkInstalled, only a missing package returns false; other exceptions
	 * propagate.
	 */
	public static boolean isInstall(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 接 FileUtils.downLoadWithHandlerFromUrl 的进度，下完后安装 files 目录下的 fileName */
	public static Handler getDownLoadHandler(final Context context, final String fileName, final ProgressDialog dialog) {
		// Bound to the main looper, so the dialog and startActivity calls run on the UI thread
		// whichever thread sends the messages.
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case FileUtils.DOWNLOADING:
					int len = msg.getData().getInt("len");
					if (dialog != null) dialog.setProgress(len);
					// Below 100 only the progress moves. At 100 or more it falls through into
					// DOWNLOADOVER, so len 100 dismisses the dialog and starts the installer.
					if (len < 100) break;
				case FileUtils.DOWNLOADOVER:
					if (dialog != null) dialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The apk must be in the app's internal files directory under fileName.
					intent.setDataAndType(Uri.fromFile(new File(context.getFilesDir(), fileName)), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					break;
				case FileUtils.DOWNLOADINTERRUPT:
					// An interruption only closes the dialog, with no message.
					if (dialog != null) dialog.dismiss();
					break;
				case FileUtils.DOWNLOADERROR:
					if (dialog != null) dialog.dismiss();
					Utils.toast(context, "下载失败");
					break;
				}
			}
		};
	}
}

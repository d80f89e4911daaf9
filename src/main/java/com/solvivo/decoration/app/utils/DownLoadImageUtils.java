/*
 * Blocks on a full-size Glide bitmap load, writes the bitmap as a JPEG into the photo directory
 * and asks the media scanner to index it. The blocking get means run must be on a background
 * thread, and every callback fires on that thread.
 */
package com.solvivo.decoration.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;

/** 在后台线程下载图片并存入相册目录 */
public class DownLoadImageUtils implements Runnable {
	private final Context context;
	private final String url;
	private final ImageDownLoadCallBack callBack;

	public interface ImageDownLoadCallBack {
		void onDownLoadSuccess(File file);

		void onDownLoadSuccess(Bitmap bitmap);

		void onDownLoadFailed();
	}

	public DownLoadImageUtils(Context context, String url, ImageDownLoadCallBack callBack) {
		this.context = context;
		this.url = url;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
			File dir = FileUtils.getPhotoDir();
			// A null bitmap, or a photo directory that is missing and cannot be created, ends in
			// onDownLoadFailed without an exception.
			if (bitmap == null || dir == null || !(dir.exists() || dir.mkdirs())) {
				callBack.onDownLoadFailed();
				return;
			}
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			// On success both callbacks run, the file first and then the same bitmap.
			callBack.onDownLoadSuccess(file);
			callBack.onDownLoadSuccess(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onDownLoadFailed();
		}
	}
}

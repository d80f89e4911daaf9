/*
 * File helpers: a photo folder on external storage with time-stamped image paths, saving a camera
 * bitmap, measuring and deleting a folder tree, formatting byte counts, and downloading into app
 * storage. The download pairs with getDownProgress by posting percent values and end states to a
 * Handler under the four status codes. The static isStop flag lets another thread stop the
 * download between chunks.
 */
package com.solvivo.decoration.app.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileUtils {
	/**
	 * These are the Message.what codes for the download Handler; only DOWNLOADING carries data, a
	 * 0 to 100 percent under the key "len".
	 */
	public static final int DOWNLOADING = 0;
	public static final int DOWNLOADINTERRUPT = 1;
	public static final int DOWNLOADOVER = 2;
	public static final int DOWNLOADERROR = 3;
	public static File getPhotoDir() {
		// Returns null only when storage is both unmounted and removable; non-removable storage
		// yields the folder even when it is unmounted.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
			return null;
		}
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/家居图库");
	}

	/**
	 * 获取拍摄图片存放位置
	 * 
	 * @return
	 */
	public static File getPhotoDir_pic() {
		if (getPhotoDir() != null) {
			// The name comes from the current time in milliseconds; only the parent folder is
			// created here, not the file.
			File bitmapFile = new File(getPhotoDir(), System.currentTimeMillis() + ".jpg");
			if (!bitmapFile.getParentFile().exists()) {
				bitmapFile.getParentFile().mkdirs();
			}
			return bitmapFile;
		}
		return null;

	}

	/**
	 * Writes the "data" bitmap extra to the file as PNG, where the quality of 90 is ignored; any
	 * failure is printed, and the path is returned whether or not the file was written.
	 */
	public static String ImagePathResult(Intent data,File file){
		Bitmap b = null;
		try {
			Bundle extras = data.getExtras();
			if (extras != null) {
				b = (Bitmap) extras.getParcelable("data");
			}
			FileOutputStream fos = new FileOutputStream(file);
			if (fos != null) {
				b.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}

	/**
	 * 获取文件夹容量大小并删除其内容
	 */
	public static long getDirSizeThenDelete(File dir) {
		// Works depth first: each subfolder's size is added by recursion, files are counted and
		// then deleted, and the folder itself is deleted last. A file's length still counts if its
		// delete fails.
		long dirSize = 0;
		if (dir != null) {
			UtilsLog.e("hwy", "进入的文件夹: " + dir.getAbsolutePath());
			if (dir.isDirectory()) {
				File[] files = dir.listFiles();
				if (files != null) {

					for (File file : files) {
						UtilsLog.e("hwy", "遍历了文件: " + file.getAbsolutePath());
						if (file.isDirectory()) {
							dirSize += getDirSizeThenDelete(file);
						} else if (file.isFile()) {

							dirSize += file.length();
							UtilsLog.e("hwy", "被删除的文件路径: " + file.getAbsolutePath());

							file.delete();

						}
					}
				}
				dir.delete();
			}
		}

		return dirSize;
	}

	/**
	 * 转换文件大小
	 */
	public static String formatFileSize(long fileS) {// 转换文件大小
		// Shows at most one decimal and drops a trailing zero, so 1536 gives "1.5KB", 100 gives
		// "0.1KB" and 1048576 gives "1MB".
		DecimalFormat df = new DecimalFormat("#.#");
		String fileSizeString = "";
		if (fileS < 1024 * 1024) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1024 * 1024 * 1024) {
			fileSizeString = df.format((double) fileS / (1024 * 1024)) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / (1024 * 1024 * 1024)) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 获取下载进度条
	 */
	public static ProgressDialog getDownProgress(Context context, String title, String message, DialogInterface.OnCancelListener onCancelListener) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(onCancelListener);
		// A max of 100 matches the percent values the download posts.
		progressDialog.setMax(100);
		return progressDialog;

	}

	/**
	 * 供下载进度条使用的下载图片操作
	 */
	public static boolean isStop = false;
	/**
	 * Runs the request and the write on a new thread into the app's files folder under fileName.
	 * Setting isStop to true ends the download at the next 1 KB chunk with DOWNLOADINTERRUPT, and
	 * an exception posts DOWNLOADERROR.
	 */
	public static void downLoadWithHandlerFromUrl(final Context context, final String Url, final String fileName, final Handler handler) {
		RetrofitManager.builder().getApiInterface().downloadPicFromNet(Url.trim(), OkHttpConfiguration.getCacheHeader(new HashMap<String, String>()))
		.subscribeOn(Schedulers.newThread()).map(new Func1<ResponseBody, Boolean>() {
			@Override
			public Boolean call(ResponseBody responseBody) {
				try {
					InputStream inputStream = responseBody.byteStream();
					// The int cast turns bodies of 2 GB and more, or of unknown length (-1), into
					// negative values; those are written with a progress of 0 and end with DOWNLOADOVER.
					int filesize = (int) responseBody.contentLength();
					// A zero-length body creates no file and posts no message.
					if(filesize != 0){
						FileOutputStream os = context.openFileOutput(fileName.trim(), Context.MODE_WORLD_READABLE);
						int len;
						int downloadfilesize = 0;
						byte[] data = new byte[1024];
						while ((len = inputStream.read(data)) != -1) {
							if (!isStop) {
								os.write(data, 0, len);
								downloadfilesize = downloadfilesize + len;
								Message message=new Message();
								message.what = DOWNLOADING;
								Bundle bundle=new Bundle();
								// This is the percent of bytes received so far; for example, 512
								// of 2048 bytes gives 25.
								bundle.putInt("len", filesize > 0 ? (int) (downloadfilesize*100/filesize) : 0);
								message.setData(bundle);
								handler.sendMessage(message);
							} else {
								// Cleared here so that the next download is not stopped at once.
								isStop = false;
								os.close();
								Message message=new Message();
								message.what = DOWNLOADINTERRUPT;
								handler.sendMessage(message);
								return true;
							}
						}
						os.close();
						// With a known size no end message is posted, so completion shows as a
						// DOWNLOADING message that reaches 100 once the full length has arrived.
						if (filesize < 0) {
							handler.sendEmptyMessage(DOWNLOADOVER);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message message=new Message();
					message.what = DOWNLOADERROR;
					handler.sendMessage(message);
				}
				// The subscriber only logs, so callers learn the outcome only through the Handler.
				return true;
			}
		}).observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<Boolean>() {
			@Override
			public void onCompleted() {
				UtilsLog.e("hwy", "onCompleted ");
			}

			@Override
			public void onError(Throwable e) {
				UtilsLog.e("hwy", e.getMessage());

			}

			@Override
			public void onNext(Boolean aBoolean) {
				UtilsLog.e("hwy", "aBoolean");

			}
		});

	}

	/**
	 * 文件IO的写入操作
	 **/
	public static void write(Context context, String fname, String body, Boolean append) {
		try {
			if (body == null) {
				body = "";
			}

			FileOutputStream _fos;
			// MODE_APPEND adds to the end of an existing file, while MODE_PRIVATE replaces its
			// contents; a null body writes an empty file or appends nothing.
			if (append) {
				_fos = context.openFileOutput(fname, Context.MODE_APPEND);
				_fos.write(body.getBytes());
			} else {
				_fos = context.openFileOutput(fname, Context.MODE_PRIVATE);
				_fos.write(body.getBytes());
			}
			_fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

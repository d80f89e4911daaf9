/*
 * Turns bitmaps, drawables or a downloaded image into JPEG bytes. The drawable and url paths first
 * scale the image to a fixed 150x150 at quality 85, ignoring the aspect ratio.
 */
package com.solvivo.decoration.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 分享用的缩略图字节 */
public class ImageOperate {

	public static byte[] Bitmap2Bytes(Bitmap bitmap, boolean recycle, int quality) {
		if (bitmap == null) return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		if (recycle) bitmap.recycle();
		return out.toByteArray();
	}

	public static byte[] drawableToByte(Drawable drawable) {
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is used as is; only a scaled copy of it is compressed,
			// with recycle false.
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// Other drawables are drawn onto a canvas at their intrinsic size, with a 1 px floor
			// because colours and shapes can report -1.
			bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return Bitmap2Bytes(Bitmap.createScaledBitmap(bitmap, 150, 150, true), false, 85);
	}

	/** 下载网络图片并转成 150x150 的缩略图字节；失败为 null */
	public static byte[] getHeadImageBitMap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Only the scaled copy is recycled, and a stream that does not decode gives null.
			return bitmap == null ? null : Bitmap2Bytes(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true, 85);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

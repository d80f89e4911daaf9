/*
 * Decodes local image files in two passes, first reading bounds only and then decoding with a
 * power-of-two sample size. It also draws circular crops.
 */
package com.solvivo.decoration.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.FileInputStream;

/** 本地图片读取（按尺寸缩小）与圆形裁剪 */
public class ImageUtils {

	private static Bitmap decode(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		read(path, options);
		int sample = 1;
		// Doubles the sample until the long side fits; a 4000 px side with a limit of 1280 tries 2
		// (2000) and then 4 (1000), so it decodes at a quarter.
		while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return read(path, options);
	}

	/** 经 FileInputStream 读取图片（后台线程读图用，不走 decodeFile 的文件描述符路径），读不到时为 null */
	public static Bitmap read(String path, BitmapFactory.Options options) {
		try (FileInputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			return null;
		}
	}

	/** 读取图片，长边缩到 1280 以内 */
	public static Bitmap getImage(String path) {
		return decode(path, 1280);
	}

	/** 读取图片，长边缩到 960 以内 */
	public static Bitmap getScaledBitmap(String path) {
		return decode(path, 960);
	}

	public static Bitmap getCircleBitmap(Bitmap bitmap) {
		// The shader starts at the origin, so the circle shows the top-left square, not the
		// centre; a 400x300 bitmap gives a 300 px circle of its left part.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return out;
	}
}

/*
 * Downloads pictures, decodes picture files sampled down near the screen width, and writes bitmaps
 * to a path. Each method returns null or false on failure instead of throwing.
 */
package com.solvivo.decoration.app.mvp.order.econtract.signature.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solvivo.decoration.app.utils.ImageUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loading and saving the pictures of the signing screens. */
public class BitmapUtil {
    /** Downloads a picture; null when the url is empty or the download fails. */
    public static Bitmap getBitmapByUrl(String url) {
        if (url == null || url.length() == 0)
            return null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // A 10 second connect timeout and a 20 second read timeout keep a stalled server from
            // blocking the caller indefinitely.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            InputStream in = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and that null is returned.
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Reads a picture file, sampled down to about the screen width. */
    public static Bitmap ReadBitmapByPath(Context context, String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This pass fills only outWidth and outHeight and decodes no pixels.
        ImageUtils.read(path, opts);
        int max = context.getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // Halves while the next halving still keeps the width at least the screen width. For 4000
        // pixels on a 1080 screen, 2000 ≥ 1080 gives 2, then 1000 < 1080 stops, so the result is
        // 2000 wide.
        while (opts.outWidth / (sample * 2) >= max)
            sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return ImageUtils.read(path, opts);
    }

    public static boolean saveBmpToSd(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null)
            return false;
        try {
            FileOutputStream out = new FileOutputStream(path);
            // Returns compress's own result; the stream is closed before returning.
            boolean ok = bitmap.compress(format, quality, out);
            out.close();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

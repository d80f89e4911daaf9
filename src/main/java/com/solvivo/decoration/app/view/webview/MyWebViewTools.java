/*
 * saveImage downloads on a new background thread into the public Pictures folder. The file is
 * named by the current time in milliseconds with a .jpg ending. It then asks the media scanner to
 * index the file and posts a result toast back to the main thread.
 */
package com.solvivo.decoration.app.view.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Helpers for pages shown in the app's web views. */
public class MyWebViewTools {
    /** Downloads the picture at url into the Pictures folder and tells the user how it went. */
    public static void saveImage(final Context context, final String url) {
        // Only the application context is captured, so the thread and the toast do not hold on to
        // the caller, such as an Activity.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    InputStream in = new URL(url).openStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    out.close();
                    in.close();
                    app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy is needed for the inner Runnable. Any exception along the way,
                // including a malformed url, leaves it false.
                final boolean saved = ok;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, saved ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}

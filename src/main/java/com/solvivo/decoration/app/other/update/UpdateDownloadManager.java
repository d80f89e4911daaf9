/*
 * Fetches one file over HTTP and streams it into dir in 8 KB chunks. download starts run on a
 * fresh thread, so every listener callback happens off the main thread. Exactly one of
 * onDownloadFinish or onDownloadFailure ends each run.
 */
package com.solvivo.decoration.app.other.update;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update apk on its own thread into dir, under the app_name the listener saved in
 * "updateProgress" from onGetFileSize, reporting size, progress, finish or failure.
 */
public class UpdateDownloadManager implements Runnable {
	protected Context context;
	protected DownloadListener listener;
	protected String url;
	protected File dir;

	public UpdateDownloadManager(Context context, DownloadListener listener, String url, File dir) {
		this.context = context;
		this.listener = listener;
		this.url = url;
		this.dir = dir;
	}

	public void download() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(20000);
			// Any status other than 200 is turned into an exception, so it reaches
			// onDownloadFailure like network errors do.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + conn.getResponseCode());
			// getContentLength gives -1 when the server sends no length, and that -1 is passed on
			// as is.
			listener.onGetFileSize(conn.getContentLength());
			// The name is read after onGetFileSize returns, so a name stored by that callback is
			// used. If no name is stored, a url ending in /app.apk saves as app.apk.
			String name = context.getSharedPreferences("updateProgress", Context.MODE_PRIVATE).getString("app_name", null);
			if (name == null) name = url.substring(url.lastIndexOf('/') + 1);
			dir.mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			byte[] buf = new byte[8192];
			int n, total = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				total += n;
				listener.onDownloadSize(total);
			}
			out.close();
			in.close();
			listener.onDownloadFinish();
		} catch (Exception e) {
			e.printStackTrace();
			listener.onDownloadFailure();
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}

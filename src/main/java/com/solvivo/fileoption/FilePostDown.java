/*
 * Downloads a URL to a local file on a background thread and reports the outcome through
 * FileBackDataI on the UI thread. execute takes the URL and the target path. doInBackground
 * returns the file's absolute path or null, and onPostExecute turns that into a success flag
 * passed along with the caller's object. An optional view is shown while the task runs.
 */
package com.solvivo.fileoption;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.solvivo.interfaces.FileBackDataI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * ClassName:FilePostDown Function: 文件下载功能
 *
 */
public class FilePostDown extends AsyncTask<String, Void, String> {

	private final String TAGS = "FilePostDown";
	private FileBackDataI mBackData;
	private Object mObject;
	private View mProgressBar;

	public FilePostDown(FileBackDataI backData) {
		mBackData = backData;
	}

	public FilePostDown(FileBackDataI backData, Object cls) {
		mBackData = backData;
		mObject = cls;
	}

	public FilePostDown(FileBackDataI backData, View progressBar, Object cls) {
		mBackData = backData;
		mObject = cls;
		mProgressBar = progressBar;
	}

	@Override
	protected String doInBackground(String... params) {
		// Both the URL and the destination path are required; if either is missing, the task fails
		// without touching the disk.
		if (params.length < 2 || TextUtils.isEmpty(params[0])
				|| TextUtils.isEmpty(params[1]))
			return null;
		URL url;
		File file = null;
		try {
			file = new File(params[1]);
			// The file is opened, and so created or truncated, before any connection is made.
			FileOutputStream fos = new FileOutputStream(file);
			url = new URL(params[0]);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(8 * 1000);
			conn.setReadTimeout(30 * 1000);

			InputStream is = conn.getInputStream();
			int currentLength = 0;
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int length = 0;
				while ((length = is.read(buffer)) != -1) {
					outStream.write(buffer, 0, length);
					currentLength = currentLength + length;
				}
				// The whole body is buffered in memory and written in one call once the stream
				// ends.
				fos.write(outStream.toByteArray());

				outStream.close();
				is.close();
				fos.close();
				// A body shorter than 10 bytes counts as failure; for example, 8 bytes read gives
				// null even though the file was written.
				if (currentLength < 10)
					return null;
				return file.getAbsolutePath();
			}
		} catch (Exception e) {
			if (file != null && file.exists())
				file.delete();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(result)) {
			// 如果下载成功，则执行回调方法
			mBackData.onPostBack(result, true, mObject);
		} else {
			mBackData.onPostBack(result, false, mObject);
		}
	}
}

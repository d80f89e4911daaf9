/*
 * Uploads one local file as a multipart POST on a background thread and reports the server's reply
 * through FileBackDataI on the UI thread. execute takes the target URL and the file path.
 * doInBackground returns the response body for a 200 status and null otherwise. onPostExecute
 * passes that body on with a success flag and the caller's object, and an optional view is shown
 * for the duration of the task.
 */
package com.solvivo.fileoption;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.solvivo.decoration.app.net.HttpClientFactory;
import com.solvivo.interfaces.FileBackDataI;

import java.io.File;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 
 * ClassName:FilePostUpload Function: 文件上传功能,仅支持单个文件上传
 * 
 */
public class FilePostUpload extends AsyncTask<String, Void, String> {

	private final String TAGS = "FilePostUpload";
	private FileBackDataI mBackData;
	private Map<String, String> mHeader;
	private Object mObject;
	private View mProgressBar;

	public FilePostUpload(FileBackDataI backData, Map<String, String> header) {
		mBackData = backData;
		mHeader = header;
	}

	public FilePostUpload(FileBackDataI backData, Map<String, String> header,
			Object cls) {
		mBackData = backData;
		mHeader = header;
		mObject = cls;
	}

	public FilePostUpload(FileBackDataI backData, Map<String, String> header,
			View progressBar, Object cls) {
		mBackData = backData;
		mHeader = header;
		mObject = cls;
		mProgressBar = progressBar;
	}

	@Override
	protected String doInBackground(String... params) {

		if (params.length < 2 || TextUtils.isEmpty(params[0])
				|| TextUtils.isEmpty(params[1]))
			return null;
		// This stays null for any non-200 status or any exception, since the catch block leaves it
		// untouched, so every failure reaches the callback as false.
		String result = null;
		try {
			// 创建HttpClient对象
			HttpClient httpClient = HttpClientFactory.getHttpClient();
			// 创建请求的上下文
			HttpContext httpContext = new BasicHttpContext();
			// 设置超时
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 8 * 1000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
			// 创建请求对象
			HttpPost httpPost = new HttpPost(params[0]);
			// 设置httppost的headers
			httpPost.setHeader("ContentType", "multipart/form-data");
			httpPost.setHeader("enctype", "multipart/form-data");
			if (mHeader != null) {
				for (Map.Entry<String, String> s : mHeader.entrySet()) {
					// addHeader appends, so a map entry with the same name as one of the two fixed
					// headers adds a second value instead of replacing it.
					httpPost.addHeader(s.getKey(), s.getValue());
				}
			}
			// 通过MultipartEntity对象来传递多个Part
			MultipartEntity multipartContent = new MultipartEntity();
			ContentBody fileBody = new FileBody(new File(params[1]));
			// The file is sent as the only part, under the field name data.
			multipartContent.addPart("data", fileBody);
			// 设置HttpPost请求参数对象
			httpPost.setEntity(multipartContent);

			// 执行请求并携带之前创建的httpClient的上下文
			HttpResponse response = httpClient.execute(httpPost, httpContext);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// EntityUtils reads the whole body as a string; an empty body still reaches the
				// callback as failure, because onPostExecute tests for emptiness, not just null.
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
		}
		return result;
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
			// 如果上传成功，则执行回调方法
			mBackData.onPostBack(result, true, mObject);
		} else {
			mBackData.onPostBack(result, false, mObject);
		}
		super.onPostExecute(result);
	}
}

/*
 * Sends a URL-encoded form POST through Apache HttpClient and turns the outcome into an HttpResult
 * whose code classifies it: 0 with the response bytes, 2 for a non-200 status, 3 or 4 for read or
 * connect timeouts, and 5 to 7 for other connection failures. Callers either invoke postWithRetry
 * directly and read the returned result, or start the thread, whose run posts to the constructor
 * URL and drops the result. The form fields, the timeouts and one client instance are shared by
 * every attempt. Only timeouts are retried; every other failure, and a non-200 reply, ends the
 * call at once.
 */
package cn.org.bjca.anysign.android.R2.api.data.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

import cn.org.bjca.anysign.android.R2.api.Interface.ProgressListener;

/**
 * http post 任务线程
 * 
 */
public final class HttpPostThread extends Thread {
	private ProgressListener listener;
	/**
	 * One client serves every retry of a call; its connection manager is shut down on failure, on
	 * a non-200 reply and on interrupt.
	 */
	private HttpClient client;
	private String url = null;
	private BasicNameValuePair[] params = null;
	/**
	 * Default limits in milliseconds, applied to each request as the connect timeout and the
	 * socket read timeout.
	 */
	private int connectTimeout = 3000;
	private int socketTimeout = 6000;

	/**
	 * Extra attempts after a timeout when run drives the post; 1 allows up to two attempts in
	 * total.
	 */
	private short retryCount = 1;

	private static int errorCodeA = 99;
	private static int errorCodeB = 98;
	private static int errorCodeC = 100;
	private static int errorCodeD = 97;
	private static int errorCodeE = 96;
	private static int errorCodeF = 95;
	private static int errorCodeG = 101;

	public HttpPostThread(String url, BasicNameValuePair... params) {
		// 资源初始化
		client = new DefaultHttpClient();
		// 连接参数设置区
		this.url = url;
		this.params = params;
	}

	private void finalizeQuietly() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/***
	 * 设置网络超时等等
	 * 
	 * @param connectTimeout
	 *            (ms)大于0有效
	 * @param socketTimeout
	 *            (ms)大于0有效
	 */
	private void setTimeouts(int connectTimeout, int socketTimeout) {
		if (connectTimeout > 0) {
			this.connectTimeout = connectTimeout;
		}
		if (socketTimeout > 0) {
			this.socketTimeout = socketTimeout;
		}
	}

	private void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * 网络链接，超时后可以重试
	 * 
	 * @param url
	 *            请求地址
	 * @param retryCount
	 *            超时后的重试次数
	 * @return 请求结果，成功时为返回的数据
	 */
	public final HttpResult postWithRetry(String url, int retryCount) {
		HttpResult result = null;
		// Each pass rebuilds the request and its form entity; a timeout continues the loop, while
		// every other outcome returns or breaks out.
		while (true) {
			try {
				HttpPost request = new HttpPost(url);
				List<NameValuePair> requestNvps = new ArrayList<NameValuePair>();
				for (int i = 0; i < params.length; i++) {
					requestNvps.add(params[i]);
				}

				// Fields are form-encoded as UTF-8, e.g. a=1 and b=x y become a=1&b=x+y.
				request.setEntity(new UrlEncodedFormEntity(requestNvps,
						HTTP.UTF_8));

				HttpParams httpParams = request.getParams();
				// Timeouts are set on this request's own params, so each attempt gets the same
				// limits.
				httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
				httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeout);

				HttpResponse httpResponse = client.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// 每次迭代都会重新创建, 所以本地变量
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					InputStream is = httpResponse.getEntity().getContent();
					int len = -1;
					// Reads the whole body into memory in 4 KB chunks until the stream reports
					// end.
					while ((len = is.read(buffer)) != -1) {
						bos.write(buffer, 0, len);
					}
					bos.flush();

					byte[] bytes = bos.toByteArray();

					bos.close();
					// Aborting ends the request and its connection once the body is read; unlike
					// the failure paths, the connection manager is left running here.
					request.abort();
					if (bytes != null) {
						result = new HttpResult(0, bytes);
						return result;
					} else {
						result = new HttpResult(1, "没有收到返回数据");
						return result;

					}
				} else {
					// A non-200 status is not retried: break leads to the shutdown below and
					// returns code 2 with the status number in the message.
					result = new HttpResult(2, "服务端返回错误代码:" +
							httpResponse.getStatusLine().getStatusCode());
					break;

				}
			} catch (Exception e) {
				HttpResult errorResult = null;
				boolean isRety = false;
				// Only the two timeout types set isRety, so refused or unreachable connections
				// fail on the first attempt.
				if (e instanceof SocketTimeoutException) {
					errorResult = new HttpResult(
							3,
							"网络不佳，获取数据超时。");
					isRety = true;
				} else if (e instanceof ConnectTimeoutException) {
					errorResult = new HttpResult(
							4,
							"网络不佳，连接网络超时。");
					isRety = true;
				} else if (e instanceof HttpHostConnectException 
							&& e.getCause() instanceof ConnectException) {
					// The cause's message text picks the code: a refused connection maps to 7, an
					// unreachable network to 6, and anything else to 5.
					if (e.getCause().getMessage().contains("Connection refused")) {
						errorResult = new HttpResult(
								7,
								"无法连接，服务端服务异常。");
					} else if (e.getCause().getMessage().contains(
							"Network is unreachable")) {
						errorResult = new HttpResult(
								6,
								"无法连接，请检查本地网络设置。");
					} else {
						errorResult = new HttpResult(
								5,
								e.getMessage());
					}
				} else {
					errorResult = new HttpResult(
							5,
							e.getMessage());
				}

				e.printStackTrace();
				// retryCount is the caller's budget of extra attempts: with 3, up to three
				// timeouts are retried and the fourth is returned as code 3 or 4.
				if (isRety && retryCount != 0) {
					retryCount--;
					continue;
				}
				// If no error result was built, this returns the current result and the connection
				// manager stays open.
				if (errorResult == null) {
					return result;
				}
				client.getConnectionManager().shutdown();
				return errorResult;
			}
		}
		client.getConnectionManager().shutdown();
		return result;
	}

	/**
	 * 打断
	 */
	@Override
	public final void interrupt() {
		// Thread.interrupt alone does not break a blocking socket read, so the connection manager
		// is also shut down to end an in-flight request.
		super.interrupt();
		client.getConnectionManager().shutdown();
	}

	private void setRetryCount(short retryCount) {
		// Zero or negative counts are ignored, keeping the previous value.
		if (retryCount > 0) {
			this.retryCount = retryCount;
		}
	}

	@Override
	public final synchronized void run() {
		// Posts to the URL given at construction with the field's retry budget; the returned
		// result is not kept.
		postWithRetry(this.url, this.retryCount);
	}

}

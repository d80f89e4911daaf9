package com.solvivo.decoration.app.net;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** Apache HttpClient 的创建（http 与 https 都走默认的套接字工厂与系统信任的证书） */
public class HttpClientFactory {
	private static final int TIMEOUT = 20 * 1000;

	private static HttpParams params() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		return params;
	}

	public static DefaultHttpClient getHttpClient() {
		DefaultHttpClient client = new DefaultHttpClient(params());
		// https 以旧的 SocketFactory 接口注册：Android 自带的 SSLSocketFactory 不实现新的 SchemeSocketFactory
		client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return client;
	}

	/** useProxy 为 "true" 时经 proxyHost:port 的代理 */
	public static DefaultHttpClient getHttpClient(String useProxy, String proxyHost, String port) {
		DefaultHttpClient client = getHttpClient();
		if ("true".equals(useProxy) && proxyHost != null) {
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, Integer.parseInt(port)));
		}
		return client;
	}

	public static DefaultHttpClient getHttpsClient() {
		return getHttpClient();
	}

	/** 测试环境 */
	public static DefaultHttpClient getHttpsClientTest() {
		return getHttpClient();
	}
}

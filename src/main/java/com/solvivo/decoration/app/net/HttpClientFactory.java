/*
 * Builds Apache DefaultHttpClient instances with a pooled connection manager, plain sockets for
 * http on port 80, Tls for https on port 443, and 20 second connect and read timeouts. Every
 * getter returns a new client with its own pool. The proxy variant only adds a default route proxy
 * to such a client.
 */
package com.solvivo.decoration.app.net;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;

/** Apache HttpClient 的创建（https 经 JDK 默认的 SSL 套接字工厂与系统信任的证书） */
public class HttpClientFactory {
	/**
	 * Milliseconds, used as both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT = 20 * 1000;

	private static HttpParams params() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		return params;
	}

	/** TLS through the JDK's default socket factory and host check (android's own apache SSLSocketFactory lacks SchemeSocketFactory). */
	static class Tls implements SchemeLayeredSocketFactory {
		public Socket createSocket(HttpParams p) {
			return new Socket();
		}

		public Socket connectSocket(Socket s, InetSocketAddress remote, InetSocketAddress local, HttpParams p) throws IOException {
			// s normally comes from createSocket, an unconnected plain socket, so TCP connects
			// first and TLS is layered on afterwards. A null s gets a new socket.
			Socket sock = s != null ? s : new Socket();
			if (local != null) sock.bind(local);
			sock.connect(remote, HttpConnectionParams.getConnectionTimeout(p));
			sock.setSoTimeout(HttpConnectionParams.getSoTimeout(p));
			return sock instanceof SSLSocket ? sock : createLayeredSocket(sock, remote.getHostName(), remote.getPort(), p);
		}

		public boolean isSecure(Socket s) {
			return true;
		}

		public Socket createLayeredSocket(Socket s, String host, int port, HttpParams p) throws IOException {
			// autoClose true means closing ssl also closes the underlying socket. The handshake
			// runs before the host check because the check needs the session.
			SSLSocket ssl = (SSLSocket) HttpsURLConnection.getDefaultSSLSocketFactory().createSocket(s, host, port, true);
			ssl.startHandshake();
			// A name mismatch closes the socket and fails the connection with an IOException.
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ssl.getSession())) {
				ssl.close();
				throw new IOException("host name " + host + " not verified");
			}
			return ssl;
		}
	}

	public static DefaultHttpClient getHttpClient() {
		SchemeRegistry r = new SchemeRegistry();
		r.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		r.register(new Scheme("https", 443, new Tls()));
		return new DefaultHttpClient(new PoolingClientConnectionManager(r), params());
	}

	/** useProxy 为 "true" 时经 proxyHost:port 的代理 */
	public static DefaultHttpClient getHttpClient(String useProxy, String proxyHost, String port) {
		DefaultHttpClient client = getHttpClient();
		// Only the exact string "true" enables the proxy; a null proxyHost leaves the client
		// direct.
		if ("true".equals(useProxy) && proxyHost != null) {
			// port must parse as a decimal int, or Integer.parseInt throws NumberFormatException.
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

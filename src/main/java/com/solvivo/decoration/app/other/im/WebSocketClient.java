/*
 * Single chat WebSocket wrapper. setParams stores the URI, handler and headers, and connect must
 * follow it; connect opens a new Java-WebSocket client with a copy of those headers and forwards
 * its open, text, binary, close and error events to the handler. send works only while that socket
 * is open. disconnect closes it, and stopThread asks the handler to end its heartbeat.
 */
package com.solvivo.decoration.app.other.im;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The chat connection: one WebSocket (Java-WebSocket) at a time, reporting to ChatService's Handler. */
public class WebSocketClient {

	public interface Handler {
		void onStopThread();

		void onConnect();

		void onMessage(String message);

		void onMessage(byte[] data);

		void onDisconnect(int code, String reason);

		void onError(Exception error);
	}

	/**
	 * Process-wide instance created lazily by getInstance; all chat code shares one URI, handler
	 * and socket.
	 */
	private static WebSocketClient instance;
	private URI uri;
	private Handler handler;
	private final Map<String, String> headers = new HashMap<String, String>();
	private org.java_websocket.client.WebSocketClient socket;

	public static synchronized WebSocketClient getInstance() {
		if (instance == null) instance = new WebSocketClient();
		return instance;
	}

	/**
	 * Clears the previous headers first, and skips pairs with null values, because they cannot be
	 * sent as header values.
	 */
	public synchronized void setParams(URI uri, Handler handler, List<BasicNameValuePair> extraHeaders) {
		this.uri = uri;
		this.handler = handler;
		headers.clear();
		if (extraHeaders != null) {
			for (BasicNameValuePair p : extraHeaders) {
				if (p.getValue() != null) headers.put(p.getName(), p.getValue());
			}
		}
	}

	public synchronized void connect() {
		// Handler captured now, so a later setParams does not redirect events from a socket that
		// is already open.
		final Handler h = handler;
		// The header map is copied, so changing headers later does not affect this connection;
		// each connect replaces the previous socket reference.
		socket = new org.java_websocket.client.WebSocketClient(uri, new HashMap<String, String>(headers)) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				if (h != null) h.onConnect();
			}

			@Override
			public void onMessage(String message) {
				if (h != null) h.onMessage(message);
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				// Copies only the bytes between position and limit, so the handler gets exactly
				// the payload, not the whole backing array.
				byte[] data = new byte[bytes.remaining()];
				bytes.get(data);
				if (h != null) h.onMessage(data);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				if (h != null) h.onDisconnect(code, reason);
			}

			@Override
			public void onError(Exception ex) {
				if (h != null) h.onError(ex);
			}
		};
		socket.connect();
	}

	/**
	 * The socket reference is kept after close; send then refuses it because isOpen is false.
	 */
	public synchronized void disconnect() {
		if (socket != null) socket.close();
	}

	/** Ends the heartbeat of the current connection. */
	public void stopThread() {
		if (handler != null) handler.onStopThread();
	}

	public synchronized void send(String text) {
		// Throws rather than queuing, so callers must handle sending before connect or after a
		// disconnect.
		if (socket == null || !socket.isOpen()) throw new IllegalStateException("chat socket not connected");
		socket.send(text);
	}
}

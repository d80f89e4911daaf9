package com.solvivo.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in of the app's back end: serves the app's *.example hosts on ports 80 and 443 of the address (127.0.0.1)
 * that the hosts file made by make-cert gives them. A request's "messagename" picks its handler; other requests go by host+path.
 */
public class StandInServer {
	/** Answers one request: a String (XML, JSON, an HTML page or text) or a byte[]. */
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	public static final String EMPTY = xml("root", map());
	static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
	static final Map<String, Handler> MESSAGES = new ConcurrentHashMap<>();
	static final Map<Pattern, Handler> PATHS = new LinkedHashMap<>();
	/** The address the hosts file gives the app's hosts, where the stand-in listens. */
	public static String ADDRESS = "127.0.0.1";
	private static boolean started;

	public static void on(String messagename, Handler h) {
		MESSAGES.put(messagename, h);
	}

	/** The handler that answers messagename now (a test that swaps it puts it back). */
	public static Handler handler(String messagename) {
		return MESSAGES.get(messagename);
	}

	/** A handler for requests without messagename whose "host/path" matches regex (find). */
	public static void path(String regex, Handler h) {
		PATHS.put(Pattern.compile(regex), h);
	}

	public static synchronized void start() throws Exception {
		if (started) return;
		Store.load();
		ADDRESS = new String(Files.readAllBytes(Paths.get(System.getProperty("jdk.net.hosts.file", "target/standin/hosts"))), StandardCharsets.UTF_8).split("\\s+")[0];
		LaunchHomeHandlers.register();
		CommunityHandlers.register();
		PictureDiaryHandlers.register();
		OrderHandlers.register();
		MineHandlers.register();
		ChatHandlers.register();
		path("photo-upload\\.example/", StandInServer::upload);
		path("/upload/(\\d+)", r -> Store.one("uploads", "id", r.path.replaceAll("\\D", "")).get("bytes"));
		path("(?i)\\.(jpe?g|png|gif|webp|bmp)$", r -> PNG);
		int http = Integer.getInteger("standin.http", 80);
		for (int port : new int[]{http, Integer.getInteger("standin.https", 443)}) {
			HttpServer s = null;
			// another test run's stand-in (with its own certificate) may hold the port for a while: wait for it
			for (long end = System.currentTimeMillis() + 1000L * Integer.getInteger("standin.wait", 60); s == null; )
				try {
					s = port == http ? HttpServer.create(new InetSocketAddress(ADDRESS, port), 50)
							: HttpsServer.create(new InetSocketAddress(ADDRESS, port), 50);
				} catch (BindException e) {
					if (System.currentTimeMillis() > end) break;
					Thread.sleep(500);
				}
			if (s == null) {
				System.err.println("stand-in: port " + port + " is taken, leaving it to the stand-in already there");
				continue;
			}
			if (s instanceof HttpsServer) ((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(ssl()));
			s.createContext("/", StandInServer::serve);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin");
				t.setDaemon(true);
				return t;
			}));
			s.start();
		}
		started = true;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in listening on ports " + Integer.getInteger("standin.http", 80) + " and " + Integer.getInteger("standin.https", 443));
	}

	/** The certificate's key is in the key store that make-cert writes. */
	private static SSLContext ssl() throws Exception {
		char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/standin.jks"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), null, null);
		return c;
	}

	static void serve(HttpExchange ex) {
		Object out;
		int code = 200;
		try {
			out = route(new Req(ex));
		} catch (Exception e) {
			e.printStackTrace();
			out = "";
			code = 500;
		}
		try {
			byte[] b = out instanceof byte[] ? (byte[]) out : String.valueOf(out).getBytes(StandardCharsets.UTF_8);
			String s = out instanceof String ? ((String) out).trim() : "";
			ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream"
					: s.startsWith("<html") ? "text/html; charset=utf-8" : s.startsWith("<") ? "text/xml; charset=utf-8" : s.startsWith("{") || s.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
			ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
			ex.getResponseBody().write(b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	static Object route(Req r) throws Exception {
		String m = r.get("messagename");
		if (m != null) {
			Handler h = MESSAGES.get(m);
			if (h != null) return h.handle(r);
			if (!r.files.isEmpty()) return upload(r);
			System.err.println("stand-in: no handler for messagename " + m);
			return EMPTY;
		}
		for (Map.Entry<Pattern, Handler> e : PATHS.entrySet())
			if (e.getKey().matcher(r.host + r.path).find()) return e.getValue().handle(r);
		System.err.println("stand-in: no handler for " + r.method + " " + r.host + r.path);
		return EMPTY;
	}

	/** Keeps an uploaded file and answers the address it is served at. */
	public static String upload(Req r) {
		byte[] b = r.files.isEmpty() ? r.bytes : r.files.values().iterator().next();
		return "https://img.example/upload/" + Store.add("uploads", map("SolvivoID", r.get("SolvivoID"), "bytes", b)).get("id") + ".jpg";
	}

	/**
	 * A request: its host, path and parameters (query, url-encoded or JSON body, multipart fields, and the fields of a
	 * JSON "parameter"), names ignoring case; files holds multipart uploads, bytes the body as sent.
	 */
	public static class Req {
		public final String method, host, path, body;
		public final byte[] bytes;
		public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		public final Map<String, byte[]> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

		Req(HttpExchange ex) throws Exception {
			method = ex.getRequestMethod();
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceAll(":\\d+$", "");
			path = ex.getRequestURI().getRawPath();
			form(ex.getRequestURI().getRawQuery());
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			InputStream in = ex.getRequestBody();
			for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
			bytes = bo.toByteArray();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher mb = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (type.startsWith("multipart/") && mb.find()) {
				body = "";
				multipart(new String(bytes, StandardCharsets.ISO_8859_1), mb.group(1));
			} else {
				body = new String(bytes, StandardCharsets.UTF_8);
				if (body.trim().startsWith("{")) {
					for (Map.Entry<String, Object> e : Store.parse(body).entrySet()) params.put(e.getKey(), String.valueOf(e.getValue()));
				} else form(body);
			}
			String p = params.get("parameter");
			if (p != null && p.trim().startsWith("{"))
				for (Map.Entry<String, Object> e : Store.parse(p).entrySet()) params.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
		}

		private void form(String s) throws Exception {
			if (s == null || s.isEmpty()) return;
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), Codec.plain(URLDecoder.decode(kv.substring(i + 1), "UTF-8")));
			}
		}

		private void multipart(String s, String boundary) {
			for (String part : s.split("--" + Pattern.quote(boundary))) {
				int i = part.indexOf("\r\n\r\n");
				if (i < 0) continue;
				String head = part.substring(0, i), content = part.substring(i + 4).replaceAll("\r\n$", "");
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"?([^\";\r\n]*)").matcher(head);
				if (!name.find()) continue;
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				if (file.find()) {
					files.put(name.group(1), bytes);
					params.put(name.group(1), file.group(1));
				} else params.put(name.group(1), Codec.plain(new String(bytes, StandardCharsets.UTF_8)));
			}
		}

		public String get(String k) {
			return params.get(k);
		}

		public String get(String k, String def) {
			String v = params.get(k);
			return v == null || v.isEmpty() ? def : v;
		}

		public int num(String k, int def) {
			try {
				return Integer.parseInt(params.get(k).trim());
			} catch (Exception e) {
				return def;
			}
		}
	}

	/** Keys and values in turn, kept in order. */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
		return m;
	}

	/**
	 * The XML that XmlParserManager reads into beans' public fields: each map entry becomes an element under root,
	 * a List value repeats its element once per item (e.g. map("issuccess","1","item",list) gives
	 * &lt;root>&lt;issuccess>1&lt;/issuccess>&lt;item>..&lt;/item>&lt;item>..&lt;/item>&lt;/root>), a Map value nests.
	 */
	public static String xml(String root, Map<String, ?> m) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		el(sb, root, m);
		return sb.toString();
	}

	public static String xml(String root, Object... kv) {
		return xml(root, map(kv));
	}

	private static void el(StringBuilder sb, String tag, Object v) {
		if (v instanceof List) {
			for (Object o : (List<?>) v) el(sb, tag, o);
			return;
		}
		sb.append('<').append(tag).append('>');
		if (v instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) el(sb, String.valueOf(e.getKey()), e.getValue());
		else if (v != null) sb.append(String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		sb.append("</").append(tag).append('>');
	}

	/** JSON (Gson) of maps, lists and beans. */
	public static String json(Object o) {
		return GSON.toJson(o);
	}
}

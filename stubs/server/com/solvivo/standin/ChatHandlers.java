/*
 * Registers the chat, notice, group and profile handlers on StandInServer, then starts the
 * WebSocket server. Sample chat messages, a push notice and one group are added to the Store only
 * when those tables are empty. Group membership lives in chatgroupmembers rows, and quitting marks
 * a row rather than removing it, so members() filters out quit rows and repeated names. register
 * captures whatever SfzxInterfaceHandler handler is already in MESSAGES at the moment it runs and
 * passes non-PayDetail calls to it. The static server and ONLINE map link the socket side: deliver
 * sends to a receiver found in ONLINE, and otherwise the stored row waits for that user's next
 * onOpen.
 */
package com.solvivo.standin;

import static com.solvivo.standin.StandInServer.json;
import static com.solvivo.standin.StandInServer.map;
import static com.solvivo.standin.StandInServer.on;
import static com.solvivo.standin.StandInServer.xml;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Messages of chat (other/im), and the chat server: the app logs in by a JSON post to Decorationservice.jsp, gets
 * wsurl and opens a WebSocket there (header "username": "dl:&lt;user>" or the device id). Each JSON message it sends
 * (values URL-encoded)
 * is kept ("chatmessages"), acknowledged ("messagekey=&lt;key>") and passed on to its receiver (sendto, or the members
 * of group houseid), from "h:&lt;sender>" (the peer kind a ChatActivity with chatClass 3 talks to); a receiver that is
 * away gets it when it connects, until it answers "messageid=&lt;id>".
 */
class ChatHandlers {
	/**
	 * Set by startSocket at the end of register; the login handler reads its port to build wsurl.
	 */
	static WebSocketServer server;
	/**
	 * Keyed by the bare user name taken from the handshake's username header, so a second login
	 * under the same name replaces the first entry.
	 */
	static final Map<String, WebSocket> ONLINE = new ConcurrentHashMap<>();

	static void register() throws InterruptedException {
		// Seeding only an empty table keeps a repeated register from duplicating the sample rows.
		if (Store.find("chatmessages").isEmpty()) {
			// Rows use the wire field names, including form for the sender. None has delivered
			// set, so wang receives all three the first time he connects.
			Store.add("chatmessages", map("command", "chat", "form", "dl:li", "sendto", "dl:wang", "agentname", "老李",
					"message", "你好，我家也在装修，可以交流一下经验", "messagetime", "2026-12-10 10:00:00", "type", "clientlg", "clienttype", "phone"));
			// notices (NotificationListActivity, and purposes ftxwenda/ftxaskdetail: DecorationProblemNotificationListActivity); msgContent says where a
			// tap leads (for ftxaskdetail, the question's AskID: wang's question 52 has an answer)
			Store.add("chatmessages", map("command", "decoration_notice", "form", "system", "sendto", "dl:wang", "purpose", "order", "housetitle", "付款通知",
					"message", "订单1101的首期款18000.00元已支付", "messagetime", "2026-12-08 09:30:00", "msgContent", json(map("JumpType", "0", "Jump", "ftxzxpayinfo", "orderid", "1101"))));
			Store.add("chatmessages", map("command", "decoration_notice", "form", "system", "sendto", "dl:wang", "purpose", "ftxaskdetail", "housetitle", "装修问答",
					"message", "您的提问“卫生间防水要刷多高？”有了新回答", "messagetime", "2026-12-09 20:15:00", "msgContent", "52"));
		}
		// a push notice for wang (PushMessageService polls it); messagecontent's Jump says where a tap leads
		if (Store.find("pushmsgs").isEmpty())
			Store.add("pushmsgs", map("soufunid", "1001", "orderid", "1101", "opusertype", "1", "opcontentmsg", "订单1101的首期款已到账，水电改造下周一开工",
					"createtime", "2026-12-08 09:35:00", "messagecontent", json(map("TaskID", "3001", "JumpType", "0", "Jump", "ftxzxpayinfo", "QuitDel", "1"))));
		// Group 2001 starts with wang as its owner and only member; Gethandler_ChatInformation
		// gives the owner identitytype 1.
		if (Store.find("chatgroups").isEmpty()) {
			Store.add("chatgroups", map("chatid", "2001", "chatname", "装修交流群", "owner", "wang"));
			Store.add("chatgroupmembers", map("chatid", "2001", "soufunname", "wang"));
		}
		// Any command other than login gets a plain ok. The port in the answer is the one the
		// socket actually bound, which matters when standin.chat is unset and the system picks the
		// port.
		StandInServer.path("/Decorationservice\\.jsp", r -> {
			if (!"login".equals(r.get("command"))) return "ok";
			int port = server.getPort();
			return json(map("wsurl", "ws://app-api.example:" + port + "/chat", "desc", "", "publickey", "standin", "ip", "127.0.0.1",
					"port", String.valueOf(port), "state", "1", "username", r.get("username", "")));
		});
		// chat pictures, videos and voices (FilePostUpload, part "data"): the answer is the file's address, which a voice
		// message must have start with "http:"
		StandInServer.path("/http/Chat(Photo|Video)$", r -> {
			// Only the first file part is used, and name is the request value under that part's
			// key. A name without a dot falls back to .jpg, and with no files an empty byte array
			// is stored.
			String name = r.files.isEmpty() ? "" : r.get(r.files.keySet().iterator().next());
			byte[] b = r.files.isEmpty() ? new byte[0] : r.files.values().iterator().next();
			// Store.add returns the stored row with its new id, which becomes the file name: id 7
			// and name voice.amr give an address ending in 7.amr.
			return "http://img.example/upload/" + Store.add("uploads", map("bytes", b)).get("id") + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
		});
		// The lookup uses the bare name, so dl:wang matches account wang; an unknown name gives
		// issuccess 0.
		on("Gethandler_GetLogUrlBySolvivoID", r -> {
			Map<String, Object> a = Store.one("accounts", "username", name(r.get("soufunname")));
			return a == null ? xml("root", "issuccess", "0", "errormessage", "no such user")
					: xml("root", "soufunid", a.get("userid"), "soufunname", a.get("username"), "logourl", a.get("avatar"), "realname", a.get("nickname"), "issuccess", "1");
		});
		on("Gethandler_ChatTouristSearch", r -> {
			Map<String, Object> a = Store.one("accounts", "username", name(r.get("soufunname", "-")));
			return a == null ? xml("root", "issuccess", "0", "errormessage", "没有找到该用户", "urllogo", "")
					: xml("root", "soufunid", a.get("userid"), "soufunname", a.get("username"), "cityname", a.get("city"), "truename", a.get("nickname"),
					"email", "", "mobile", a.get("mobilephone"), "issuccess", "1", "urllogo", a.get("avatar"));
		});
		// The reply echoes the request's own soufunname and soufunid and always reports success,
		// even when join skipped a missing chat number or name.
		on("Gethandler_ChatTouristAdd", r -> {
			join(r.get("ChatNo"), r.get("soufunname"));
			Map<String, Object> a = Store.one("accounts", "username", name(r.get("soufunname")));
			return xml("root", "soufunname", r.get("soufunname"), "soufunid", r.get("soufunid"), "logo", a == null ? "" : a.get("avatar"), "issuccess", "1");
		});
		// issuccess is 1 only when quit newly marked at least one membership row.
		on("Gethandler_ChatTouristExit", r -> xml("root", "issuccess", quit(r.get("chatno"), r.get("soufunname")) ? "1" : "0"));
		// Answers result 100 whether or not the user was already a member.
		on("joinGroup", r -> {
			join(r.get("groupId"), r.get("user"));
			return xml("root", "result", "100", "msg", "ok");
		});
		// The error text is sent with either result.
		on("quitGroup", r -> xml("root", "result", quit(r.get("groupId"), r.get("user")) ? "100" : "000", "error", "不在该群"));
		// A member without an account gets an empty logo and id, and its own name as truename;
		// chatcount counts only the filtered members.
		on("Gethandler_ChatInformation", r -> {
			Map<String, Object> g = Store.one("chatgroups", "chatid", r.get("chatid", "-"));
			if (g == null) return xml("root", "issuccess", "0", "errormessage", "群不存在");
			List<Map<String, Object>> members = new ArrayList<>();
			for (String u : members(r.get("chatid"))) {
				Map<String, Object> a = Store.one("accounts", "username", u);
				members.add(map("logo", a == null ? "" : a.get("avatar"), "soufunname", u, "soufunid", a == null ? "" : a.get("userid"),
						"truename", a == null ? u : a.get("nickname"), "identitytype", u.equals(g.get("owner")) ? "1" : "0"));
			}
			return xml("root", "chatid", g.get("chatid"), "iscomplete", "1", "chatname", g.get("chatname"), "chatcount", String.valueOf(members.size()),
					"issuccess", "1", "limit", "100", "chatinfo", members);
		});
		// The labindex values 1, 2 and 3 are the lab values that IM_GetContentInfo branches on.
		on("IM_companyvalidate", r -> json(map("IsSuccess", "1", "Message", "", "Items", Arrays.asList(map("status", "1", "Name", name(r.get("username")),
				"photourl", "", "telephone", null, "storeurl", null, "content", json(Arrays.asList(map("labname", "案例", "labindex", "1"),
						map("labname", "促销", "labindex", "2"), map("labname", "工地", "labindex", "3"))))))));
		// An unknown lab leaves the list empty and gives IsSuccess 0.
		on("IM_GetContentInfo", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			if ("1".equals(r.get("lab"))) for (Map<String, Object> c : Store.find("cases"))
				l.add(map("Title", c.get("Title"), "PicUrl", c.get("ImgUrl"), "Description", c.get("Style") + " " + c.get("Area") + "平", "AddressUrl", "https://m.decoration.example/case/" + c.get("CaseID")));
			if ("2".equals(r.get("lab"))) for (Map<String, Object> c : Store.find("extension", "kind", "youhui"))
				l.add(map("Title", c.get("news_title"), "PicUrl", c.get("news_imgPath"), "Description", c.get("news_description"), "AddressUrl", c.get("news_url")));
			if ("3".equals(r.get("lab"))) for (Map<String, Object> c : Store.find("worksites"))
				l.add(map("Title", c.get("Title"), "PicUrl", "", "Description", c.get("Stage") + " " + c.get("Address"), "AddressUrl", "https://m.decoration.example/worksite/" + c.get("WorksiteID")));
			// subList keeps at most two items, so five cases return the first two.
			return json(l.isEmpty() ? map("IsSuccess", "0", "Message", "暂无内容") : map("IsSuccess", "1", "MoreUrl", "https://m.decoration.example/", "ContentDetailList", l.subList(0, Math.min(2, l.size()))));
		});
		// Each notice becomes one entry whose noticedesc is a JSON list holding a single item that
		// joins title and content.
		on("Gethandler_GetNoticeList", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> n : Store.find("notices", "SolvivoID", r.get("soufunid", "-")))
				l.add(map("noticeid", n.get("NoticeID"), "createtime", n.get("CreateTime"),
						"noticedesc", json(Arrays.asList(map("title", n.get("Title") + "：" + n.get("Content"), "wapUrl", n.get("WapUrl"), "pic", "")))));
			return xml("root", "servertime", now(), "count", String.valueOf(l.size()), "issuccess", "1", "errormessage", "", "notice", l);
		});
		// since is compared as text, which orders correctly because both sides use the now()
		// format; an empty since lists every row with a createtime. The || stops early, so put
		// marks sent only on a row that is not newer: such a row is listed at its first check and
		// skipped after that.
		on("GetHandler_GetAndroidNoticeMsgSend", r -> {
			String since = r.get("currequesttime", "");
			List<Map<String, Object>> l = new ArrayList<>();
			// newer than the app's last ask, or not sent yet at all (the app's first ask is its own "now")
			for (Map<String, Object> m : Store.find("pushmsgs", "soufunid", r.get("soufunid", "-")))
				if (String.valueOf(m.get("createtime")).compareTo(since) > 0 || m.put("sent", "1") == null) l.add(m);
			return xml("root", "soufunid", r.get("soufunid", ""), "currequesttime", now(), "issuccess", "1", "errormessage", "", "order", l);
		});
		// a tap on a push notice (NotifyUtils.judgeNoifyEntity) reports its task and the user
		on("Gethandler_GetTaskViewData", r -> {
			// Each tap appends a new row stamped with the server time.
			Store.add("taskviews", map("TaskID", r.get("TaskID"), "SolvivoID", r.get("SolvivoID"), "time", now()));
			return xml("root", "issuccess", "1");
		});
		// Captured once, while register runs, so registering the replacement below does not lose
		// the earlier handler. Other Methods go to it, or get EMPTY when there was none.
		StandInServer.Handler sfzx = StandInServer.MESSAGES.get("SfzxInterfaceHandler");
		on("SfzxInterfaceHandler", r -> {
			if (!"PayDetail".equals(r.get("Method"))) return sfzx == null ? StandInServer.EMPTY : sfzx.handle(r);
			// A missing order still lists any visible paynotes, but reports amounts of 0 and
			// issuccess 0.
			Map<String, Object> o = Store.one("decoorders", "OrderId", r.get("OrderId", "-"));
			List<Map<String, Object>> l = new ArrayList<>();
			// Each paydesc joins amount, state and time with bars, e.g. 18000.00, state S and time
			// T give 18000.00元|S|T.
			for (Map<String, Object> p : Store.find("paynotes", "OrderID", r.get("OrderId", "-"), "displaystate", "1"))
				l.add(map("payrecordtitle", p.get("displayname"), "paydesc", p.get("displayamount") + "元|" + p.get("displaystatename") + "|" + p.get("displaytime")));
			return xml("root", "amount", o == null ? "0" : o.get("Amount"), "paynum", String.valueOf(l.size()), "totalpayamount", o == null ? "0" : o.get("Paid"),
					"issuccess", o == null ? "0" : "1", "errormessage", "", "payrecord", l);
		});
		on("UpdateUserInfo_V1", r -> {
			// A missing param parses as an empty object, so UserName and NickName become the text
			// null.
			Map<String, Object> p = Store.parse(r.get("param", "{}"));
			Map<String, Object> a = Store.one("accounts", "username", String.valueOf(p.get("UserName")));
			String nick = String.valueOf(p.get("NickName"));
			if (a == null) return xml("root", "Content", "error", "Message", "用户不存在");
			// The row the user already has is skipped by identity, so keeping one's own nickname
			// passes; this relies on find and one returning the same row objects.
			for (Map<String, Object> o : Store.find("accounts", "nickname", nick))
				if (o != a) return xml("root", "Content", "error", "Message", "该昵称已经存在");
			a.put("nickname", nick);
			return xml("root", "Content", "success", "Message", "", "username", a.get("username"), "userid", a.get("userid"), "nickname", nick, "avatar", a.get("avatar"));
		});
		on("Tongji_houseinfo", r -> {
			// Copies all request parameters into one tongji row.
			Store.add("tongji", new java.util.LinkedHashMap<String, Object>(r.params));
			return xml("root", "issuccess", "1");
		});
		on("InterfaceRequestlog", r -> xml("root", "issuccess", "1"));
		// Started last, after every handler is registered.
		startSocket();
	}

	/** The user name without its kind prefix ("dl:wang", "l:wang", "h:wang" give "wang"). */
	static String name(String s) {
		// Cuts at the last colon, so a:b:c gives c, a name without a colon is returned whole and
		// null gives an empty string.
		return s == null ? "" : s.substring(s.lastIndexOf(':') + 1);
	}

	/** The app URL-encodes the values of its socket messages (Tools.getJsonForMap) and decodes those it gets (Tools.getString). */
	static String decode(String v) {
		// A malformed escape such as a trailing % makes decode throw; the raw text is then
		// returned rather than losing the field.
		try {
			return URLDecoder.decode(v, "UTF-8");
		} catch (Exception e) {
			return v;
		}
	}

	/**
	 * Spaces become + and non-ASCII text becomes %-escaped UTF-8 bytes, which decode reverses on
	 * the client side.
	 */
	static String encode(String v) {
		try {
			return URLEncoder.encode(v, "UTF-8");
		} catch (Exception e) {
			return v;
		}
	}

	/**
	 * Uses the same text format as the seeded times, so the text comparison in
	 * GetHandler_GetAndroidNoticeMsgSend follows time order.
	 */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Keeps the order of first appearance. A null chatid is looked up as "-".
	 */
	static List<String> members(String chatid) {
		List<String> l = new ArrayList<>();
		for (Map<String, Object> m : Store.find("chatgroupmembers", "chatid", chatid == null ? "-" : chatid))
			if (!"1".equals(m.get("quit")) && !l.contains(String.valueOf(m.get("soufunname")))) l.add(String.valueOf(m.get("soufunname")));
		return l;
	}

	static void join(String chatid, String user) {
		// Stores the bare name, so dl:wang and wang count as one member. A rejoin after quitting
		// adds a fresh row, because members() ignores the quit one.
		if (chatid != null && user != null && !members(chatid).contains(name(user))) Store.add("chatgroupmembers", map("chatid", chatid, "soufunname", name(user)));
	}

	static boolean quit(String chatid, String user) {
		// Marks every matching row and returns true if at least one was not already quit, so two
		// calls in a row return true and then false.
		boolean found = false;
		for (Map<String, Object> m : Store.find("chatgroupmembers", "chatid", chatid == null ? "-" : chatid, "soufunname", name(user)))
			found = m.put("quit", "1") == null || found;
		return found;
	}

	/** On port standin.chat, else on a free one (the login answer names it). */
	static void startSocket() throws InterruptedException {
		// Lets startSocket wait for onStart, so the port is bound before register returns. The
		// wait gives up silently after 5 seconds.
		CountDownLatch started = new CountDownLatch(1);
		server = new WebSocketServer(new InetSocketAddress(StandInServer.ADDRESS, Integer.getInteger("standin.chat", 0))) {
			@Override
			public void onOpen(WebSocket conn, ClientHandshake hs) {
				String user;
				try {
					// A missing header makes decode throw, and the user then becomes the empty
					// name.
					user = name(URLDecoder.decode(hs.getFieldValue("username"), "UTF-8"));
				} catch (Exception e) {
					user = "";
				}
				conn.setAttachment(user);
				ONLINE.put(user, conn);
				// the chat server's switch for pictures, voice and video, sent on each login
				conn.send(json(map("command", "checkMultimedia", "form", "system", "sendto", "dl:" + user, "message", "true")));
				// Replays each stored, unacknowledged message for this user. These rows stay
				// undelivered until answered, so every reconnect sends them again.
				for (Map<String, Object> m : Store.find("chatmessages"))
					if (!"1".equals(m.get("delivered")) && user.equals(name(String.valueOf(m.get("sendto"))))) deliver(m);
			}

			@Override
			public void onMessage(WebSocket conn, String text) {
				String user = conn.getAttachment();
				// t is a keep-alive and gets no answer.
				if ("t".equals(text)) return;
				if (text.startsWith("messageid=")) {
					// substring(10) drops the 10 characters of messageid=; marking that row
					// delivered stops onOpen from replaying it.
					Map<String, Object> m = Store.one("chatmessages", "messageid", text.substring(10));
					if (m != null) m.put("delivered", "1");
					return;
				}
				Map<String, Object> in;
				try {
					in = Store.parse(text);
				} catch (Exception e) {
					return;
				}
				// Each top-level value is turned to text with String.valueOf and URL-decoded in
				// place.
				for (Map.Entry<String, Object> e : in.entrySet()) e.setValue(decode(String.valueOf(e.getValue())));
				String key = String.valueOf(in.get("messagekey"));
				// A message without messagekey is still routed but not acknowledged.
				if (in.get("messagekey") != null) conn.send("messagekey=" + key);
				String command = String.valueOf(in.get("command"));
				Map<String, Object> a = Store.one("accounts", "username", user);
				// The server overwrites agentname and both times, whatever the client sent.
				in.put("agentname", a == null ? user : a.get("nickname"));
				in.put("messagetime", now());
				in.put("sendtime", now());
				// A group_ command reaches each current member of group houseid except the sender,
				// each as its own stored copy with its own id. Any other command needs sendto and
				// is dropped without it.
				if (command.startsWith("group_")) {
					for (String u : members(String.valueOf(in.get("houseid"))))
						if (!u.equals(user)) deliver(Store.add("chatmessages", copy(in, u)));
				} else if (in.get("sendto") != null) {
					deliver(Store.add("chatmessages", copy(in, String.valueOf(in.get("sendto")))));
				}
			}

			@Override
			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
				Object user = conn.getAttachment();
				// remove(key, value) drops the entry only while it still points at this
				// connection, so closing an older socket after a re-login leaves the newer one
				// registered.
				if (user != null) ONLINE.remove(user, conn);
			}

			@Override
			public void onError(WebSocket conn, Exception ex) {
				System.err.println("stand-in chat: " + ex);
			}

			@Override
			public void onStart() {
				started.countDown();
			}
		};
		// Reuse lets a fixed standin.chat port be bound again right after a restart; daemon
		// threads keep the socket from holding the process open.
		server.setReuseAddr(true);
		server.setDaemon(true);
		server.start();
		started.await(5, TimeUnit.SECONDS);
	}

	/**
	 * Removing id lets Store.add give the copy a new one; the input map itself is not changed.
	 */
	static Map<String, Object> copy(Map<String, Object> in, String to) {
		Map<String, Object> m = new java.util.LinkedHashMap<>(in);
		m.put("sendto", to);
		m.remove("id");
		return m;
	}

	/** Sends a kept message to its receiver if connected; it stays undelivered until the receiver answers its messageid. */
	static void deliver(Map<String, Object> m) {
		// Set on the stored row itself, so a later messageid= answer can find it.
		m.put("messageid", String.valueOf(m.get("id")));
		WebSocket c = ONLINE.get(name(String.valueOf(m.get("sendto"))));
		Map<String, Object> out = new java.util.LinkedHashMap<>(m);
		out.remove("id");
		out.remove("delivered");
		// Direct messages go out from the h: kind, so form dl:li is sent as h:li and system as
		// h:system; group messages keep their form.
		if (!String.valueOf(out.get("command")).startsWith("group_")) out.put("form", "h:" + name(String.valueOf(out.get("form"))));
		// Encoding is done on the copy, so the stored row keeps plain text and is encoded afresh
		// on each replay.
		for (Map.Entry<String, Object> e : out.entrySet()) e.setValue(encode(String.valueOf(e.getValue())));
		// A receiver that is offline or closed gets nothing now, and the row waits for onOpen.
		if (c != null && c.isOpen()) c.send(json(out));
	}
}

package com.solvivo.standin;

import static com.solvivo.standin.StandInServer.json;
import static com.solvivo.standin.StandInServer.map;
import static com.solvivo.standin.StandInServer.on;
import static com.solvivo.standin.StandInServer.xml;

import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Messages of community, learning and worksites (mvp/homepage/community, learndecorate, worksite): questions and
 * answers, tags, the forum, knowledge, daily topics, worksites and their staff. Records: questions, answers and
 * forumposts of data.json plus community.json beside it (tags, knowledge, worksites, staff, comments...).
 */
class CommunityHandlers {
	static void register() throws Exception {
		try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("standin.data", "stubs/server/data.json")
				.replaceAll("data\\.json$", "community.json")), StandardCharsets.UTF_8)) {
			Map<String, List<Map<String, Object>>> d = StandInServer.GSON.fromJson(in,
					new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
					}.getType());
			for (Map.Entry<String, List<Map<String, Object>>> e : d.entrySet())
				for (Map<String, Object> r : e.getValue()) Store.add(e.getKey(), r);
		}
		asks();
		forum();
		knowledge();
		worksites();
	}

	static String s(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static int n(Object o) {
		try {
			return (int) Double.parseDouble(s(o).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** One more than the largest number in field of kind's records. */
	static String nextId(String kind, String field, int base) {
		int max = base;
		for (Map<String, Object> r : Store.find(kind)) max = Math.max(max, n(r.get(field)));
		return String.valueOf(max + 1);
	}

	static String nick(String userid) {
		Map<String, Object> a = Store.one("accounts", "userid", userid == null || userid.isEmpty() ? "-" : userid);
		return a == null ? "网友" : s(a.get("nickname"));
	}

	/** Page of list by page number and size. */
	static <T> List<T> page(List<T> l, StandInServer.Req r, String p, String size, int def) {
		return Store.page(l, r.num(p, 1), r.num(size, def));
	}

	// ---------- questions and answers ----------

	static List<Map<String, Object>> answersOf(Object askId) {
		return Store.find("answers", "AskID", s(askId));
	}

	/** A question in the fields every question list of the app reads. */
	static Map<String, Object> ask(Map<String, Object> q) {
		String id = s(q.get("AskID")), tags = s(q.get("Tag")), xs = q.get("XuanShang") == null ? "0" : s(q.get("XuanShang"));
		String count = String.valueOf(answersOf(id).size()), user = nick(s(q.get("SolvivoID")));
		return map("AskId", id, "Title", q.get("Title"), "AskTitle", q.get("Title"), "Content", q.get("Content"), "AskContent", q.get("Content"),
				"Tags", tags, "AnswerCount", count, "AnswerCountForApp", count, "NewAnswerCount", count, "State", q.get("State") == null ? "0" : q.get("State"),
				"AskDate", q.get("CreateTime"), "AskUser", user, "AskUserName", user, "AskUserID", q.get("SolvivoID"), "XuanShang", xs, "xuanShang", xs,
				"ClassId", "2", "ClassID", "2", "ClassName", "装修", "Source", "6", "CityName", q.get("City"), "picturl", q.get("picturl"));
	}

	static boolean hasTag(Map<String, Object> q, String tags) {
		List<String> own = Arrays.asList(s(q.get("Tag")).split("[,，\\s]+"));
		for (String t : tags.split("[,，\\s]+")) if (!t.isEmpty() && own.contains(t)) return true;
		return false;
	}

	/** Newest first. */
	static List<Map<String, Object>> questions() {
		List<Map<String, Object>> l = new ArrayList<>(Store.find("questions"));
		l.sort((a, b) -> s(b.get("CreateTime")).compareTo(s(a.get("CreateTime"))));
		return l;
	}

	/** Asks plus, for each, its first answer as an "Answer" whose Id is the question's (the search and tag lists). */
	static String askList(List<Map<String, Object>> qs) {
		List<Object> asks = new ArrayList<>(), ans = new ArrayList<>();
		for (Map<String, Object> q : qs) {
			asks.add(ask(q));
			List<Map<String, Object>> a = answersOf(q.get("AskID"));
			if (!a.isEmpty()) ans.add(map("Id", q.get("AskID"), "Content", a.get(0).get("Content")));
		}
		return xml("root", "Code", "100", "code", "100", "Ask", asks, "Answer", ans);
	}

	static Map<String, Object> answer(Map<String, Object> a) {
		return map("Id", a.get("AnswerID"), "Ding", a.get("Ding") == null ? "0" : a.get("Ding"), "Content", a.get("Content"), "Date", a.get("CreateTime"),
				"UserId", a.get("SolvivoID"), "UserName", nick(s(a.get("SolvivoID"))), "PhotoUrl", "https://img.example/user/" + s(a.get("SolvivoID")) + ".jpg");
	}

	static void asks() {
		on("ask", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> t : Store.find("asktags"))
				if (r.get("title", "").contains(s(t.get("tagName")))) l.add(map("tagName", t.get("tagName"), "tagClass", t.get("tagClass")));
			if (l.isEmpty()) for (Map<String, Object> t : Store.page(Store.find("asktags"), 1, 4)) l.add(map("tagName", t.get("tagName"), "tagClass", t.get("tagClass")));
			return xml("root", "tag", l);
		});
		on("askassociate", r -> {
			List<Object> l = new ArrayList<>();
			String k = r.get("title", "");
			for (Map<String, Object> t : Store.find("asktags"))
				if (!k.isEmpty() && (s(t.get("tagName")).contains(k) || k.contains(s(t.get("tagName"))))) l.add(map("tagName", t.get("tagName"), "id", t.get("id")));
			return xml("root", "tag", l);
		});
		on("SubmitAsk", r -> {
			String title = r.get("title", "").trim();
			if (title.isEmpty()) return xml("root", "code", "106", "message", "问题标题不许为空");
			String id = nextId("questions", "AskID", 50);
			Store.add("questions", map("AskID", id, "SolvivoID", r.get("userid"), "Title", title, "Content", "", "Tag", r.get("Tag", ""),
					"City", r.get("city", ""), "State", "0", "XuanShang", r.get("xuanShang", "0"), "CreateTime", now()));
			return xml("root", "code", "100", "message", "提问成功", "askid", id, "Exp", "2", "Rich", "0");
		});
		on("m_Search", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> q : questions()) if (s(q.get("Title")).contains(r.get("asktitle", ""))) l.add(q);
			return askList(page(l, r, "p", "size", 10));
		});
		on("m_SearchByTag", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> q : questions()) if (hasTag(q, r.get("asktitle", ""))) l.add(q);
			return askList(page(l, r, "p", "size", 10));
		});
		on("m_AskDetail", r -> {
			Map<String, Object> q = Store.one("questions", "AskID", r.get("id", "-"));
			if (q == null) return xml("root", "Code", "101");
			Map<String, Object> a = ask(q);
			a.put("AskTag", q.get("Tag"));
			a.put("Score", a.get("XuanShang"));
			a.put("AllCount", a.get("AnswerCount"));
			List<Object> list = new ArrayList<>();
			Object best = null;
			boolean answered = false;
			for (Map<String, Object> x : answersOf(q.get("AskID"))) {
				if ("1".equals(x.get("Best"))) best = answer(x);
				else list.add(answer(x));
				answered |= r.get("LoginUserID", "-").equals(s(x.get("SolvivoID")));
			}
			Map<String, Object> m = map("Code", "100", "IsAnswer", answered ? "1" : "0", "IsDingCai", "0", "Ask", a);
			if (best != null) m.put("BestAnswer", best);
			m.put("Answer", page(list, r, "p", "size", 20));
			return xml("root", m);
		});
		on("SubmitAnswer", r -> {
			Map<String, Object> q = Store.one("questions", "AskID", r.get("askid", "-"));
			String user = r.get("answeruserid", "");
			if (q == null) return xml("root", "code", "105", "message", "回答的问题不存在");
			if (user.equals(s(q.get("SolvivoID")))) return xml("root", "code", "103", "message", "不能自问自答");
			if (r.get("content", "").trim().isEmpty()) return xml("root", "code", "108", "message", "发送失败");
			Store.add("answers", map("AnswerID", nextId("answers", "AnswerID", 60), "AskID", q.get("AskID"), "SolvivoID", user, "NickName", nick(user),
					"Content", r.get("content"), "CreateTime", now(), "Ding", "0"));
			return xml("root", "code", "100", "message", "回答成功", "Exp", "2", "Rich", "2");
		});
		on("SetAnswerDing", r -> {
			Map<String, Object> a = Store.one("answers", "AnswerID", r.get("answerid", "-"));
			if (a == null) return xml("root", "Code", "105", "ErrMsg", "回答不存在");
			if (!Store.find("dings", "AnswerID", s(a.get("AnswerID")), "userid", r.get("userid", "-")).isEmpty())
				return xml("root", "Code", "106", "ErrMsg", "您已经赞过了");
			Store.add("dings", map("AnswerID", a.get("AnswerID"), "userid", r.get("userid")));
			a.put("Ding", String.valueOf(n(a.get("Ding")) + 1));
			return xml("root", "Code", "100", "AnswerId", a.get("AnswerID"), "Ding", a.get("Ding"));
		});
		on("SetBestAnswerForAPP", r -> {
			Map<String, Object> q = Store.one("questions", "AskID", r.get("askid", "-"));
			Map<String, Object> a = Store.one("answers", "AnswerID", r.get("bestanswerid", "-"), "AskID", r.get("askid", "-"));
			if (q == null || a == null) return xml("root", "code", "105", "message", "采纳失败");
			a.put("Best", "1");
			q.put("State", "1");
			return xml("root", "code", "100", "message", "采纳成功", "Exp", "2", "Rich", s(q.get("XuanShang")), "UserId", a.get("SolvivoID"));
		});
		on("GetUserRichExp", r -> {
			Map<String, Object> u = Store.one("richexp", "UserID", r.get("UserID", "-"));
			if (u == null) u = map("UserID", r.get("UserID"), "JIFen", "0", "UserRiches", "0", "UserExperience", "0", "UserLevel", "1");
			return xml("root", "Common", map("Code", "100", "ErrorMessage", ""), "UserRich", u);
		});
		on("GetAttentionTagByUser", r -> {
			List<Map<String, Object>> mine = Store.find("tagfollows", "SolvivoID", r.get("userid", "-"));
			if (r.get("tagname") != null) {
				boolean f = !Store.find("tagfollows", "SolvivoID", r.get("userid", "-"), "TagName", r.get("tagname", "-")).isEmpty();
				return xml("root", "code", f ? "100" : "102", "message", "");
			}
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> t : mine) {
				Map<String, Object> tag = Store.one("asktags", "tagName", s(t.get("TagName")));
				l.add(map("TagId", tag == null ? "" : tag.get("id"), "TagName", t.get("TagName")));
			}
			return xml("root", "code", "100", "message", "", "Tag", l);
		});
		on("EditAttentionTag", r -> {
			String user = r.get("userid", ""), tag = r.get("tagname", "");
			if (user.isEmpty() || tag.isEmpty()) return xml("root", "code", "101", "message", "参数错误");
			List<Map<String, Object>> had = Store.find("tagfollows", "SolvivoID", user, "TagName", tag);
			if ("1".equals(r.get("state"))) {
				for (Map<String, Object> h : had) h.put("SolvivoID", "");
				return xml("root", "code", "103", "message", "取消关注成功");
			}
			if (had.isEmpty()) Store.add("tagfollows", map("SolvivoID", user, "TagName", tag));
			return xml("root", "code", "100", "message", "关注成功");
		});
		on("GetAskbyAnswerCount", r -> {
			List<Map<String, Object>> l = questions();
			l.sort((a, b) -> answersOf(b.get("AskID")).size() - answersOf(a.get("AskID")).size());
			return askPage(page(l, r, "page", "pagesize", 10));
		});
		on("GetLateStask", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> q : questions())
				if (!"3".equals(r.get("sort")) || n(q.get("XuanShang")) > 0) l.add(q);
			if ("3".equals(r.get("sort"))) l.sort((a, b) -> n(b.get("XuanShang")) - n(a.get("XuanShang")));
			return askPage(page(l, r, "Page", "Top", 20));
		});
		on("GetDailyStatementInfo", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> d : Store.find("dailystatements")) {
				Map<String, Object> q = Store.one("questions", "AskID", s(d.get("AskId")));
				Map<String, Object> m = q == null ? new LinkedHashMap<>() : ask(q);
				m.putAll(d);
				l.add(m);
			}
			return xml("root", "Code", "100", "Message", "", "Daily", l);
		});
	}

	static String askPage(List<Map<String, Object>> qs) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> q : qs) l.add(ask(q));
		return xml("root", "code", "100", "message", "", "Common", map("ErrorCode", "100", "PageCount", "1"), "Ask", l);
	}

	// ---------- forum ----------

	static List<Map<String, Object>> posts(String city, boolean diary, boolean elite) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> p : Store.find("forumposts")) {
			if (diary && !"1".equals(p.get("Diary")) && !"bjzxlt".equals(p.get("Sign"))) continue;
			if (elite && !"1".equals(p.get("Elite"))) continue;
			if (!diary && city != null && !city.isEmpty() && !city.equals(s(p.get("City")))) continue;
			l.add(p);
		}
		l.sort((a, b) -> s(b.get("CreateTime")).compareTo(s(a.get("CreateTime"))));
		return l;
	}

	static String sign(Map<String, Object> p) {
		return p.get("Sign") == null ? "bjzxlt" : s(p.get("Sign"));
	}

	static String postUrl(Map<String, Object> p) {
		return "https://m.decoration.example/bbs/" + sign(p) + "/" + s(p.get("MasterId")) + ".htm";
	}

	/** A post in the fields the forum lists read (PostsList, FitmentForumListEntity, DiaryListEntity, DecorationCommunityList). */
	static Map<String, Object> post(Map<String, Object> p) {
		String user = s(p.get("SolvivoID")), nick = nick(user), img = s(p.get("Imgsrc")), replies = s(p.get("ReplyCount"));
		return map("masterId", p.get("MasterId"), "MasterId", p.get("MasterId"), "topic", p.get("Topic"), "Topic", p.get("Topic"), "title", p.get("Topic"),
				"content", p.get("Content"), "Content", p.get("Content"), "sign", sign(p), "Sign", sign(p), "cityname", p.get("City"), "CityName", p.get("City"),
				"city", p.get("City"), "userid", user, "UserId", user, "username", nick, "UserName", nick, "nickname", nick, "NickName", nick,
				"replyCount", replies, "FuCount", replies, "hits", p.get("Hits"), "Hits", p.get("Hits"), "imgsrc", img, "Imgsrc", img, "img", img,
				"is_img", img.isEmpty() ? "0" : "1", "HasImage", img.isEmpty() ? "0" : "1", "dateAndTime", p.get("CreateTime"),
				"postUrl", postUrl(p), "Url", postUrl(p), "url", postUrl(p), "ForumUrl", postUrl(p), "ForumName", "装修论坛", "IsGood", p.get("Elite"));
	}

	static List<Object> postList(List<Map<String, Object>> l) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> p : l) out.add(post(p));
		return out;
	}

	static String forumList(StandInServer.Req r, List<Map<String, Object>> all, String root) {
		List<Map<String, Object>> l = page(all, r, "page", "pagesize", 20);
		return xml("root", root, map("total", String.valueOf(all.size()), "TotalCount", String.valueOf(all.size()), "CityName", r.get("city", "")), "PostList", postList(l));
	}

	static void forum() {
		on("getTopicPostList", r -> {
			List<Map<String, Object>> all = posts(null, false, false), l = page(all, r, "page", "pagesize", 20);
			return xml("root", "page", r.get("page", "1"), "total", String.valueOf(all.size()), "pagesize", r.get("pagesize", "20"), "data", postList(l));
		});
		on("60morecommon_bbsfrontad", r -> xml("root", "newsTotal", String.valueOf(Store.find("bbsads").size()), "item", Store.find("bbsads")));
		on("60morecommon_bbsselectad", r -> xml("root", "total", "1", "news", Store.find("bbsads")));
		on("bbs_elite", r -> {
			List<Map<String, Object>> all = posts(null, false, true), l = page(all, r, "page", "topnum", 20);
			return xml("root", "total", String.valueOf(all.size()), "PostList", postList(l));
		});
		on("FtxzxForum", r -> forumList(r, posts(r.get("cityName", ""), false, false), "Root"));
		on("getMastterPostListFromZXForAPP", r -> forumList(r, posts(r.get("cityName", r.get("city", "")), false, false), "Root"));
		on("getMasterPostListByKey", r -> {
			List<Map<String, Object>> all = posts(null, true, false);
			return xml("root", "total", String.valueOf(all.size()), "PostList", postList(page(all, r, "page", "pagesize", 20)));
		});
		StandInServer.Handler detail = r -> {
			Map<String, Object> p = Store.one("forumposts", "MasterId", r.get("masterId", "-"));
			if (p == null) return xml("root", "IsSuccess", "0", "ErrorMsg", "帖子不存在");
			StringBuilder html = new StringBuilder("<h3>" + s(p.get("Topic")) + "</h3><p>" + s(p.get("Content")) + "</p>");
			List<Object> imgs = new ArrayList<>();
			if (!s(p.get("Imgsrc")).isEmpty()) imgs.add(map("imageurl", p.get("Imgsrc"), "imagetitle", p.get("Topic")));
			int floor = 1;
			for (Map<String, Object> re : Store.find("forumreplies", "MasterId", s(p.get("MasterId"))))
				html.append("<p>").append(++floor).append("楼 ").append(nick(s(re.get("userId")))).append("：").append(s(re.get("content"))).append("</p>");
			return xml("root", "IsSuccess", "1", "ErrorMsg", "", "pagenum", "1", "Content", html.toString(), "masterId", p.get("MasterId"),
					"nickname", nick(s(p.get("SolvivoID"))), "title", p.get("Topic"), "city", p.get("City"), "bid", "1", "shareurl", postUrl(p),
					"shareImgUrl", p.get("Imgsrc"), "sign", sign(p), "signName", "装修论坛", "isTop", "0", "isGood", "1".equals(p.get("Elite")) ? "1" : "0", "img", imgs);
		};
		on("TemplateBbsDetail", detail);
		on("TemplateBbsDetail_feed", detail);
		StandInServer.Handler reply = r -> {
			Map<String, Object> p = Store.one("forumposts", "MasterId", r.get("masterId", "-"));
			if (p == null || r.get("content", "").trim().isEmpty()) return xml("root", "Flag", "false", "error", "回复失败");
			Map<String, Object> re = Store.add("forumreplies", map("MasterId", p.get("MasterId"), "userId", r.get("userId"), "toUserId", r.get("toUserId"),
					"content", r.get("content"), "CreateTime", now()));
			p.put("ReplyCount", String.valueOf(n(p.get("ReplyCount")) + 1));
			return xml("root", "Flag", "true", "replyId", re.get("id"), "error", "");
		};
		on("bbs_reply", reply);
		on("add_reply", reply);
		on("bbs_post", r -> {
			if (r.get("topic", "").trim().isEmpty() || r.get("userId", "").isEmpty()) return xml("root", "Flag", "false", "Message", "发布失败");
			String id = nextId("forumposts", "MasterId", 20);
			Store.add("forumposts", map("PostID", id, "MasterId", id, "SolvivoID", r.get("userId"), "Topic", r.get("topic"), "Content", r.get("content", ""),
					"City", r.get("city", ""), "Sign", r.get("sign", "bjzxlt"), "Imgsrc", r.get("image", ""), "ReplyCount", "0", "Hits", "0", "CreateTime", now()));
			return xml("root", "Flag", "true", "Message", "发布成功", "MasterId", id, "Url", "https://m.decoration.example/bbs/" + r.get("sign", "bjzxlt") + "/" + id + ".htm");
		});
	}

	// ---------- knowledge ----------

	static void knowledge() {
		on("Gethandler_Dailytopics", r -> {
			String city = r.get("CityName", "");
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> t : Store.find("dailytopics"))
				if (city.isEmpty() || city.equals(t.get("topiccityname")) || "全国".equals(t.get("topiccityname"))) l.add(t);
			return xml("root", "issuccess", "1", "errormessage", "", "allcount", String.valueOf(l.size()), "dailytopics", page(l, r, "PageIndex", "PageSize", 10));
		});
		on("60moreapplzynew", r -> xml("root", "item", Store.find("guideads")));
		on("queryYywData", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> k : page(Store.find("knowledge"), r, "currentPage", "pageSize", 5))
				l.add(map("customColumnData", map("customColumn1", k.get("dataId")), "normalColumnData", map("url", k.get("url"), "imagePath", k.get("coverImagePath"),
						"wirelessUrl", k.get("url"), "wirelessImagePath", k.get("coverImagePath"), "title", k.get("title"), "tagShow", k.get("tagShow"))));
			return json(map("result", l));
		});
		on("knowledges", r -> json(map("data", map("dataList", page(Store.find("knowledge", "classIds", r.get("classIds")), r, "currentPage", "pageSize", 20)))));
		on("searchClass", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> k : Store.find("knowledge"))
				if (s(k.get("title")).contains(r.get("q", "")) || s(k.get("tagShow")).contains(r.get("q", "")))
					l.add(map("title", k.get("title"), "summary", k.get("summary"), "tags", k.get("tagShow"), "imgpatch", k.get("coverImagePath"), "newsid", k.get("dataId"), "url", k.get("url")));
			return xml("root", "total", String.valueOf(l.size()), "hit", Store.page(l, r.num("pagenum", 1), r.num("pagesize", 20)));
		});
		StandInServer.Handler raiders = r -> {
			Matcher m = Pattern.compile("_-1,(\\d+)_(\\d+)_(\\d+)\\.xml").matcher(r.get("rewritepar", ""));
			String column = m.find() ? m.group(1) : "";
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> k : Store.find("knowledge", "column", column))
				l.add(map("newsid", k.get("dataId"), "newstitle", k.get("title"), "zhishiapptitle", k.get("titleShort"), "newstag", k.get("tagShow"),
						"imagepath", k.get("coverImagePath"), "app_url", k.get("url"), "zancount", k.get("totalUp")));
			List<Object> p = column.isEmpty() ? l : Store.page(l, Integer.parseInt(m.group(3)), Integer.parseInt(m.group(2)));
			return xml("root", "state", "1", "message", "success", "total", String.valueOf(l.size()), "news", p);
		};
		on("zhishinewintypeall_xuancai", raiders);
		on("zhishinewintypeall_fengshui", raiders);
	}

	// ---------- worksites ----------

	/** The city's worksites by the filters sent (a filter's first choice, 0, means any). */
	static List<Map<String, Object>> sites(StandInServer.Req r) {
		String[] f = {"iscompleted", "iscompleted", "CaseRoomID", "caseroomid", "PriceType", "pricetype", "StageID", "orderstage", "sitetype", "sitetype",
				"RegionName", "regionname"};
		List<String> kv = new ArrayList<>(Arrays.asList("City", r.get("city")));
		for (int i = 0; i < f.length; i += 2) kv.addAll(Arrays.asList(f[i], "0".equals(r.get(f[i + 1])) ? "" : r.get(f[i + 1])));
		return Store.find("gongdi", kv.toArray(new String[0]));
	}

	static Map<String, Object> site(Map<String, Object> g, StandInServer.Req r) {
		Map<String, Object> m = new LinkedHashMap<>(g);
		m.put("RealEstateID", g.get("EstateID"));
		m.put("CityName", g.get("City"));
		m.put("datatype", "1");
		m.put("count", "1");
		try {
			double dx = (Double.parseDouble(r.get("x1")) - Double.parseDouble(s(g.get("X")))) * 85, dy = (Double.parseDouble(r.get("y1")) - Double.parseDouble(s(g.get("Y")))) * 111;
			m.put("distance", String.format("%.1fkm", Math.sqrt(dx * dx + dy * dy)));
		} catch (Exception e) {
			m.put("distance", "");
		}
		return m;
	}

	/** Worksites grouped by field, each group counted at the mean place of its sites. */
	static List<Object> groups(List<Map<String, Object>> l, String field) {
		Map<String, List<Map<String, Object>>> g = new LinkedHashMap<>();
		for (Map<String, Object> s : l) g.computeIfAbsent(s(s.get(field)), k -> new ArrayList<>()).add(s);
		List<Object> out = new ArrayList<>();
		for (List<Map<String, Object>> v : g.values()) {
			double x = 0, y = 0;
			for (Map<String, Object> s : v) {
				x += Double.parseDouble(s(s.get("X")));
				y += Double.parseDouble(s(s.get("Y")));
			}
			Map<String, Object> f = v.get(0);
			out.add(map("RegionName", f.get("RegionName"), "EstateID", f.get("EstateID"), "RealEstate", f.get("RealEstate"), "count", String.valueOf(v.size()),
					"X", String.valueOf(x / v.size()), "Y", String.valueOf(y / v.size())));
		}
		return out;
	}

	static Map<String, Object> staffComment(Map<String, Object> c) {
		Map<String, Object> m = new LinkedHashMap<>(c);
		m.put("Count", "1");
		m.put("PicUrl", c.get("PicUrl") == null ? "" : c.get("PicUrl"));
		return m;
	}

	static void worksites() {
		on("casebuild", r -> {
			List<Map<String, Object>> l = sites(r);
			if ("district".equals(r.get("stat"))) return xml("root", "count", String.valueOf(l.size()), "stat", groups(l, "RegionName"));
			if ("realestate".equals(r.get("stat")) && r.get("realestateid", "").isEmpty()) {
				double x1 = Double.parseDouble(r.get("x1", "-180")), y1 = Double.parseDouble(r.get("y1", "-90")),
						x2 = Double.parseDouble(r.get("x2", "180")), y2 = Double.parseDouble(r.get("y2", "90"));
				List<Map<String, Object>> in = new ArrayList<>();
				for (Map<String, Object> g : l) {
					double x = Double.parseDouble(s(g.get("X"))), y = Double.parseDouble(s(g.get("Y")));
					if (x >= Math.min(x1, x2) && x <= Math.max(x1, x2) && y >= Math.min(y1, y2) && y <= Math.max(y1, y2)) in.add(g);
				}
				return xml("root", "count", String.valueOf(in.size()), "stat", groups(in, "EstateID"));
			}
			if (!r.get("realestateid", "").isEmpty()) l = Store.find("gongdi", "EstateID", r.get("realestateid"));
			List<Object> hits = new ArrayList<>();
			for (Map<String, Object> g : page(l, r, "page", "pagesize", 20)) hits.add(site(g, r));
			return xml("root", "count", String.valueOf(l.size()), "timeUsed", "1", "hit", hits);
		});
		on("Gethandler_GetCityRegionConfig", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> g : Store.find("regions", "CityName", r.get("CityName", "-")))
				l.add(map("regionid", g.get("regionid"), "regionname", g.get("regionname"), "Id", g.get("regionid"), "Name", g.get("regionname")));
			return xml("root", "issuccess", "1", "cityregionitem", l);
		});
		on("NewFZXGongdiSearchItemType", r -> {
			Map<String, Object> m = new LinkedHashMap<>();
			for (Map<String, Object> o : Store.find("gongdisorts"))
				((List<Object>) ((Map<String, Object>) m.computeIfAbsent(s(o.get("list")), k -> map("Item", new ArrayList<>()))).get("Item")).add(map("Id", o.get("Id"), "ID", o.get("Id"), "Name", o.get("Name")));
			return xml("root", m);
		});
		on("Gethandler_FollowupDetailIndexNew", r -> {
			Map<String, Object> g = Store.one("gongdi", "OrderID", r.get("orderid", "-"));
			if (g == null) return xml("root", "issuccess", "0", "errormessage", "工地不存在");
			String login = r.get("LoginSolvivoID", "");
			boolean collected = !login.isEmpty() && !Store.find("sitecollects", "SolvivoID", login, "OrderID", s(g.get("OrderID"))).isEmpty();
			List<Map<String, Object>> fu = Store.find("gongdifollowups", "OrderID", s(g.get("OrderID")));
			return xml("root", map("issuccess", "1", "errormessage", "", "orderid", g.get("OrderID"), "soufunid", g.get("SolvivoID"),
					"estatename", g.get("RealEstate"), "subtitle", g.get("subtitle"), "maintitle", g.get("RealEstate"), "nickname", nick(s(g.get("SolvivoID"))),
					"defaultpic", g.get("PicUrl"), "gongditype", r.get("gongditype", "1"), "isoperationtype", collected ? "1" : "0", "isPraise", collected ? "1" : "0",
					"PraiseNum", String.valueOf(Store.find("sitecollects", "OrderID", s(g.get("OrderID"))).size()), "followupcount", String.valueOf(fu.size()),
					"kaigongdate", g.get("kaigongdate"), "jungongdate", g.get("jungongdate"), "posx", g.get("X"), "posy", g.get("Y"), "companyid", g.get("companyid"),
					"cityid", g.get("cityid"), "cityname", g.get("City"), "ispay", "0", "isAppointment", "0",
					"user", Store.find("gongdiusers", "OrderID", s(g.get("OrderID"))), "followup", fu));
		});
		on("Gethandler_DoCollectRealSite", r -> {
			String user = r.get("soufunid", ""), order = r.get("OrderID", "");
			if (user.isEmpty() || Store.one("gongdi", "OrderID", order.isEmpty() ? "-" : order) == null)
				return xml("root", "issuccess", "0", "errormessage", "操作失败");
			List<Map<String, Object>> had = Store.find("sitecollects", "SolvivoID", user, "OrderID", order);
			if ("1".equals(r.get("OperationType"))) for (Map<String, Object> h : had) h.put("SolvivoID", "");
			else if (had.isEmpty()) Store.add("sitecollects", map("SolvivoID", user, "OrderID", order, "CreateTime", now()));
			return xml("root", "issuccess", "1", "errormessage", "");
		});
		on("getdesignerinfo", r -> {
			Map<String, Object> d = Store.one("staff", "soufunid", r.get("soufunid", "-"), "usertype", "designer");
			if (d == null) return xml("root", "designer", map("soufunid", "0"));
			Map<String, Object> m = new LinkedHashMap<>(d);
			List<Map<String, Object>> cs = Store.find("staffcomments", "objid", s(d.get("soufunid")));
			m.put("commentnum", String.valueOf(cs.size()));
			m.put("Isbeiguanzhu", Store.find("attentions", "solvivoId", r.get("cursoufunId", "-"), "beiGzSolvivoId", s(d.get("soufunid"))).isEmpty() ? "0" : "1");
			m.put("IsPay", "0");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : Store.page(cs, 1, r.num("count", 10)))
				l.add(map("starnum", c.get("Star"), "content", c.get("CContent"), "soufunid", c.get("SolvivoID"), "soufunname", c.get("RealName")));
			return xml("root", "designer", m, "comment", l);
		});
		on("GetDesigerCase", r -> {
			List<Map<String, Object>> l = Store.find("designercases", "soufunid", r.get("soufunid", "-"));
			return xml("root", "Message", "", "count", String.valueOf(l.size()), "FirstPic", l.isEmpty() ? "" : l.get(0).get("PicUrl"),
					"CasesInfo", page(l, r, "page", "pagesize", 10));
		});
		on("GetCommentList", r -> {
			List<Map<String, Object>> cs = Store.find("staffcomments", "objid", r.get("objid", "-"));
			int[] c = new int[3];
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> x : cs) c[n(x.get("Star")) >= 4 ? 0 : n(x.get("Star")) == 3 ? 1 : 2]++;
			for (Map<String, Object> x : page(cs, r, "page", "pagesize", 3)) l.add(staffComment(x));
			return xml("Root", "GongDiID", "", "GongZhangID", r.get("objid"), "Count", String.valueOf(cs.size()), "Count1", String.valueOf(c[0]),
					"Count2", String.valueOf(c[1]), "Count3", String.valueOf(c[2]), "Count4", "0", "Comments", l);
		});
		on("telcomment", r -> {
			Store.add("telcomments", map("objid", r.get("objid"), "SolvivoID", r.get("soufunid", ""), "issolved", r.get("issolved", ""),
					"istodecorate", r.get("istodecorate", ""), "CreateTime", now()));
			return json(map("Result", "1", "ErrorMsg", ""));
		});
		on("getHomeWenan", r -> xml("root", "Result", map("title", "设计师"), "shejishi", Store.find("wenan")));
		StandInServer.Handler attention = r -> {
			String me = r.get("solvivoId", ""), him = r.get("beiGzSolvivoId", "");
			if (me.isEmpty() || him.isEmpty()) return xml("root", "IsSuccess", "0", "ErrorMsg", "参数错误");
			List<Map<String, Object>> had = Store.find("attentions", "solvivoId", me, "beiGzSolvivoId", him);
			if ("CancelUserAttention".equals(r.get("messagename"))) for (Map<String, Object> h : had) h.put("solvivoId", "");
			else if (had.isEmpty()) Store.add("attentions", map("solvivoId", me, "beiGzSolvivoId", him, "CreateTime", now()));
			return xml("root", "IsSuccess", "1", "SolvivoId", me, "BeiGzSolvivoId", him, "ErrorMsg", "");
		};
		on("UserAttention", attention);
		on("CancelUserAttention", attention);
		StandInServer.Handler prev = StandInServer.MESSAGES.get("SfzxInterfaceHandler");
		on("SfzxInterfaceHandler", r -> {
			if (!"GetUserDetail".equals(r.get("Method"))) return prev == null ? StandInServer.EMPTY : prev.handle(r);
			Map<String, Object> u = Store.one("staff", "soufunid", r.get("SolvivoID", "-"));
			if (u == null) return xml("root", "issuccess", "0", "errormessage", "用户不存在");
			Map<String, Object> m = new LinkedHashMap<>(u);
			String me = r.get("CurSolvivoID", "");
			boolean served = !me.isEmpty() && !Collections.disjoint(orderIdsOf(me), orderIdsWith(s(u.get("soufunid"))));
			m.put("issuccess", "1");
			m.put("errormessage", "");
			m.put("issign", "1");
			m.put("isserviced", served ? "1" : "0");
			m.put("iscomment", served ? "1" : "0");
			return xml("root", m);
		});
	}

	static List<Object> orderIdsOf(String user) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> g : Store.find("gongdi", "SolvivoID", user)) l.add(g.get("OrderID"));
		return l;
	}

	static List<Object> orderIdsWith(String staff) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> u : Store.find("gongdiusers", "usersoufunid", staff)) l.add(u.get("OrderID"));
		return l;
	}
}

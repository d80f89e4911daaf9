/*
 * Registers handlers for picture-gallery and diary messages: filter options, picture and case
 * searches, albums with favourites and comments, and diary bases, follow-ups, likes and comments.
 * Each handler reads request parameters through r.get and r.num with fallbacks, then filters rows
 * from the shared Store. It maps those rows to the response field names and returns them as XML or
 * JSON, paged with Store.page or subList. Writes add, remove or update Store rows in place.
 * Diaries, nodes, comments and collections are linked only by matching id strings, and new ids are
 * one more than the largest numeric id in the collection.
 */
package com.solvivo.standin;

import static com.solvivo.standin.StandInServer.json;
import static com.solvivo.standin.StandInServer.map;
import static com.solvivo.standin.StandInServer.on;
import static com.solvivo.standin.StandInServer.xml;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Messages of pictures and diaries (mvp/picture, mvp/diary). */
class PictureDiaryHandlers {
	static void register() {
		StandInServer.path("upload\\.example/http/UploadPhoto", StandInServer::upload);
		// ---- gallery: filter options, single pictures, cases, picture sets ----
		on("PicSearchType", r -> xml("root", "issuccess", "1", "CaseColor", options("color", "CaseColorID", "CaseColorName"),
				"CaseJubu", options("jubu", "WordID", "WordName"), "CaseRoomType", options("roomtype", "RoomTypeID", "RoomTypeName"),
				"CaseStyle", options("style", "StyleID", "StyleName")));
		on("renovationpic", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> p : Store.find("pictures"))
				if (matches(r.get("newtitle"), p.get("title"), p.get("Style"), p.get("Space"), p.get("tag"), p.get("Color"))) l.add(picture(p));
			int start = r.num("start", 0), limit = r.num("limit", 20);
			// a start past the end gives the last page again: the app tells the end by count on a page that has rows
			if (start >= l.size()) start = (l.size() - 1) / limit * limit;
			return xml("root", "count", l.size(), "issuccess", "1", "hit", l.subList(Math.min(start, l.size()), Math.min(start + limit, l.size())));
		});
		on("CaseSearchType", r -> xml("Result", "CaseRoom", options("caseroom", "CaseRoomId", "CaseRoomName"),
				"CaseStyle", options("casestyle", "CaseStyleId", "CaseStyleName"), "CasePrice", options("caseprice", "CasePriceId", "CasePriceName"),
				"CaseArea", options("casearea", "CaseAreaId", "CaseAreaName")));
		on("GetCaseList", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : Store.find("cases")) {
				if (!matches(r.get("k"), c.get("Title"), c.get("Style"), c.get("RoomType"), c.get("EstateName"))) continue;
				if (!named("caseroom", r.get("roomId"), c.get("RoomType")) || !named("casestyle", r.get("styleId"), c.get("Style"))
						|| !inRange("casearea", r.get("area"), c.get("Area")) || !inRange("caseprice", r.get("priceId"), c.get("Price"))) continue;
				l.add(map("CaseId", c.get("CaseID"), "CaseTitle", c.get("Title"), "CasePicUrl", c.get("ImgUrl"), "CaseRoomName", c.get("RoomType"),
						"CaseStyleName", c.get("Style"), "RealEstate", c.get("EstateName"), "Price", c.get("Price"), "Area", c.get("Area")));
			}
			return xml("Root", "Count", l.size(), "Case", Store.page(l, r.num("pageIndex", 1), r.num("pageSize", 20)));
		});
		on("CaseDetail", r -> {
			Map<String, Object> c = Store.one("cases", "CaseID", r.get("itemid"));
			if (c == null) return xml("case", "headerTitle", "");
			Map<String, Object> d = Store.one("designers", "DesignerID", s(c.get("DesignerID")));
			List<Object> pics = new ArrayList<>();
			for (Map<String, Object> p : Store.find("pictures", "CaseID", s(c.get("CaseID"))))
				pics.add(map("picid", p.get("picid"), "picurl", p.get("picurl"), "Description", p.get("title"), "title", p.get("title"), "tag", p.get("tag")));
			return xml("case", "headerTitle", c.get("Title"), "realestate", c.get("EstateName"), "caseRoomName", c.get("RoomType"), "area", c.get("Area"),
					"casestylename", c.get("Style"), "price", c.get("Price"), "soufunid", c.get("DesignerID"), "designerName", d == null ? "" : d.get("RealName"),
					"logo", d == null ? "" : d.get("Logo"), "IsDesigner", "1", "pic", pics);
		});
		on("AboutCollection", r -> {
			String user = r.get("solvivoId"), type = r.get("infoType", "2");
			if (user == null) return xml("root", "Code", "0", "Detail", "请先登录", "HasCollected", "");
			if ("1".equals(r.get("choice"))) {
				List<String> saved = new ArrayList<>();
				for (String id : r.get("infoIds", "").split(","))
					if (Store.one("collections", "SolvivoID", user, "InfoType", type, "InfoID", id) != null) saved.add(id);
				return xml("root", "Code", "1", "Detail", "", "HasCollected", String.join(",", saved));
			}
			Map<String, Object> old = Store.one("collections", "SolvivoID", user, "InfoType", type, "InfoID", r.get("infoId", "-"));
			if ("2".equals(r.get("choice"))) {
				if (old != null) Store.remove("collections", old);
				return xml("root", "Code", "1", "Detail", "已取消收藏", "HasCollected", "");
			}
			if (old != null) return xml("root", "Code", "2", "Detail", "已收藏过", "HasCollected", r.get("infoId"));
			Store.add("collections", map("id", nextId("collections", "id"), "SolvivoID", user, "SolvivoName", r.get("solvivoName"), "InfoType", type, "InfoID", r.get("infoId"),
					"InfoSolvivoID", r.get("infoSolvivoId"), "CityID", r.get("cityId"), "CityName", r.get("cityName"), "Title", r.get("title"),
					"PicUrl", r.get("picUrl"), "isDel", "0", "CreateTime", now()));
			return xml("root", "Code", "1", "Detail", "收藏成功", "HasCollected", r.get("infoId"));
		});
		on("SpecialSearch", r -> xml("root", "issuccess", "1", "Style", options("albumstyle", "TagID", "StyleName"),
				"HuXing", options("albumroom", "TagID", "HuXingName")));
		on("special", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			String tags = r.get("tagname", "") + "," + r.get("q", "");
			for (Map<String, Object> a : Store.find("albums"))
				if (matches(tags, a.get("specialname"), a.get("Tags"))) l.add(album(a));
			int start = r.num("start", 0), limit = r.num("limit", 20);
			return xml("hits", "count", l.size(), "hit", l.subList(Math.min(start, l.size()), Math.min(start + limit, l.size())));
		});
		StandInServer.Handler detail = r -> {
			Map<String, Object> a = Store.one("albums", "specialid", r.get("specialid"));
			if (a == null) return xml("root", "Common", map("SpecialID", ""));
			String user = r.get("soufunid");
			List<Object> pics = new ArrayList<>(), tags = new ArrayList<>(), comments = new ArrayList<>();
			for (Map<String, Object> p : Store.find("pictures", "SpecialID", s(a.get("specialid"))))
				pics.add(map("ID", p.get("picid"), "PicUrl", p.get("picurl"), "PContent", p.get("title"), "Description", p.get("title"),
						"PicWidth", "800", "PicHeight", "600", "SolvivoID", a.get("soufunid"), "SolvivoName", a.get("soufunname")));
			for (Map<String, Object> o : Store.find("options"))
				if (("albumstyle".equals(o.get("type")) || "albumroom".equals(o.get("type"))) && s(a.get("Tags")).contains(s(o.get("name"))))
					tags.add(map("TagID", o.get("id"), "Tag2ID", o.get("id"), "Tag2Name", o.get("name")));
			for (Map<String, Object> c : Store.find("comments", "Target", "special", "TargetID", s(a.get("specialid"))))
				comments.add(map("UserName", c.get("NickName"), "SolvivoID", c.get("SolvivoID"), "CContent", c.get("Content"), "CreateTime", c.get("CreateTime")));
			boolean fav = user != null && Store.one("collections", "SolvivoID", user, "InfoType", "special", "InfoID", s(a.get("specialid"))) != null;
			return xml("root", "Common", map("SpecialID", a.get("specialid"), "SpecialName", a.get("specialname"), "soufunid", a.get("soufunid"),
					"solvivoName", a.get("soufunname"), "Description", a.get("Description"), "CreateTime", a.get("CreateTime"),
					"FavCount", Store.find("collections", "InfoType", "special", "InfoID", s(a.get("specialid"))).size(), "IsFavarite", fav ? "1" : "0"),
					"Pics", pics, "Tags", tags, "Comments", comments);
		};
		on("ideabook_special", detail);
		on("ideabook_special_feed", detail);
		on("AddFaveSpecial", r -> {
			String user = r.get("soufunid");
			if (user == null) return xml("root", "IsSuccess", "0", "Message", "请先登录");
			Map<String, Object> old = Store.one("collections", "SolvivoID", user, "InfoType", "special", "InfoID", r.get("objid", "-"));
			if ("1".equals(r.get("iscanncel"))) {
				if (old != null) Store.remove("collections", old);
			} else if (old == null) {
				Map<String, Object> a = Store.one("albums", "specialid", r.get("objid", "-"));
				Store.add("collections", map("id", nextId("collections", "id"), "SolvivoID", user, "SolvivoName", r.get("soufunname"), "InfoType", "special", "InfoID", r.get("objid"),
						"Title", a == null ? "" : a.get("specialname"), "PicUrl", a == null ? "" : a.get("picurl"), "isDel", "0", "CreateTime", now()));
			}
			return xml("root", "IsSuccess", "1", "Message", "",
					"count", Store.find("collections", "InfoType", "special", "InfoID", r.get("objid")).size());
		});
		on("ideabook_Comments", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : Store.find("comments", "Target", "special", "TargetID", r.get("SpecialID", "-")))
				l.add(map("UserName", c.get("NickName"), "SolvivoID", c.get("SolvivoID"), "CContent", c.get("Content"), "CreateTime", c.get("CreateTime"), "Logo", ""));
			return xml("Root", "Count", l.size(), "SpecialID", r.get("SpecialID"), "Comments", Store.page(l, r.num("page", 1), r.num("size", 20)));
		});
		on("AddComment", r -> {
			if (r.get("pcontent", "").trim().isEmpty()) return xml("root", "result", "1", "message", "评论内容不能为空");
			Map<String, Object> u = Store.one("accounts", "userid", r.get("soufunid", "-"));
			Store.add("comments", map("id", nextId("comments", "id"), "Target", "special", "TargetID", r.get("specialid"), "SolvivoID", r.get("soufunid"),
					"NickName", u == null ? r.get("soufunname") : u.get("nickname"), "Content", r.get("pcontent"), "CreateTime", now()));
			return xml("root", "result", "0", "message", "评论成功");
		});
		on("mtextend", r -> {
			List<Object> l = new ArrayList<>();
			String q = r.get("q", "");
			for (Map<String, Object> o : Store.find("options"))
				if (!q.isEmpty() && s(o.get("name")).contains(q) && l.size() < r.num("limit", 10)) l.add(map("Key", o.get("name"), "Code", o.get("id")));
			return xml("root", "KeyWord", l);
		});

		// ---- diaries: lists, detail, comments, writing ----
		on("zxrjList_new", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> d : Store.find("diaries"))
				if (!"1".equals(r.get("type")) || "1".equals(s(d.get("IsChosen")))) l.add(listInfo(d));
			return json(map("issuccess", "1", "errormessage", "", "recordcount", l.size(),
					"documentarylist", Store.page(l, r.num("PageIndex", 1), r.num("PageSize", 10))));
		});
		on("DocumentUpdateCount", r -> {
			int n = 0;
			for (Map<String, Object> d : Store.find("diaries"))
				if (s(d.get("CreateTime")).compareTo(r.get("lastTime", "")) > 0) n++;
			return json(map("IsSuccess", "1", "ErrorMsg", "", "UpdateCount", String.valueOf(n)));
		});
		on("IsRijiBySolvivoID", r -> {
			boolean has = !LaunchHomeHandlers.mine("diaries", r.get("soufunid")).isEmpty();
			return json(map("result", has ? "1" : "0", "message", ""));
		});
		on("GetListBySolvivoID", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> d : LaunchHomeHandlers.mine("diaries", r.get("soufunid"))) {
				String id = s(d.get("DiaryID"));
				l.add(map("id", id, "title", d.get("Title"), "picture", d.get("CoverImg"), "summary", d.get("Content"), "room", d.get("Room"),
						"stylename", d.get("Style"), "cityname", d.get("City"), "price", num(d.get("Price")),
						"commentcount", String.valueOf(Store.find("comments", "Target", "diary", "TargetID", id).size()),
						"collectcount", String.valueOf(Store.find("collections", "InfoType", "diary", "InfoID", id).size())));
			}
			return json(map("allcount", l.size(), "message", "", "data", Store.page(l, r.num("Page", 1), r.num("Size", 5))));
		});
		StandInServer.Handler diaryDetail = r -> {
			Map<String, Object> d = Store.one("diaries", "DiaryID", r.get("DocumentaryId", "-"));
			if (d == null) return json(map("issuccess", "0", "errormessage", "无详细信息"));
			String id = s(d.get("DiaryID")), user = r.get("soufunid");
			List<Object> follow = new ArrayList<>(), stages = new ArrayList<>();
			for (Map<String, Object> n : Store.find("diarynodes", "DiaryID", id)) follow.add(node(n, user));
			for (Map<String, Object> st : Store.find("stages")) {
				int count = Store.find("diarynodes", "DiaryID", id, "StageID", s(st.get("id"))).size();
				if (count > 0) stages.add(map("nodestageid", st.get("id"), "nodestagename", st.get("stagename"), "followcount", String.valueOf(count)));
			}
			Map<String, Object> e = map("id", id, "headimg", d.get("CoverImg"), "titile", d.get("Title"), "ownername", owner(d), "cityname", d.get("City"),
					"designstyle", d.get("Style"), "roomtypename", d.get("Room"), "totalamount", s(d.get("Price")), "ownerlogo", "",
					"collectcount", String.valueOf(Store.find("collections", "InfoType", "diary", "InfoID", id).size()), "soufunid", d.get("SolvivoID"),
					"collected", String.valueOf(user != null && Store.one("collections", "SolvivoID", user, "InfoType", "diary", "InfoID", id) != null),
					"summary", d.get("Content"), "nodestagelist", stages, "followlist", follow);
			d.put("PageView", String.valueOf((int) num(d.get("PageView")) + 1));
			return json(map("issuccess", "1", "errormessage", "", "recordcount", "1", "documentarylist", Arrays.asList(e)));
		};
		on("GetDetail", diaryDetail);
		on("GetDetail_feed", diaryDetail);
		on("Gethandler_DoCustomerAct", r -> {
			String user = r.get("SolvivoId"), act = r.get("ActType", ""), id = r.get("NodeId", "-");
			if (user == null) return xml("root", "issuccess", "0", "errormessage", "请先登录");
			if (act.endsWith("2")) {
				Map<String, Object> old = Store.one("collections", "SolvivoID", user, "InfoType", "diary", "InfoID", id);
				Map<String, Object> d = Store.one("diaries", "DiaryID", id);
				if (act.startsWith("-")) {
					if (old != null) Store.remove("collections", old);
				} else if (old == null)
					Store.add("collections", map("id", nextId("collections", "id"), "SolvivoID", user, "InfoType", "diary", "InfoID", id, "Title", d == null ? "" : d.get("Title"),
							"PicUrl", d == null ? "" : d.get("CoverImg"), "isDel", "0", "CreateTime", now()));
			} else {
				Map<String, Object> n = Store.one("diarynodes", "id", id);
				if (n == null) return xml("root", "issuccess", "0", "errormessage", "日记不存在");
				List<String> likers = new ArrayList<>(csv(n.get("Likers")));
				likers.remove(user);
				if (!act.startsWith("-")) likers.add(user);
				n.put("Likers", String.join(",", likers));
			}
			return xml("root", "issuccess", "1", "errormessage", "");
		});
		on("DeteleBaseBySolvivoID", r -> {
			Map<String, Object> d = Store.one("diaries", "DiaryID", r.get("id", "-"), "SolvivoID", r.get("soufunid", "-"));
			if (d == null) return json(map("result", "0", "message", "日记不存在"));
			Store.remove("diaries", d);
			for (Map<String, Object> n : Store.find("diarynodes", "DiaryID", r.get("id"))) Store.remove("diarynodes", n);
			return json(map("result", "1", "message", "删除成功"));
		});
		on("DeteleFollowUpBySolvivoID", r -> {
			Map<String, Object> n = Store.one("diarynodes", "id", r.get("id", "-"));
			if (n == null) return json(map("result", "0", "message", "日记不存在"));
			Store.remove("diarynodes", n);
			return json(map("result", "1", "message", "删除成功"));
		});
		on("GetBaseByID", r -> {
			Map<String, Object> d = Store.one("diaries", "DiaryID", r.get("id", "-"));
			return d == null ? json(map("result", "0", "message", "日记不存在")) : json(map("result", "1", "message", "", "data", house(d)));
		});
		on("AddBaseBySolvivoID", r -> {
			if (r.get("soufunid") == null) return json(map("result", "0", "message", "请先登录"));
			Map<String, Object> d = Store.add("diaries", map("DiaryID", nextId("diaries", "DiaryID"), "SolvivoID", r.get("soufunid"),
					"OwnerName", r.get("soufunname"), "CreateTime", now(), "Content", "", "CoverImg", "", "IsChosen", "0", "PageView", "0"));
			base(d, r);
			return json(map("result", d.get("DiaryID"), "message", "创建成功"));
		});
		on("EditBaseBySolvivoID", r -> {
			Map<String, Object> d = Store.one("diaries", "DiaryID", r.get("baseid", "-"), "SolvivoID", r.get("soufunid", "-"));
			if (d == null) return json(map("result", "0", "message", "日记不存在"));
			base(d, r);
			return json(map("result", "1", "message", "修改成功", "data", house(d)));
		});
		on("GetRoomType", r -> json(map("result", "1", "message", "", "data", names("houseroom"))));
		on("GetDesignStyle", r -> json(map("result", "1", "message", "", "data", names("designstyle"))));
		on("GetStage", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> st : Store.find("stages")) l.add(map("id", st.get("id"), "stagename", st.get("stagename")));
			return json(map("result", 1, "message", "", "allcount", l.size(), "data", l));
		});
		on("GetStageByID", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> lb : Store.find("labels", "stageid", r.get("id", "-")))
				l.add(map("id", lb.get("id"), "stagename", lb.get("stagename"), "ishot", num(lb.get("ishot"))));
			return json(map("result", 1, "message", "", "allcount", l.size(), "data", l));
		});
		StandInServer.Handler followUp = r -> {
			if (r.get("soufunid") == null) return json(map("result", "0", "message", "请先登录"));
			Map<String, Object> n = r.get("id", "").isEmpty() ? null : Store.one("diarynodes", "id", r.get("id"));
			if (n == null) {
				if (Store.one("diaries", "DiaryID", r.get("baseid", "-")) == null) return json(map("result", "0", "message", "日记不存在"));
				n = Store.add("diarynodes", map("id", nextId("diarynodes", "id"), "DiaryID", r.get("baseid"), "Likers", ""));
			}
			Map<String, Object> st = Store.one("stages", "id", r.get("stageid", "-")), lb = Store.one("labels", "id", r.get("nodeid", "-"));
			n.put("StageID", r.get("stageid"));
			n.put("StageName", st == null ? "" : st.get("stagename"));
			n.put("NodeID", r.get("nodeid"));
			n.put("NodeName", lb == null ? "" : lb.get("stagename"));
			n.put("Content", r.get("summary"));
			n.put("Imgs", r.get("imgs", ""));
			n.put("Time", r.get("publishTime", now()));
			Map<String, Object> d = Store.one("diaries", "DiaryID", s(n.get("DiaryID")));
			if (d != null) {
				d.put("Content", r.get("summary"));
				if (!r.get("imgs", "").isEmpty()) d.put("CoverImg", r.get("imgs").split(",")[0]);
				d.put("CreateTime", now());
			}
			return json(map("result", "1", "message", "提交成功", "baseid", n.get("DiaryID"), "id", n.get("id")));
		};
		on("AddFollowUpBySolvivoID", followUp);
		on("EditFollowUpBySolvivoID", followUp);
		on("Gethandler_GetDocumentaryComments", r -> {
			Map<String, Object> n = Store.one("diarynodes", "id", r.get("DocumentaryFollowUpId", "-"));
			if (n == null) return xml("root", "issuccess", "0", "errormessage", "日记不存在");
			Map<String, Object> d = Store.one("diaries", "DiaryID", s(n.get("DiaryID")));
			Map<String, Object> m = node(n, r.get("SolvivoID"));
			m.put("issuccess", "1");
			m.put("serversoufunid", d == null ? "" : d.get("SolvivoID"));
			m.put("serveridentityname", "业主");
			m.put("serverrealname", d == null ? "" : owner(d));
			m.put("serviceuser", Arrays.asList(map("usersoufunid", d == null ? "" : d.get("SolvivoID"), "useridentityname", "业主", "useridentitytype", "1")));
			return xml("root", m);
		});
		on("Gethandler_DocumentaryCommentList", r -> {
			List<Object> l = new ArrayList<>();
			String user = r.get("SolvivoID");
			for (Map<String, Object> c : Store.find("comments", "Target", "diary", "FollowupID", r.get("FollowupID", "-")))
				l.add(commentRow(c, user));
			int size = r.num("PageSize", 50), skip = (r.num("PageIndex", 1) - 1) * size - r.num("DelNumber", 0);
			List<Object> page = new ArrayList<>(l.subList(Math.min(Math.max(skip, 0), l.size()), Math.min(Math.max(skip, 0) + size, l.size())));
			return xml("root", "issuccess", "1", "comment", page);
		});
		on("Gethandler_DocumentaryComment", r -> {
			String user = r.get("SolvivoID", r.get("soufunid"));
			if (user == null) return xml("root", "issuccess", "0", "errormessage", "请先登录");
			if (r.get("Content", "").trim().isEmpty()) return xml("root", "issuccess", "0", "errormessage", "评论内容不能为空");
			Map<String, Object> to = r.get("ID", "").isEmpty() ? null : Store.one("comments", "id", r.get("ID"));
			Map<String, Object> u = Store.one("accounts", "userid", user);
			String name = r.get("Nickname", u == null ? r.get("SolvivoName", r.get("soufunname", "")) : s(u.get("nickname")));
			Map<String, Object> c = Store.add("comments", map("id", nextId("comments", "id"), "Target", "diary", "TargetID", r.get("DocumentaryID"), "FollowupID", r.get("FollowUpID"),
					"SolvivoID", user, "NickName", name, "Content", r.get("Content"), "CreateTime", now(),
					"CommentType", to == null ? "1" : "2", "ReplyTo", to == null ? "" : to.get("NickName"), "ReplyContent", to == null ? "" : to.get("Content")));
			c.put("CommentID", to == null ? c.get("id") : s(to.get("CommentID")).isEmpty() ? to.get("id") : to.get("CommentID"));
			Map<String, Object> row = commentRow(c, user);
			row.put("issuccess", "1");
			row.put("Id", c.get("id"));
			row.put("createtimestyle2", c.get("CreateTime"));
			return xml("root", row);
		});
		on("Gethandler_DocumentaryCommentDel", r -> {
			Map<String, Object> c = Store.one("comments", "id", r.get("ID", "-"));
			String user = r.get("SolvivoID", r.get("soufunid"));
			if (c == null || user == null || !user.equals(s(c.get("SolvivoID")))) return xml("root", "issuccess", "0", "errormessage", "不能删除该评论");
			Store.remove("comments", c);
			return xml("root", "issuccess", "1", "errormessage", "");
		});
		on("GetCommentByID", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : Store.find("comments", "Target", "diary", "TargetID", r.get("Id", "-")))
				l.add(map("id", c.get("id"), "commentid", c.get("CommentID"), "documentaryid", c.get("TargetID"), "followupid", c.get("FollowupID"),
						"soufunid", c.get("SolvivoID"), "identity", "业主", "title", c.get("NickName"), "commenttype", c.get("CommentType"),
						"questionreplyname", c.get("ReplyTo"), "commentcontent", c.get("Content"), "createtime", c.get("CreateTime")));
			return json(map("issuccess", "1", "commentlist", Store.page(l, r.num("PageIndex", 1), r.num("PageSize", 20))));
		});
	}

	private static String s(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	private static double num(Object o) {
		try {
			return Double.parseDouble(s(o));
		} catch (Exception e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String nextId(String kind, String key) {
		int max = 0;
		for (Map<String, Object> r : Store.find(kind)) max = Math.max(max, (int) num(r.get(key)));
		return String.valueOf(max + 1);
	}

	private static List<String> csv(Object csv) {
		List<String> l = new ArrayList<>();
		for (String x : s(csv).split(",")) if (!x.isEmpty()) l.add(x);
		return l;
	}

	/** Each non-empty comma-separated word of filter occurs in one of the fields. */
	private static boolean matches(String filter, Object... fields) {
		StringBuilder all = new StringBuilder();
		for (Object f : fields) all.append(s(f)).append(' ');
		for (String w : s(filter).split(",")) if (!w.trim().isEmpty() && all.indexOf(w.trim()) < 0) return false;
		return true;
	}

	/** The options of a type ("不限" first) as beans with the given id and name fields. */
	private static List<Object> options(String type, String idKey, String nameKey) {
		List<Object> l = new ArrayList<>();
		l.add(map(idKey, "", nameKey, "不限"));
		for (Map<String, Object> o : Store.find("options", "type", type)) l.add(map(idKey, o.get("id"), nameKey, o.get("name")));
		return l;
	}

	private static List<Object> names(String type) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> o : Store.find("options", "type", type)) l.add(o.get("name"));
		return l;
	}

	private static boolean named(String type, String id, Object value) {
		Map<String, Object> o = id == null || id.isEmpty() ? null : Store.one("options", "type", type, "id", id);
		return o == null || s(o.get("name")).equals(s(value));
	}

	private static boolean inRange(String type, String id, Object value) {
		Map<String, Object> o = id == null || id.isEmpty() ? null : Store.one("options", "type", type, "id", id);
		return o == null || num(value) >= num(o.get("min")) && num(value) < num(o.get("max"));
	}

	private static Map<String, Object> picture(Map<String, Object> p) {
		return map("picid", p.get("picid"), "itemid", p.get("CaseID"), "picurl", p.get("picurl"), "picwidth", "800", "picheight", "600",
				"NewTitle", p.get("title"), "style", p.get("Style"), "roomtype", p.get("Space"), "newtags", p.get("tag"), "collectNum", p.get("LikeCount"));
	}

	private static Map<String, Object> album(Map<String, Object> a) {
		String id = s(a.get("specialid"));
		return map("specialid", id, "specialname", a.get("specialname"), "soufunid", a.get("soufunid"), "soufunname", a.get("soufunname"),
				"picnum", Store.find("pictures", "SpecialID", id).size(), "commentnum", Store.find("comments", "Target", "special", "TargetID", id).size(),
				"favCount", Store.find("collections", "InfoType", "special", "InfoID", id).size(), "picurl", a.get("picurl"), "StyleName", a.get("Tags"));
	}

	private static String owner(Map<String, Object> d) {
		Map<String, Object> u = Store.one("accounts", "userid", s(d.get("SolvivoID")));
		return u == null ? s(d.get("OwnerName")) : s(u.get("nickname"));
	}

	private static Map<String, Object> listInfo(Map<String, Object> d) {
		return map("id", d.get("DiaryID"), "headimg", d.get("CoverImg"), "titile", d.get("Title"), "ownername", owner(d), "cityname", d.get("City"),
				"roomstylename", d.get("Room"), "designstyle", d.get("Style"), "ownerlogo", "", "totalamount", num(d.get("Price")),
				"pageview", s(d.get("PageView")), "summary", d.get("Content"), "ownersoufunid", d.get("SolvivoID"), "ischosen", s(d.get("IsChosen")));
	}

	private static Map<String, Object> node(Map<String, Object> n, String user) {
		List<String> likers = csv(n.get("Likers"));
		List<String> imgs = csv(n.get("Imgs"));
		return map("id", n.get("id"), "followid", n.get("id"), "documentaryid", n.get("DiaryID"), "nodename", s(n.get("NodeName")),
				"nodestageid", s(n.get("StageID")), "nodestagename", s(n.get("StageName")), "nodeid", n.get("NodeID"), "orderfollowtime", s(n.get("Time")),
				"documentarycontent", s(n.get("Content")), "imgs", s(n.get("Imgs")), "imgcount", String.valueOf(imgs.size()),
				"likecount", String.valueOf(likers.size()), "liked", String.valueOf(user != null && likers.contains(user)),
				"commentscount", String.valueOf(Store.find("comments", "Target", "diary", "FollowupID", s(n.get("id"))).size()),
				"serverrealname", "", "serveridentityname", "");
	}

	private static Map<String, Object> commentRow(Map<String, Object> c, String user) {
		boolean reply = !s(c.get("ReplyTo")).isEmpty();
		return map("id", c.get("id"), "commentid", s(c.get("CommentID")).isEmpty() ? c.get("id") : c.get("CommentID"),
				"commenttype", reply ? "2" : "1", "soufunid", c.get("SolvivoID"), "title", c.get("NickName"), "titlereply", reply ? "回复" + c.get("ReplyTo") : "",
				"commentcontent", c.get("Content"), "createtime", c.get("CreateTime"), "iscurrent", s(c.get("SolvivoID")).equals(user) ? "1" : "0",
				"identity", "", "beaskorreply", s(c.get("ReplyContent")), "betruename", s(c.get("ReplyTo")));
	}

	private static Map<String, Object> house(Map<String, Object> d) {
		return map("id", d.get("DiaryID"), "title", d.get("Title"), "cityname", d.get("City"), "area", d.get("Area"), "price", s(d.get("Price")),
				"room", d.get("Room"), "address", d.get("Address"), "stylename", d.get("Style"));
	}

	private static void base(Map<String, Object> d, StandInServer.Req r) {
		String[][] keys = {{"title", "Title"}, {"cityname", "City"}, {"style", "Style"}, {"room", "Room"}, {"area", "Area"}, {"price", "Price"}, {"address", "Address"}};
		for (String[] k : keys) if (r.get(k[0]) != null) d.put(k[1], r.get(k[0]));
	}
}

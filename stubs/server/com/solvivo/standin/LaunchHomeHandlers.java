package com.solvivo.standin;

import static com.solvivo.standin.StandInServer.json;
import static com.solvivo.standin.StandInServer.map;
import static com.solvivo.standin.StandInServer.on;
import static com.solvivo.standin.StandInServer.xml;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Messages of the splash, main tabs, home feed, city switch and flash-sale screens (mvp/launch, mvp/homepage/home...), the update check and download, the knowledge browser and appointment booking (soufunbrowser). */
class LaunchHomeHandlers {
	static void register() {
		StandInServer.path("/UpdateInfo\\.aspx", r -> json(Store.one("versions")));
		StandInServer.path("/AppErrLog\\.aspx", r -> {
			Store.add("errlogs", map("body", r.body));
			return xml("root", "issuccess", "1");
		});
		StandInServer.path("/http/wapurlconfig\\.xml", r -> xml("root", Store.one("wapurls")));
		StandInServer.path("download\\.apps\\.example/.*\\.apk$", r -> apk());
		on("forfangzxcity", r -> {
			List<Object> all = new ArrayList<>(), hot = new ArrayList<>();
			for (Map<String, Object> c : Store.find("cities")) {
				Map<String, Object> m = map("CityID", c.get("id"), "CityName", c.get("CityName"), "PinYin", c.get("PinYin"), "Quanpin", c.get("Quanpin"), "FirstChar", c.get("FirstChar"));
				all.add(m);
				if ("1".equals(c.get("IsHot"))) hot.add(m);
			}
			return xml("root", "CityResult", map("City", all), "HotCityResult", map("City", hot));
		});
		on("getCityDomainAll", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : Store.find("cities"))
				l.add(map("url", "https://m.decoration.example/bbs/" + c.get("ForumSign") + "/", "name", c.get("CityName"), "sign", c.get("ForumSign"),
						"domain", "m.decoration.example", "signrj", c.get("ForumSign"), "bidrj", c.get("id")));
			return xml("root", "item", l);
		});
		knowledge();
		on("TongyiBaoming_AllItemsForAddUser", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : Store.find("cities")) l.add(map("Value", c.get("id"), "Name", c.get("CityName")));
			return xml("root", "Cities", map("Item", l));
		});
		on("TongyiBaoming_UserAdd", r -> {
			if (r.get("SolvivoID") == null || !r.get("Mobile", "").matches("1\\d{10}") || r.get("RealName") == null)
				return xml("root", "IsSuccess", "0", "ErrorMsg", "请填写称呼和正确的手机号");
			Map<String, Object> a = Store.add("signups", map("SolvivoID", r.get("SolvivoID"), "RealName", r.get("RealName"), "Mobile", r.get("Mobile"),
					"CityName", r.get("CityName"), "CityID", r.get("CityID"), "SourcePageID", r.get("SourcePageID"), "SourceObjID", r.get("SourceObjID"), "CreateTime", MineHandlers.now()));
			return xml("root", "IsSuccess", "1", "ErrorMsg", "", "UserID", a.get("id"), "MoreInfoWapUrl", "https://m.decoration.example/jiaju/baoming/" + a.get("id") + ".html");
		});
		on("Gethandler_GetStartUpAD", r -> {
			Map<String, Object> ad = Store.one("startupads", "City", r.get("CityName"));
			return ad == null ? xml("root", "issuccess", "0") : xml("root", "issuccess", "1", "City", ad.get("City"), "imgurl", ad.get("imgurl"), "wapurl", ad.get("wapurl"));
		});
		on("GetFzxUserInfo", r -> {
			Map<String, Object> u = r.get("SolvivoID") == null ? null : Store.one("userinfo", "SolvivoID", r.get("SolvivoID"));
			return u == null ? xml("root", "ZxStage", "0", "RoomType", "0", "ZxStyle", "0") : xml("root", u);
		});
		on("UpdateZxUserInfo", r -> {
			Map<String, Object> u = Store.one("userinfo", "SolvivoID", r.get("SolvivoID", "-"));
			if (u == null) u = Store.add("userinfo", map("SolvivoID", r.get("SolvivoID")));
			for (String k : new String[]{"NickName", "RoomType", "ZxStage", "ZxStyle", "Area", "ZxBudget", "Sex", "Age"})
				if (r.get(k) != null) u.put(k, r.get(k));
			return xml("root", "issuccess", "1");
		});
		on("CityPicAd", r -> xml("root", "issuccess", "1", "adclass", Store.find("ads", "place", "detailPage", "City", r.get("CityName"))));
		on("Gethandler_ConfigBySolvivoID", r -> xml("root", "ordercount", String.valueOf(mine("orders", r.get("SolvivoID")).size())));
		on("IsOrderForApp", r -> hasOrders(r.get("soufunid"), null));
		on("IsNewOrderForApp", r -> hasOrders(r.get("soufunid"), "1"));
		on("GetGameActivity", r -> {
			List<Map<String, Object>> l = Store.find("activities", "IsActive", "1");
			Map<String, Object> m = map("IsSuccess", "1", "IsActive", "0");
			if (!l.isEmpty()) m.putAll(l.get(0));
			m.put("GameActivity", l);
			return xml("root", m);
		});
		on("GetHandler_AdList", r -> xml("root", "adinfo", Store.find("ads", "place", "home", "City", r.get("CityName"))));
		on("Gethandler_GetCitySelfRun", r -> {
			Map<String, Object> c = Store.one("cities", "CityName", r.get("CityName"));
			return json(map("IsSuccess", "1", "ErrorMessage", "", "IsExtension", c == null ? "0" : c.get("IsExtension"),
					"IsSelfRun", c == null ? "0" : c.get("IsSelfRun"), "icons", Store.find("homeicons")));
		});
		on("FeedList_New", r -> {
			List<Map<String, Object>> l = Store.find("feed", "City", r.get("CityName"));
			if (l.isEmpty()) l = Store.find("feed");
			// The questionnaire's answers put the records of the same stage, layout and styles first.
			List<String> styles = Arrays.asList(r.get("Style", "-").split(","));
			l.sort(Comparator.comparingInt(f -> (r.get("DecorationStage", "-").equals(f.get("DecorationStage")) ? -1 : 0)
					+ (r.get("ApartmentLayout", "-").equals(f.get("ApartmentLayout")) ? -1 : 0) + (styles.contains(f.get("Style")) ? -1 : 0)));
			return json(l);
		});
		on("jiajujuyouhui", r -> xml("root", "item", Store.find("extension", "kind", "youhui")));
		on("60morecommon_selfrun", r -> xml("root", "item", Store.find("extension", "kind", "selfrun")));
		on("Gethandler_AddUseMap", r -> {
			Store.add("usemaps", map("SolvivoID", r.get("SolvivoID"), "Token", r.get("Token"), "UseMap", r.get("UseMap")));
			return xml("root", "issuccess", "1");
		});
		on("CategoryAndBrandList", r -> xml("root", "common", map("Result", "1", "Message", ""), "CategoryList", Store.find("categories"), "BrandList", Store.find("brands")));
		on("BestsoldProductList", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			List<String> bids = Arrays.asList(r.get("bids", "").split(","));
			for (Map<String, Object> g : Store.find("goods", "CategoryID", "0".equals(r.get("cid")) ? null : r.get("cid")))
				if (r.get("bids", "").isEmpty() || bids.contains(String.valueOf(g.get("BrandID")))) l.add(g);
			return xml("root", "common", map("Result", "1", "Message", ""), "Info", Store.page(l, r.num("page", 1), r.num("pagesize", 20)));
		});
		on("bestSold-Ad", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> a : Store.page(Store.find("ads", "place", "seckill"), r.num("currentPage", 1), r.num("pageSize", 10)))
				l.add(map("normalColumnData", map("imagePath", a.get("imagePath"), "url", a.get("url"))));
			return json(l);
		});
	}

	/** The knowledge article page (soufunbrowser/ui/BrowserForDecorateKnowlegeNewActivity): article, votes and the user's collection of it. */
	private static void knowledge() {
		StandInServer.Handler article = r -> {
			Map<String, Object> k = Store.one("knowledge", "dataId", r.get("zhishiId", "-"));
			if (k == null) return xml("root", "IsSuccess", "0", "ErrorMsg", "文章不存在");
			return xml("root", "IsSuccess", "1", "ErrorMsg", "", "Content", "<h3>" + k.get("title") + "</h3><img src=\"" + k.get("coverImagePath") + "\"/><p>" + k.get("summary") + "</p>",
					"title", k.get("title"), "shareurl", k.get("url"), "shareImgUrl", k.get("coverImagePath"), "img", map("imageurl", k.get("coverImagePath"), "imagetitle", k.get("title")));
		};
		on("TemplateZhishi", article);
		on("TemplateZhishi_feed", article);
		on("votes", r -> {
			Map<String, Object> k = Store.one("knowledge", "dataId", r.get("id", "-"));
			if (k == null) return xml("root", "total_up", "0", "total_down", "0");
			String f = "cai".equals(r.get("type")) ? "totalDown" : "totalUp";
			if ("1".equals(r.get("flag"))) k.put(f, String.valueOf(Integer.parseInt(MineHandlers.s(k.getOrDefault(f, "0"))) + 1));
			return xml("root", "data_id", k.get("dataId"), "class_id", k.get("classIds"), "url", k.get("url"), "cover_image_path", k.get("coverImagePath"), "title", k.get("title"),
					"summary", k.get("summary"), "tagNormal", k.get("tagShow"), "total_up", k.getOrDefault("totalUp", "0"), "total_down", k.getOrDefault("totalDown", "0"));
		});
		on("IsAlreadySelect", r -> {
			Map<String, Object> c = Store.one("collections", "SolvivoID", r.get("Userid", "-"), "InfoType", "knowledge", "InfoID", r.get("KnowledgeID", "-"));
			return c == null ? xml("root", "resultcode", "001", "message", "") : xml("root", "resultcode", "100", "myselectid", c.get("id"), "message", "");
		});
		on("AddMySelectKonwledge", r -> {
			Map<String, Object> c = Store.one("collections", "SolvivoID", r.get("Userid", "-"), "InfoType", "knowledge", "InfoID", r.get("KnowledgeID", "-"));
			if (c != null) return xml("root", "result_code", "001", "myselectid", c.get("id"), "message", "已收藏");
			c = Store.add("collections", map("SolvivoID", r.get("Userid"), "InfoType", "knowledge", "InfoID", r.get("KnowledgeID"), "Title", r.get("Name"),
					"PicUrl", r.get("Face"), "Tags", r.get("KnowledgeTag"), "CreateTime", MineHandlers.now()));
			return xml("root", "result_code", "100", "myselectid", c.get("id"), "message", "");
		});
		on("DelMySelect", r -> {
			Map<String, Object> c = Store.one("collections", "id", r.get("Myselectid", "-"), "SolvivoID", r.get("UserId", "-"), "InfoID", r.get("KnowledgeID"));
			if (c == null) return xml("root", "result_code", "001", "message", "收藏不存在");
			Store.remove("collections", c);
			return xml("root", "result_code", "100", "message", "");
		});
	}

	/** The update download: a small package (a zip, as an apk is) naming the newest version. */
	private static byte[] apk() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			// The package holds only a plain-text AndroidManifest.xml, unlike a real Android apk,
			// whose manifest is compiled binary XML and which also carries code and resources, so
			// it names the version but cannot be installed.
			z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			z.write(("<manifest package=\"com.solvivo.decoration.app\" versionName=\"" + Store.one("versions").get("NewVersionID") + "\"/>").getBytes(StandardCharsets.UTF_8));
		}
		return b.toByteArray();
	}

	/** The user's records of kind (none without a user). */
	static List<Map<String, Object>> mine(String kind, String solvivoId, String... kv) {
		if (solvivoId == null || solvivoId.isEmpty()) return new ArrayList<>();
		String[] f = Arrays.copyOf(kv, kv.length + 2);
		f[kv.length] = "SolvivoID";
		f[kv.length + 1] = solvivoId;
		return Store.find(kind, f);
	}

	private static String hasOrders(String user, String isNew) {
		return xml("root", "Result", "1", "Message", "", "IsCoupon", mine("vouchers", user, "IsNew", isNew).isEmpty() ? "0" : "1",
				"IsProduct", mine("goodsorders", user, "IsNew", isNew).isEmpty() ? "0" : "1");
	}
}

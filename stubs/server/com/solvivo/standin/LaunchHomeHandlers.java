package com.solvivo.standin;

import static com.solvivo.standin.StandInServer.json;
import static com.solvivo.standin.StandInServer.map;
import static com.solvivo.standin.StandInServer.on;
import static com.solvivo.standin.StandInServer.xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Messages of the splash, main tabs, home feed, city switch and flash-sale screens (mvp/launch, mvp/homepage/home...), and the update check. */
class LaunchHomeHandlers {
	static void register() {
		StandInServer.path("/UpdateInfo\\.aspx", r -> json(Store.one("versions")));
		StandInServer.path("/AppErrLog\\.aspx", r -> {
			Store.add("errlogs", map("body", r.body));
			return xml("root", "issuccess", "1");
		});
		on("wapurlconfig", r -> xml("root", Store.one("wapurls")));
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
			return json(l.isEmpty() ? Store.find("feed") : l);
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
			for (Map<String, Object> g : Store.find("goods", "CategoryID", r.get("cid")))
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

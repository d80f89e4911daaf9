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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages of login, account, wallet, collections and the user's own lists (mvp/mine). Accounts, wallet and userinfo
 * are in data.json (mine.json adds zhao, whose phone is not verified, and the ID records certification checks); bank
 * cards, money records, verification and sent codes are kept here as the app sends them.
 * A sent code is always "123456". Payment (PayInApplyWithFee) answers unpaid.
 */
class MineHandlers {
	static final String CODE = "123456";

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date());
	}

	static String s(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	/** The JSON that the wallet screens send DES-encoded in "param". */
	static Map<String, Object> p(StandInServer.Req r) {
		String v = r.get("param", "{}");
		return Store.parse(v.trim().startsWith("{") ? v : Codec.plain(v));
	}

	static Map<String, Object> account(String k, String v) {
		return v == null || v.isEmpty() ? null : Store.one("accounts", k, v);
	}

	static String user(Map<String, Object> a) {
		return xml("root", "return_result", "100", "error_reason", "", "Message", "Success", "userid", a.get("userid"), "username", a.get("username"),
				"nickname", a.get("nickname"), "mobilephone", a.get("mobilephone"), "city", a.get("city"), "avatar", a.get("avatar"),
				"UserImageUrl_new", a.get("avatar"), "sex", a.get("sex"), "ismobilevalid", s(a.get("mobilephone")).isEmpty() ? "0" : "1");
	}

	static String fail(String msg) {
		return xml("root", "return_result", "000", "error_reason", msg, "Message", "Error", "Tip", msg);
	}

	static boolean code(String phone, String code) {
		return CODE.equals(code) && phone != null && Store.one("smscodes", "mobilephone", phone) != null;
	}

	static Map<String, Object> wallet(Object id) {
		Map<String, Object> w = Store.one("wallet", "SolvivoID", s(id));
		return w != null ? w : Store.add("wallet", map("SolvivoID", s(id), "Balance", "0.00", "Frozen", "0.00", "PayPassword", ""));
	}

	static double num(Object o) {
		try {
			return Double.parseDouble(s(o));
		} catch (Exception e) {
			return 0;
		}
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	/** MyMoneyBaseInfo: Content "true"/"false"/"success"/"error". */
	static String content(Object c, String msg) {
		return xml("Result", "ServerTime", now(), "Message", msg, "Content", s(c));
	}

	static void record(Object user, String type, String title, double amount, String desc) {
		Store.add("moneyrecords", map("SolvivoID", s(user), "Type", type, "Title", title, "MoneyQuantity", money(amount), "Description", desc,
				"CreateTime", now(), "SequenceID", String.valueOf(System.currentTimeMillis()), "State", "1"));
	}

	static void register() throws Exception {
		try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("standin.data", "stubs/server/data.json")
				.replaceAll("data\\.json$", "mine.json")), StandardCharsets.UTF_8)) {
			Map<String, List<Map<String, Object>>> d = StandInServer.GSON.fromJson(in,
					new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
					}.getType());
			for (Map.Entry<String, List<Map<String, Object>>> e : d.entrySet()) for (Map<String, Object> r : e.getValue()) Store.add(e.getKey(), r);
		}
		login();
		account();
		wallet();
		bank();
		collections();
		replies();
	}

	private static void login() {
		StandInServer.Handler send = r -> {
			String phone = r.get("mobilephone", r.get("phone"));
			if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码不正确");
			Store.add("smscodes", map("mobilephone", phone, "code", CODE, "time", now()));
			return xml("root", "return_result", "100", "error_reason", "", "mobilephone", phone, "Message", "Success", "args", "1");
		};
		on("appsendmobilecode", send);
		on("appthirdsendmobilecode", send);
		on("passportappsendsmsapi", send);
		on("PassportSendCheckCodeforBinduser", send);
		on("passpormobileinfo2011", r -> account("mobilephone", r.get("mobilephone")) != null
				? xml("root", "return_result", "100", "mobilephone", r.get("mobilephone")) : xml("root", "return_result", "000", "error_reason", "未注册"));
		on("passportlogin", r -> {
			String name = r.get("username", "");
			Map<String, Object> a = account("username", name);
			if (a == null) a = account("mobilephone", name);
			if (a == null || !s(a.get("password")).equals(r.get("pwd"))) return fail("用户名或密码错误");
			return user(a);
		});
		on("appmobilelogin", r -> {
			Map<String, Object> a = account("mobilephone", r.get("mobilephone"));
			if (!code(r.get("mobilephone"), r.get("vcode"))) return fail("验证码错误");
			return a == null ? fail("该手机号未注册") : user(a);
		});
		// 注册：手机号+验证码+密码；找回密码：重设密码后登录
		on("appvalidmobilebind", r -> {
			String phone = r.get("mobilephone");
			if (!code(phone, r.get("vcode"))) return fail("验证码错误");
			if (account("mobilephone", phone) != null) return fail("该手机号已注册");
			String id = String.valueOf(1000 + Store.find("accounts").size() + 1);
			return user(Store.add("accounts", map("userid", id, "username", "m" + phone, "password", r.get("pwd"), "nickname", "",
					"mobilephone", phone, "city", "", "avatar", "", "sex", "", "recommendcode", r.get("recommendcode"))));
		});
		on("appmobileresetpwd", r -> {
			Map<String, Object> a = account("mobilephone", r.get("mobilephone"));
			if (!code(r.get("mobilephone"), r.get("vcode"))) return fail("验证码错误");
			if (a == null) return fail("该手机号未注册");
			a.put("password", r.get("pwd"));
			return user(a);
		});
		// 第三方账号：没有的都未绑定手机号
		on("passthirdpartyinfo", r -> xml("root", "return_result", "100", "userid", "", "username", r.get("transaction"), "mobilephone", ""));
		on("AppThirdtypeBindAndLogin", r -> {
			Map<String, Object> a = account("username", r.get("openid"));
			return a == null ? fail("该第三方账号未绑定") : user(a);
		});
		StandInServer.Handler bind = r -> {
			String phone = r.get("mobilephone", r.get("phone"));
			if (!code(phone, r.get("vcode", r.get("checkcode")))) return fail("验证码错误");
			Map<String, Object> a = account("userid", r.get("userid"));
			if (a == null) a = account("mobilephone", phone);
			if (a == null)
				a = Store.add("accounts", map("userid", String.valueOf(1000 + Store.find("accounts").size() + 1), "username", r.get("openid", "m" + phone),
						"password", "", "nickname", r.get("nickname"), "avatar", r.get("avatar"), "sex", r.get("sex")));
			a.put("mobilephone", phone);
			return user(a);
		};
		on("appthirdvalidmobilebind", bind);
		on("passportverifysmstobindorchangebind", bind);
		on("PassportBindUserPhone", bind);
	}

	private static final String[][] OPTIONS = {{"RoomTypeItem", "houseroom"}, {"ZxStyleItem", "style"}, {"ZxBudgetItem", "budget"},
			{"AreaItem", "area"}, {"AgeItem", "age"}, {"SexItem", "sex"}, {"ZxStageItem", "stage"}};

	private static void account() {
		on("GetMyAccountInfo", r -> {
			Map<String, Object> u = Store.one("userinfo", "SolvivoID", r.get("SolvivoID", "-"));
			Map<String, Object> a = account("userid", r.get("SolvivoID"));
			Map<String, Object> m = map("NickName", a == null ? "" : a.get("nickname"));
			for (String k : new String[]{"Area", "RoomType", "ZxBudget", "ZxStyle", "Sex", "Age", "ZxStage"}) m.put(k, u == null ? "" : s(u.get(k)));
			for (String[] o : OPTIONS) {
				List<Map<String, Object>> items = new ArrayList<>();
				for (Map<String, Object> x : Store.find("accountoptions", "type", o[1])) items.add(map("Value", x.get("id"), "Name", x.get("name")));
				m.put(o[0], map("Item", items));
			}
			return xml("root", m);
		});
		on("SaveMyAccountInfo", r -> {
			Map<String, Object> u = Store.one("userinfo", "SolvivoID", r.get("SolvivoID", "-"));
			if (u == null) u = Store.add("userinfo", map("SolvivoID", r.get("SolvivoID")));
			for (String k : new String[]{"Area", "RoomType", "ZxBudget", "ZxStyle", "Sex", "Age", "ZxStage"}) if (r.get(k) != null) u.put(k, r.get(k));
			return xml("root", "IsSuccess", "1", "ErrorMsg", "", "Score", "0");
		});
		on("UpdateUserAvatar", r -> {
			Map<String, Object> a = account("userid", r.get("SolvivoID"));
			if (a == null) return fail("用户不存在");
			a.put("avatar", r.get("avatar"));
			return xml("root", "return_result", "100", "userid", a.get("userid"), "nickname", a.get("nickname"), "avatar", a.get("avatar"));
		});
		on("AppLoginoutLog", r -> {
			Store.add("logouts", map("SolvivoID", r.get("SolvivoID"), "time", now()));
			return json(map("Message", "Success", "Tip", ""));
		});
		// 预约、推荐应用
		on("Gethandler_MyAppointment", r -> xml("root", "issuccess", "1", "Result", "1", "TotalCount",
				String.valueOf(Store.find("appointments", "solvivoID", r.get("soufunid", "-")).size()), "myorder", Store.find("appointments", "solvivoID", r.get("soufunid", "-"))));
		on("GetHandler_RecommendAppList", r -> xml("root", "result", "1", "app", Store.find("apps")));
	}

	private static String accountXml(Map<String, Object> w) {
		return xml("Result", "ServerTime", now(), "Message", "success", "Content", map("Balance", w.get("Balance"), "BalanceForFreeze", w.get("Frozen"),
				"BalanceForTotal", money(num(w.get("Balance")) + num(w.get("Frozen"))), "BalanceForKiting", w.get("Balance"), "LowestQuantity", "1", "Tips", ""));
	}

	private static void wallet() {
		on("GetUserAccount_V1", r -> {
			Map<String, Object> w = wallet(p(r).get("PassportID"));
			return json(map("ServerTime", now(), "Message", "success", "Content", map("Balance", w.get("Balance"), "BalanceForFreeze", w.get("Frozen"),
					"BalanceForTotal", money(num(w.get("Balance")) + num(w.get("Frozen"))), "BalanceForKiting", w.get("Balance"), "LowestQuantity", "1", "Tips", "")));
		});
		on("getUserAccount", r -> accountXml(wallet(p(r).get("PassportID"))));
		// 提现页的解析器把 <Result> 里的 <Content> 当文本读：可提现金额放在根 <Content> 下
		on("AvailableTransferQuantity", r -> xml("Content", "AvailableMoneyQuantity", wallet(p(r).get("PassportID")).get("Balance")));
		on("getCityFlagsByName", r -> xml("root", "Item", map("Code", "1", "DrawFlag", "1", "TransFlag", "1", "Name", r.get("cityName", r.get("CityName")))));
		on("getUserPayPasswordIsSet", r -> content(!s(wallet(p(r).get("PassportID")).get("PayPassword")).isEmpty(), ""));
		on("userPayPasswordSet", r -> {
			Map<String, Object> q = p(r), w = wallet(q.get("PassportID"));
			if (!s(w.get("PayPassword")).isEmpty()) return content("error", "ERROR：支付密码已设置");
			w.put("PayPassword", s(q.get("Password")));
			return content("success", "");
		});
		on("userPayPasswordVerify", r -> {
			Map<String, Object> q = p(r);
			boolean ok = !s(q.get("Password")).isEmpty() && s(q.get("Password")).equals(s(wallet(q.get("PassportID")).get("PayPassword")));
			return xml("Result", "ServerTime", now(), "Message", ok ? "" : "支付密码错误", "Content", String.valueOf(ok), "Result", ok ? "1" : "0", "Reason", ok ? "" : "支付密码错误");
		});
		on("userPayPasswordChange", r -> {
			Map<String, Object> q = p(r), w = wallet(q.get("PassportID"));
			if (!s(q.get("OldPassword")).equals(s(w.get("PayPassword")))) return content("error", "ERROR：原支付密码错误");
			w.put("PayPassword", s(q.get("Password")));
			return content("success", "");
		});
		on("verifyCodeSend", r -> {
			Map<String, Object> q = p(r);
			Store.add("smscodes", map("mobilephone", s(q.get("MobilePhone")), "code", CODE, "time", now()));
			return content("success", "");
		});
		on("verifyCodeConfirm", r -> content(String.valueOf(code(s(p(r).get("MobilePhone")), s(p(r).get("Code")))), ""));
		on("UserPayPasswordReset", r -> {
			Map<String, Object> q = p(r);
			if (!CODE.equals(s(q.get("VerfiyCode")))) return content("error", "ERROR：验证码错误");
			wallet(q.get("PassportID")).put("PayPassword", s(q.get("Password")));
			return content("success", "");
		});
		// 实名认证：姓名和身份证号须与 idrecords 的记录相符；申诉时记录里同一号码的姓名不同则不受理
		on("isUserIdCardVerified", r -> content(Store.one("idcards", "SolvivoID", s(p(r).get("PassportID")), "State", "1") != null, ""));
		on("UserVerifyInfoQuery", r -> xml("Result", "Message", "success", "Item", Store.find("idcards", "SolvivoID", s(p(r).get("PassportID")), "State", "1")));
		on("verifyIdCardInfo", r -> {
			Map<String, Object> q = p(r);
			String id = s(q.get("IdCardNumber")), name = s(q.get("RealName"));
			List<Map<String, Object>> tried = Store.find("idcardtries", "SolvivoID", s(q.get("PassportID")));
			boolean ok = id.matches("\\d{17}[\\dXx]") && !name.isEmpty() && Store.one("idrecords", "IDNumber", id.toUpperCase(), "Name", name) != null;
			if (ok) Store.add("idcards", map("SolvivoID", s(q.get("PassportID")), "Name", name, "IDNumber", id, "VerifyTime", now(), "State", "1"));
			else Store.add("idcardtries", map("SolvivoID", s(q.get("PassportID")), "time", now()));
			return xml("Result", "Message", "SUCCESS", "ServerTime", now(), "Item", map("VerifyFlag", String.valueOf(ok), "Counter", String.valueOf(tried.size() + (ok ? 0 : 1))));
		});
		on("labourVerifyIdCardInfo", r -> {
			Map<String, Object> q = p(r), held = Store.one("idrecords", "IDNumber", s(q.get("CardNumber")).toUpperCase());
			if (held != null && !s(held.get("Name")).equals(s(q.get("RealName")))) return content("false", "姓名与身份证号不符");
			Store.add("appeals", map("SolvivoID", s(q.get("PassportID")), "Name", q.get("RealName"), "IDNumber", q.get("CardNumber"), "FImgUrl", q.get("FImgUrl"),
					"BImgUrl", q.get("BImgUrl"), "time", now()));
			return content("true", "");
		});
		// 充值、提现、转账
		on("GetFee", r -> xml("Result", "Message", "success", "Item", map("Fee", "0.00", "Description", "免手续费")));
		on("getBrandType", r -> xml("root", "brandtype", "1"));
		on("QueryUserBankCard", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : Store.find("bankcards", "SolvivoID", s(p(r).get("PassportID"))))
				l.add(map("bank_name", c.get("BankName"), "bank_code", c.get("BankID"), "card_type", "2", "card_no", tail(c.get("CardNumber")), "no_agree", c.get("ID")));
			return xml("Result", "Message", "success", "Item", l);
		});
		on("PayInApplyWithFee", r -> {
			Map<String, Object> q = p(r);
			Store.add("payins", map("SolvivoID", s(q.get("PassportID")), "MoneyQuantity", q.get("MoneyQuantity"), "State", "unpaid", "time", now()));
			return xml("root", "Result", "0", "Reason", "支付未完成", "Content", "", "resultCode", "0", "resultMsg", "未支付", "Message", "未支付");
		});
		on("PayOutApplyWithFee", r -> out(r, "1", "提现"));
		on("DirectPaymentApply", r -> out(r, "5", "转账付款"));
		on("InternalTransferConfirmWithFee", r -> content("success", ""));
		on("GetOutcomeListByCondition", r -> records(r, false));
		on("GetIncomeListByCondition", r -> records(r, true));
		on("GetOutcomeListCountByCondition", r -> content(Store.find("moneyrecords", "SolvivoID", s(p(r).get("PassportID")), "Type", s(p(r).get("Type"))).size(), "success"));
	}

	static String tail(Object card) {
		String c = s(card);
		return c.length() > 4 ? c.substring(c.length() - 4) : c;
	}

	/** 提现/转账：扣减余额并记一笔支出，余额不足时失败 */
	static String out(StandInServer.Req r, String type, String title) {
		Map<String, Object> q = p(r), w = wallet(q.get("PassportID"));
		double m = num(q.get("MoneyQuantity"));
		if (m <= 0 || m > num(w.get("Balance"))) return content("error", "ERROR：余额不足");
		w.put("Balance", money(num(w.get("Balance")) - m));
		record(q.get("PassportID"), type, title, m, s(q.get("Description")));
		return content(String.valueOf(System.currentTimeMillis()), "success");
	}

	static String records(StandInServer.Req r, boolean income) {
		Map<String, Object> q = p(r);
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> x : Store.find("moneyrecords", "SolvivoID", s(q.get("PassportID")), "Type", s(q.get("Type"))))
			if ("PAYIN".equals(x.get("Type")) == income) l.add(x);
		int size = (int) Math.max(1, num(q.get("PageSize")));
		return xml("Result", "Content", map("Message", "success", "Item", Store.page(l, (int) Math.max(1, num(q.get("CurrentPage"))), size)));
	}

	private static void bank() {
		on("getUserBankCardList", r -> xml("Result", "Message", "success", "Item", Store.find("bankcards", "SolvivoID", s(p(r).get("PassportID")))));
		on("getBankList", r -> xml("Result", "Message", "success", "Item", Store.find("banks")));
		on("GetBranchBank", r -> {
			Map<String, Object> q = p(r);
			List<Map<String, Object>> l = new ArrayList<>();
			String key = s(q.get("KeyWord")).isEmpty() ? r.get("KeyWord", "") : s(q.get("KeyWord"));
			for (Map<String, Object> b : Store.find("branchbanks", "BankID", s(q.get("BankId")), "CityID", s(q.get("CityId"))))
				if (s(b.get("BranchBankName")).contains(key)) l.add(b);
			return xml("Result", "Message", "success", "Item", l);
		});
		on("getProvinceList", r -> xml("Result", "Message", "success", "Item", Store.find("provinces")));
		on("getCityList", r -> xml("Result", "Message", "success", "City", Store.find("bankcities", "ProvinceID", s(p(r).get("ProvinceID")))));
		on("getUserInfo", r -> {
			Map<String, Object> q = p(r), a = account("userid", s(q.get("PassportID"))), id = Store.one("idcards", "SolvivoID", s(q.get("PassportID")));
			return xml("Result", "Message", "success", "Content", map("UserName", a == null ? "" : a.get("username"), "PassportID", q.get("PassportID"),
					"MobilePhone", a == null ? "" : a.get("mobilephone"), "RealName", id == null ? "" : id.get("Name"), "IdCardState", id == null ? "0" : "1"));
		});
		on("addUserBankCard", r -> {
			Map<String, Object> q = p(r);
			if (!s(q.get("CardNumber")).matches("\\d{12,19}")) return content("error", "ERROR：卡号不正确");
			Map<String, Object> bank = Store.one("banks", "ID", s(q.get("BankID")));
			Store.add("bankcards", map("ID", String.valueOf(System.currentTimeMillis()), "SolvivoID", s(q.get("PassportID")), "BankID", q.get("BankID"),
					"BankName", q.get("BankName"), "CardNumber", q.get("CardNumber"), "Name", q.get("Name"), "Icon", bank == null ? "" : bank.get("Icon"),
					"CreateTime", now(), "UpdateTime", now()));
			return content("success", "");
		});
		on("deleteUserBankCard", r -> {
			Map<String, Object> q = p(r), c = Store.one("bankcards", "ID", s(q.get("ID")), "SolvivoID", s(q.get("PassportID")));
			if (c == null) return content("error", "ERROR：银行卡不存在");
			Store.remove("bankcards", c);
			return content("success", "");
		});
	}

	static List<Map<String, Object>> collected(String user, String type) {
		return Store.find("collections", "SolvivoID", user == null ? "-" : user, "InfoType", type);
	}

	private static void collections() {
		on("GetCollectCount", r -> xml("root", "issuccess", "1", "count", String.valueOf(collected(r.get("loginsoufunid"), "1").size()),
				"SpecialCount", String.valueOf(collected(r.get("loginsoufunid"), "special").size())));
		on("GetImageCollection", r -> {
			List<Map<String, Object>> l = collected(r.get("soufunid"), r.get("infoType", "2"));
			int size = r.num("size", 20);
			return xml("root", "Info", map("Total", String.valueOf(l.size())), "Collection", size <= 0 ? new ArrayList<>() : Store.page(l, r.num("page", 1), size));
		});
		on("FavaSpecial", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : collected(r.get("soufunid"), "special"))
				l.add(map("ID", c.get("id"), "specialId", c.get("InfoID"), "specialname", c.get("Title"), "pics", c.get("PicUrl"), "picnum", "1"));
			return xml("root", "speciallist", map("count", String.valueOf(l.size())), "special", Store.page(l, r.num("page", 1), r.num("pagesize", 20)));
		});
		on("Gethandler_GetRealSiteCollectionCount", r -> xml("root", "issuccess", "1", "count",
				String.valueOf(Store.find("sitecollects", "SolvivoID", r.get("SolvivoID", "-")).size())));
		on("Gethandler_GetMyCollectionOfRealSite", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : Store.find("sitecollects", "SolvivoID", r.get("SolvivoID", "-"))) {
				Map<String, Object> o = Store.one("gongdi", "OrderID", s(c.get("OrderID")));
				l.add(map("orderid", c.get("OrderID"), "estataname", o == null ? "工地" + c.get("OrderID") : o.get("RealEstate"), "housetypename", "",
						"orderstatusname", o == null ? "" : o.get("stage"), "defalutpic", "", "realsitetype", "1", "posx", o == null ? "" : o.get("X"), "posy", o == null ? "" : o.get("Y")));
			}
			return xml("root", "issuccess", "1", "errormessage", "", "items", l);
		});
		on("Gethandler_DocumentaryCollectionCount", r -> xml("root", "issuccess", "1", "recordcount", String.valueOf(collected(r.get("SolvivoID"), "diary").size())));
		on("GetCollentBySolvivoID", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : collected(r.get("soufunid"), "diary")) {
				Map<String, Object> d = Store.one("diaries", "DiaryID", s(c.get("InfoID")));
				l.add(map("id", c.get("InfoID"), "titile", c.get("Title"), "headimg", c.get("PicUrl"), "ownersoufunid", d == null ? "" : d.get("SolvivoID"),
						"ownerlogo", "", "pageiewcount", "0", "collectcount", String.valueOf(Store.find("collections", "InfoType", "diary", "InfoID", s(c.get("InfoID"))).size()),
						"lastmodifytime", c.get("CreateTime"), "lastmodifynodeid", "", "lastmodifynodename", d == null ? "" : d.get("Stage")));
			}
			return json(map("issuccess", l.isEmpty() ? 0 : 1, "errormessage", l.isEmpty() ? "没有相关记录" : "", "recordcount", l.size(),
					"documentarylist", Store.page(l, r.num("pageindex", 1), r.num("pagesize", 20))));
		});
		on("GetMySelectOfHome", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : collected(r.get("Userid", r.get("userid")), "knowledge"))
				l.add(map("myselectID", c.get("id"), "myselectid", c.get("id"), "houseid", c.get("InfoID"), "name", c.get("Title"), "face", c.get("PicUrl"),
						"knowledgetag", c.get("Tags"), "createtime", c.get("CreateTime")));
			return xml("root", "result", map("result_code", "100", "message", "成功", "count", String.valueOf(l.size())),
					"item", Store.page(l, r.num("pageindex", 1), r.num("pagesize", 10)));
		});
		on("Gethandler_FavoritesListPage", r -> xml("root", "issuccess", "1", "currentallnum", String.valueOf(collected(r.get("SolvivoID"), "company").size())));
		on("Gethandler_CollectionDetailsPpage", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : collected(r.get("SolvivoID"), "company"))
				l.add(map("companyid", c.get("InfoID"), "companyname", c.get("Title"), "companylogo", c.get("PicUrl"), "cityname", c.get("CityName"),
						"createtime", c.get("CreateTime"), "companyurl", c.get("Url")));
			return xml("root", "issuccess", "1", "errormessage", "", "recordcount", String.valueOf(l.size()),
					"collect", Store.page(l, r.num("PageIndex", 1), r.num("PageSize", 20)));
		});
	}

	private static void replies() {
		on("GetMessages", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> m : Store.find("forummessages", "ToUser", r.get("ToUser", "-"))) l.add(m);
			return xml("Root", "return_result", "100", "Num", String.valueOf(l.size()), "Item", Store.page(l, r.num("CurPage", 1), r.num("PageRecord", 20)));
		});
		on("SetAppMessageListRead", r -> {
			for (Map<String, Object> m : Store.find("forummessages", "ToUser", r.get("ToUser", r.get("username", "-")))) m.put("IsRead", "1");
			return xml("Root", "return_result", "100");
		});
		on("GetUnReadMessageCount", r -> xml("Root", "return_result", "100", "Item", map("IsMessage", "2", "Count",
				String.valueOf(Store.find("forummessages", "ToUser", r.get("username", "-"), "IsRead", "0").size()))));
		on("myPostList", r -> {
			Map<String, Object> a = account("userid", r.get("userID"));
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> f : Store.find("forumposts", "SolvivoID", r.get("userID", "-")))
				l.add(map("postid", f.get("PostID"), "id", f.get("PostID"), "title", f.get("Topic"), "posttime", f.get("CreateTime"), "sign", "", "signname", "",
						"username", a == null ? "" : a.get("username"), "nickname", a == null ? "" : a.get("nickname"), "cityname", f.get("City"), "fuCount", f.get("ReplyCount"), "url", "",
						"deleted", "0", "isdel", "0"));
			return xml("Root", "result", "100", "allcount", String.valueOf(l.size()), "post", l);
		});
		// 日记评论：列出时记为已读，未读的亮红点
		on("Gethandler_MyDocumentaryCommentCount", r -> {
			List<Map<String, Object>> mine = new ArrayList<>();
			int unread = 0;
			for (Map<String, Object> d : Store.find("diaries", "SolvivoID", r.get("SolvivoID", "-"))) {
				mine.add(d);
				for (Map<String, Object> c : Store.find("comments", "Target", "diary", "TargetID", s(d.get("DiaryID")))) if (!"1".equals(c.get("Read"))) unread++;
			}
			return xml("root", "issuccess", "1", "isred", unread > 0 ? "1" : "0", "myrecordcount", String.valueOf(mine.size()), "documentaryunread", String.valueOf(unread));
		});
		on("Gethandler_DocumentaryRelatedMe", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> d : Store.find("diaries", "SolvivoID", r.get("SolvivoID", r.get("soufunid", "-"))))
				for (Map<String, Object> c : Store.find("comments", "Target", "diary", "TargetID", s(d.get("DiaryID"))))
					if (!"1".equals(c.get("Shield"))) {
						c.put("Read", "1");
						l.add(map("commentid", c.get("CommentID"), "documentaryid", d.get("DiaryID"), "followupid", c.get("FollowupID"), "documentarytitle", d.get("Title"),
								"documentarycreatetime", d.get("CreateTime"), "soufunid", c.get("SolvivoID"), "identity", "0", "title", c.get("NickName"), "commenttype",
								c.get("CommentType"), "questionreplycontent", c.get("Content"), "commentname", c.get("NickName"), "commentcontent", c.get("Content"), "createtime", c.get("CreateTime")));
					}
			return xml("root", "issuccess", "1", "documentarymecount", String.valueOf(l.size()), "commentto", l);
		});
		on("Gethandler_DocumentaryShield", r -> {
			Map<String, Object> c = Store.one("comments", "CommentID", r.get("CommentID", r.get("commentid", "-")));
			if (c != null) c.put("Shield", "1");
			return xml("root", "issuccess", "1");
		});
		// 我的提问（Asktype 1）、我的回答（2）
		on("GetUserAsk", r -> {
			String user = r.get("Userid", "-");
			List<Map<String, Object>> l = new ArrayList<>();
			int answers = 0;
			for (Map<String, Object> q : CommunityHandlers.questions()) {
				if ("2".equals(r.get("Asktype"))) {
					for (Map<String, Object> a : Store.find("answers", "AskID", s(q.get("AskID")), "SolvivoID", user)) {
						Map<String, Object> m = CommunityHandlers.ask(q);
						m.put("AnswerContent", a.get("Content"));
						m.put("AnswerDate", a.get("CreateTime"));
						m.put("ding", s(a.get("Ding")).isEmpty() ? "0" : a.get("Ding"));
						l.add(m);
					}
				} else if (user.equals(s(q.get("SolvivoID")))) l.add(CommunityHandlers.ask(q));
				if (user.equals(s(q.get("SolvivoID")))) answers += CommunityHandlers.answersOf(q.get("AskID")).size();
			}
			return xml("root", "Common", map("UserId", user, "AskType", r.get("Asktype"), "AskCount", String.valueOf(l.size()), "NewAnswerAll", String.valueOf(answers),
					"ErrorCode", "100", "PageCount", String.valueOf((l.size() + 9) / 10)), "Ask", Store.page(l, r.num("pageIndex", 1), r.num("Pagesize", 10)));
		});
		// 评价预约过的设计师、工长、顾问、监理
		StandInServer.Handler comment = r -> {
			Store.add("comments", map("Target", r.get("messagename"), "TargetID", r.get("objid", r.get("zhuangxiujianliid", r.get("zhuangxiuguwenid", r.get("designerid")))),
					"SolvivoID", r.get("soufunid", r.get("userid")), "Content", r.get("content"), "CreateTime", now()));
			return xml("root", "result", "1", "message", "评价成功", "sendjf", "0", "type", "1");
		};
		for (String m : new String[]{"AddCommentForSign", "AddDesignerComment", "AddgongzhangComment", "AddZhuangXiuGuWenComment", "AddZhuangXiuJianLiComment"}) on(m, comment);
		on("IsDeleteFollowUp", r -> xml("root", "issuccess", "1", "isdelete", Store.one("diarynodes", "id", r.get("FollowUpID", "-")) == null ? "1" : "0"));
	}
}

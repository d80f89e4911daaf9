/*
 * Serves canned answers for order, payment, contract, goods, service-team, repair and diary
 * messages from in-memory Store records, registering each handler by message name. Registration
 * first loads orders.json, found by swapping the trailing data.json in the standin.data path, and
 * copies in each of its collections only when the Store has none yet. Handlers then read and
 * change those shared records, so a later message sees an earlier one's edits. Decoration orders
 * are looked up by OrderId, falling back to SolvivoID. Most answers are XML built by ok and fail
 * around an issuccess flag; some are JSON.
 */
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
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Messages of orders, payment (answers unpaid), e-contract, goods, service and repairs (mvp/order). Their records are
 * in orders.json beside data.json (decoration orders, pay notes, nodes, contracts, service team, repairs, diary...),
 * goods orders and the goods in data.json.
 */
class OrderHandlers {
	static void register() throws Exception {
		try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("standin.data", "stubs/server/data.json")
				.replaceAll("data\\.json$", "orders.json")), StandardCharsets.UTF_8)) {
			Map<String, List<Map<String, Object>>> d = StandInServer.GSON.fromJson(in,
					new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
					}.getType());
			for (Map.Entry<String, List<Map<String, Object>>> e : d.entrySet())
				if (Store.find(e.getKey()).isEmpty()) for (Map<String, Object> r : e.getValue()) Store.add(e.getKey(), r);
		}
		decoration();
		pay();
		contract();
		goods();
		team();
		repair();
		diary();
	}

	static String ok(Object... kv) {
		Map<String, Object> m = map("issuccess", "1");
		m.putAll(map(kv));
		return xml("root", m);
	}

	static String fail(String msg) {
		return xml("root", "issuccess", "0", "errormessage", msg);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static Map<String, Object> order(StandInServer.Req r) {
		Map<String, Object> o = Store.one("decoorders", "OrderId", r.get("OrderID", r.get("orderid", "-")));
		return o != null ? o : Store.one("decoorders", "SolvivoID", r.get("SolvivoID", r.get("soufunid", "-")));
	}

	/** The order's paid deposit: its 定金 pay note with displaystate 1, or null. */
	static Map<String, Object> deposit(Map<String, Object> o) {
		return Store.one("paynotes", "OrderID", String.valueOf(o.get("OrderId")), "displayname", "定金", "displaystate", "1");
	}

	static double num(Object o) {
		try {
			return Double.parseDouble(String.valueOf(o));
		} catch (Exception e) {
			return 0;
		}
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	private static void decoration() {
		on("Gethandler_GetMyOrderNew", r -> {
			Map<String, Object> o = order(r);
			if (o == null) return json(map("IsSuccess", "0", "ErrorMessage", "您还没有装修订单"));
			Map<String, Object> m = new LinkedHashMap<>(o);
			m.put("IsSuccess", "1");
			m.put("ErrorMessage", "");
			return json(m);
		});
		on("Gethandler_SettlementPayment", r -> {
			Map<String, Object> o = order(r);
			if (o != null) o.put("IsSettlementPayment", "0");
			return json(map("IsSuccess", o == null ? "0" : "1", "ErrorMessage", ""));
		});
		on("Gethandler_OrderInfoList", r -> ok("infolist", Store.find("orderrecords", "OrderId", r.get("OrderId"))));
		on("Gethandler_GetMyBill", r -> {
			Map<String, Object> o = order(r);
			if (o == null) return fail("没有账单");
			String id = String.valueOf(o.get("OrderId"));
			Map<String, Object> e = Store.one("paynotes", "OrderID", id, "displayname", "定金"); // the deposit; none: -6 (the bill hides its row)
			double cut = 0; // the coupons used on the order (usedcoupons' useorder); none: isusercoupou "0" (the bill hides its row)
			for (Map<String, Object> c : Store.find("usedcoupons", "useorder", id)) cut += num(c.get("couponamount"));
			return ok("amount", o.get("Amount"), "paid", o.get("Paid"), "unpay", money(num(o.get("Amount")) - num(o.get("Paid"))), "discountamount", money(cut),
					"dingjinid", e == null ? "" : e.get("paynoteid"), "earneststate", e == null ? "-6" : e.get("displaystate"),
					"earneststatename", e == null ? "" : e.get("displaystatename"), "earnestamount", e == null ? "0" : e.get("displayamount"),
					"curpayamount", o.get("PayMoney"), "hasphysicalpromototion", Store.find("promotions", "useorder", id).isEmpty() ? "0" : "1", "chargetype", "0", "isusercoupou", cut > 0 ? "1" : "0");
		});
		on("Gethandler_GetMyOrderAmount", r -> {
			Map<String, Object> o = order(r);
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> n : Store.find("paynotes", "OrderID", r.get("OrderID"))) {
				Map<String, Object> m = new LinkedHashMap<>(n);
				m.put("displaystate", n.get("displaystatename")); // this list prints displaystate as its state text
				items.add(m);
			}
			return ok("amount", o == null ? "0" : o.get("Amount"), "items", items);
		});
		on("Gethandler_GetMyOrderPaidAmount", r -> {
			Map<String, Object> o = order(r);
			return ok("paid", o == null ? "0" : o.get("Paid"), "item", Store.find("paynotes", "OrderID", r.get("OrderID"), "displaystate", "1"));
		});
		on("Gethandler_GetMyCurPayDetail", r -> {
			Map<String, Object> n = "-1".equals(r.get("PayNoteID")) ? Store.one("paynotes", "OrderID", r.get("OrderID"), "displaystate", "0") // -1: the current (first unpaid) note
					: Store.one("paynotes", "OrderID", r.get("OrderID"), "paynoteid", r.get("PayNoteID"));
			if (n == null) return fail("没有付款明细");
			return ok("paytitle", n.get("displayname"), "paystate", n.get("displaystate"), "paystatename", n.get("displaystatename"),
					"paymoney", n.get("displayamount"), "originalpaymoney", n.get("displayamount"), "curpaynoteunpaid", "1".equals(n.get("displaystate")) ? "0" : n.get("displayamount"),
					"earnestdeduction", "0", "earnestid", "", "coupondeduction", "0", "paytypeid", "1", "paytypename", "工程款", "posno", "", "hasphysicalpromotion", "0");
		});
		on("Gethandler_GetMyQuoteInfo", r -> ok("quoteversion", "1", "item", Store.find("quotes", "OrderID", r.get("OrderID"))));
		on("Gethandler_GetMyQuoteInfoDetail", r -> {
			List<Map<String, Object>> l = Store.find("quotedetails", "OrderID", r.get("OrderID"), "InfoType", r.get("InfoType"));
			Map<String, Object> q = Store.one("quotes", "OrderID", r.get("OrderID"), "infotype", r.get("InfoType"));
			return ok("amountname", q == null ? "" : q.get("itemname"), "amountprice", q == null ? "" : q.get("amountcontent"), "youhuiname", "", "youhuiamount", "", "quotedetailitem", l);
		});
		on("Gethandler_GetNodeCalendar", r -> ok("note", Store.find("notes", "orderid", r.get("orderid"))));
		on("Gethandler_GetNodeTag", r -> {
			Map<String, Object> n = Store.one("notes", "orderid", r.get("OrderID"), "noteid", r.get("NoteID"));
			return ok("notename", n == null ? "" : n.get("notename"), "kaigongdate", n == null ? "" : n.get("kaigongdate"),
					"jungongdate", n == null ? "" : n.get("jungongdate"), "tag", Store.find("nodetags"));
		});
		on("Gethandler_AddNoteFollowUp", r -> {
			Map<String, Object> n = Store.one("notes", "orderid", r.get("OrderID"), "noteid", r.get("NoteID"));
			if (n == null) return fail("节点不存在");
			n.put("evaluationscore", r.get("Score"));
			n.put("desc", r.get("Desc", ""));
			n.put("pics", r.get("Pics", ""));
			n.put("tags", r.get("Tags", ""));
			n.put("evaluationflag", "1");
			n.put("needevaluate", "0");
			n.put("kaigongflag", "3");
			return ok();
		});
		on("Gethandler_GetNoteFollowUp", r -> {
			Map<String, Object> n = Store.one("notes", "orderid", r.get("OrderID"), "noteid", r.get("NoteID"));
			if (n == null) return fail("节点不存在");
			List<Map<String, Object>> tags = new ArrayList<>();
			for (String t : String.valueOf(n.get("tags")).split(",")) tags.addAll(Store.find("nodetags", "tagname", t.trim().isEmpty() ? "-" : t.trim()));
			return ok("score", n.get("evaluationscore"), "noteid", n.get("noteid"), "notename", n.get("notename"), "kaigongdate", n.get("kaigongdate"),
					"jungongdate", n.get("jungongdate"), "desc", n.get("desc"), "pics", n.get("pics"), "position", "", "isautomaticscore", "0", "automaticstr", "", "tag", tags);
		});
		on("Gethandler_GetMyDesignDraft", r -> {
			List<Map<String, Object>> l = Store.find("designdrafts", "OrderID", r.get("OrderID"));
			return ok("orderid", r.get("OrderID"), "soufunid", r.get("SolvivoID"), "count", String.valueOf(l.size()), "totalCount", String.valueOf(l.size()),
					"item", Store.page(l, r.num("pageindex", 1), r.num("pagesize", 20)));
		});
		on("Gethandler_UnCompanyInfo", r -> {
			Map<String, Object> o = order(r);
			List<Object> l = new ArrayList<>();
			if (o != null && Store.find("companyevaluations", "OrderId", String.valueOf(o.get("OrderId"))).isEmpty())
				l.add(map("companyid", o.get("CompanyID"), "companyname", o.get("companyname"), "BeIdentity", "0"));
			return ok("diccompany", l);
		});
		on("Gethandler_GetTagsByStar", r -> {
			return xml("root", "reslablemodel", Store.find("startags"));
		});
		on("Gethandler_ADDMeasurementComment", r -> {
			Store.add("companyevaluations", map("OrderId", r.get("OrderId"), "SolvivoId", r.get("SolvivoId"), "JsonStr", r.get("JsonStr"), "createtime", now()));
			for (Map<String, Object> o : Store.find("decoorders", "OrderId", r.get("OrderId", "-"))) o.put("IsShowMeasurementButton", "false");
			return ok();
		});
		StandInServer.path("m\\.decoration\\.example/jiaju/guanjia/", r -> "<html><head><meta charset=\"utf-8\"><title>装修管家</title></head><body><h3>装修管家</h3>"
				+ "<p>您的专属管家全程跟进装修进度，解答疑问、协调施工。</p><p>服务热线：<a href=\"tel:4008000000\">400-800-0000</a>（9:00-21:00）</p></body></html>");
		on("Gethandler_GetMyUsedCoupon", r -> ok("count", "1", "coupon", Store.find("usedcoupons", "SolvivoID", r.get("SolvivoID", "-"))));
		on("Gethandler_GetMyPhysicalPromotion", r -> ok("count", "1", "promotion", Store.page(Store.find("promotions", "SolvivoID", r.get("SolvivoID", "-")), r.num("Pageindex", 1), r.num("Pagesize", 20))));
	}

	/** Pay: details, methods, vouchers, the pay record and the checkout. Nothing is ever paid here. */
	private static void pay() {
		on("Gethandler_GetConfirmPayment", r -> {
			Map<String, Object> o = order(r);
			if (o == null) return fail("订单不存在");
			Map<String, Object> e = deposit(o);
			return ok("unpayamount", money(num(o.get("Amount")) - num(o.get("Paid"))), "curpayamount", o.get("PayMoney"), "isuseearnest", "0", "earnestid", e == null ? "" : e.get("paynoteid"),
					"earnestamount", e == null ? "0" : e.get("displayamount"), "paytypeid", "0", "paytypename", "在线支付", "iscoupon", "0", "couponid", "", "couponamount", "0", "integralnum", "0",
					"integraldiscount", "0", "ordertype", o.get("OrderType"), "designfee", "0", "isfirstpay", "0", "curpaynoteunpaid", o.get("PayMoney"),
					"curpaynotetypeid", "2", "curpaynotetypename", o.get("PayNoteName"), "smallmoney", "1");
		});
		on("Gethandler_GetPaymentMethod", r -> json(map("PaymentMethodLists", Arrays.asList(map("OrderType", "0", "PaymentModelList", Arrays.asList(
				map("PaymentID", "0", "PaymentName", "在线支付", "PaymentTitle", "在线支付", "PaymentDesc", "余额或支付宝"),
				map("PaymentID", "3", "PaymentName", "易宝POS刷卡", "PaymentTitle", "POS刷卡", "PaymentDesc", "到店刷卡")))))));
		on("Gethandler_VoucherValidate", r -> {
			Map<String, Object> v = Store.one("usablevouchers", "vouchercode", r.get("Vouchercode", "-"));
			return v == null ? xml("root", "issuccess", "0", "errormessage", "优惠券不可用")
					: ok("vouchercode", v.get("vouchercode"), "discountmoney", v.get("voucheramount"));
		});
		on("GetHandler_GetVoucherList", r -> {
			List<Map<String, Object>> l = Store.find("usablevouchers", "SolvivoID", r.get("SolviVoId", "-"));
			return ok("vouchercount", String.valueOf(l.size()), "voucher", Store.page(l, r.num("PageIndex", 1), r.num("PageSize", 20)));
		});
		on("GetHandler_GetVoucherUseRole", r -> ok("title", "代金券使用规则", "wenan", "每笔款项限用一张代金券|代金券不可兑换现金|过期作废"));
		on("Gethandler_NewDoCreatePayRecord", r -> {
			Map<String, Object> o = order(r);
			if (o == null) return fail("订单不存在");
			Map<String, Object> p = Store.add("payrecords", map("OrderID", o.get("OrderId"), "SolvivoID", r.get("SolvivoID"), "PayAmount", r.get("PayAmount"),
					"Vouchercode", r.get("UseCouponCode"), "state", "NOTPAY", "createtime", now()));
			Map<String, Object> v = Store.one("usablevouchers", "vouchercode", r.get("UseCouponCode", "-"));
			Map<String, Object> e = deposit(o);
			String pay = r.get("PayAmount", String.valueOf(o.get("PayMoney")));
			double cut = (v == null ? 0 : num(v.get("voucheramount"))) + (e != null && e.get("paynoteid").equals(r.get("UseDingjinID")) ? num(e.get("displayamount")) : 0);
			return ok("realpaymoney", cut == 0 ? pay : money(num(pay) - cut), "payamount", pay,
					"paytypeid", r.get("PayTypeID", "1"), "paytypename", "工程款", "notifyurl", "https://pay.example/notify", "bizid", "P" + p.get("id"),
					"extraparam", "", "returnurl", "https://pay.example/return", "payorderid", "P" + p.get("id"), "version", "1.0", "paytitle", o.get("PayNoteName"),
					"paycontent", o.get("EstateName"), "tradetype", "1", "paymentpartner", "", "paymentmode", "1", "enablepaymethod", "balance,alipay",
					"ordertype", o.get("OrderType"), "ordermode", "1");
		});
		on("Gethandler_CreatePayOrder", r -> {
			Map<String, Object> w = Store.one("wallet", "SolvivoID", r.get("soufunid", "-"));
			return xml("root", "issuccess", "1", "code", "0", "message", "", "Item", map("trade_no", "T" + r.get("bizid"), "user_balance", w == null ? "0.00" : w.get("Balance"),
					"pay_channel", r.get("paychannel"), "pay_mode", "1", "out_trade_no", r.get("bizid"), "VerifyFlag", "1"));
		});
		on("Gethandler_MakeSurePay", r -> xml("root", "issuccess", "1", "code", "0", "message", "",
				"results", map("trade_no", r.get("tradeno"), "trade_state", "NOTPAY", "payin_no", "", "trade_param", "alipay".equals(r.get("paychannel")) ? "stand-in" : "")));
		on("Gethandler_CheckOrderState", r -> xml("root", "issuccess", "1", "code", "0", "message", "",
				"Item", map("TradeNo", r.get("tradeno"), "OutTradeNo", r.get("bizid"), "trade_state", "NOTPAY", "trade_amount", r.get("tradeamount"), "paid_amount", "0.00")));
	}

	private static void contract() {
		on("Gethandler_GetMyEContractList", r -> {
			Map<String, Object> o = order(r);
			List<Map<String, Object>> l = Store.find("contracts", "OrderID", r.get("OrderID"));
			Map<String, Object> c = l.isEmpty() ? null : l.get(0);
			return ok("proofchainpic", c == null ? "" : c.get("proofpic"), "proofchainstatus", c == null ? "0" : c.get("proofstateid"),
					"orderamount", o == null ? "0" : o.get("Amount"), "kaigongdate", o == null ? "" : o.get("kaigongdate"),
					"jungongdate", o == null ? "" : o.get("jungongdate"), "creditamount", "0", "contractitem", l);
		});
		on("GetHandler_UploadMyProffChainPic", r -> {
			for (Map<String, Object> c : Store.find("contracts", "OrderID", r.get("OrderID"))) {
				boolean add = "1".equals(r.get("OperType"));
				c.put("proofpic", add ? r.get("PicUrl") : "");
				c.put("proofstateid", add ? "1" : "0");
				c.put("proofstatename", add ? "审核中" : "未上传");
			}
			return ok();
		});
		// signing (SignActivity): the contract's text with its signature keywords, then the signed datagram
		on("Gethandler_GetMyEContractTemplet", r -> {
			Map<String, Object> c = Store.one("contracts", "OrderID", r.get("OrderID"), "contractid", r.get("ContractID", "-"));
			if (c == null) return fail("合同不存在");
			return ok("contractid", c.get("contractid"), "loanid", c.get("loanid"), "contractpdfurl", "", "contractcontent", contractPage(c), "signatureitem", SIGN_ITEMS);
		});
		on("UploadFile", r -> ok("signatureurl", StandInServer.upload(r)));
		on("Gethandler_DoConfirmSignature", r -> {
			Map<String, Object> c = Store.one("contracts", "OrderID", r.get("OrderID"), "contractid", r.get("ContractID", "-"));
			if (c == null || r.get("APIJson", "").isEmpty() || r.get("SignatureUrl", "").isEmpty()) return fail("签名提交失败");
			c.putAll(map("signstateid", "1", "signstatename", "已签约", "signdate", now() + ":00", "signatureurl", r.get("SignatureUrl"), "apijson", r.get("APIJson")));
			return ok();
		});
		// signing by several keywords (MultSignActivity): JSON answers, result "100" is success
		on("ContractDetailInfo", r -> {
			Map<String, Object> c = Store.one("contracts", "contractid", r.get("contractid", "-"));
			return json(c == null ? map("result", "101", "message", "合同不存在") : map("result", "100", "message", "", "loanid", c.get("loanid"),
					"contractid", c.get("contractid"), "contractcontent", contractPage(c), "contractpdfurl", "", "signaturelist", SIGN_ITEMS));
		});
		on("UploadImgTrains", r -> {
			Map<String, Object> u = Store.add("uploads", map("bytes", Base64.getMimeDecoder().decode(r.get("StreamObject", ""))));
			return json(map("result", "100", "message", "", "SignatureKeyword", r.get("SignatureKeyword"), "ImgUrl", "https://img.example/upload/" + u.get("id") + ".png"));
		});
		on("SignatureAndGramSubmitTrains", r -> {
			Map<String, Object> c = Store.one("contracts", "contractid", r.get("contractid", "-"));
			if (c == null || r.files.isEmpty()) return json(map("result", "101", "message", "签名提交失败"));
			c.putAll(map("signstateid", "1", "signstatename", "已签约", "signdate", now() + ":00", "signatureurl", r.get("keyandurl"),
					"apijson", new String(r.files.values().iterator().next(), StandardCharsets.UTF_8)));
			return json(map("result", "100", "message", "提交成功"));
		});
		on("Gethandler_DoZxdSignatureSuccess", r -> ok());
		StandInServer.Handler pdf = r -> pdf("Contract " + r.get("downloadUrl", r.get("url", "")));
		on("DownloadFile", pdf);
		on("DownloadSeeTrains", pdf);
	}

	static final List<Map<String, Object>> SIGN_ITEMS = Arrays.asList(map("type", "1", "keyword", "#甲方签字#", "alignmethod", "3", "offset", "0", "pagenum", "1"));

	/** A contract's page: its signature keyword opens the signing pad through the page's script. */
	static String contractPage(Map<String, Object> c) {
		return "<html><body><h3>" + c.get("contractname") + "</h3><p>甲方（业主）：<a onclick=\"androidsignature.executeSignature('甲方签字')\">#甲方签字#</a></p></body></html>";
	}

	/** A one-page PDF showing text. */
	static byte[] pdf(String text) {
		String t = text.replaceAll("[^\\x20-\\x7e]", "").replace("(", "").replace(")", "").replace("\\", "");
		String stream = "BT /F1 18 Tf 60 760 Td (" + t + ") Tj ET";
		String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder sb = new StringBuilder("%PDF-1.4\n");
		int[] off = new int[objs.length];
		for (int i = 0; i < objs.length; i++) {
			off[i] = sb.length();
			sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int x = sb.length();
		sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
		for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
		sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(x).append("\n%%EOF\n");
		return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	static final String[] PAY_TEXT = {"等待买家支付", "买家已付款", "卖家已发货"};

	/** A goods order as the list and detail beans read it: the order joined with its goods. */
	static Map<String, Object> goodsOrder(Map<String, Object> o) {
		Map<String, Object> g = Store.one("goods", "ID", String.valueOf(o.get("ProductID")));
		Map<String, Object> m = new LinkedHashMap<>();
		if (g != null) m.putAll(g);
		double total = num(g == null ? 0 : g.get("Price")) * num(o.get("Num"));
		String st = String.valueOf(o.get("Status"));
		String created = String.valueOf(o.get("CreateTime")).replace('-', '/');
		m.putAll(map("ID", o.get("OrderID"), "OrderID", o.get("OrderID"), "OrderType", o.containsKey("OrderType") ? o.get("OrderType") : "0", "Num", o.get("Num"), "BuyNum", o.get("Num"),
				"PayMoney", money(total), "TotalMoney", money(total), "AllPayMoney", money(total), "FreightMoney", "0", "Freight", "0",
				"CreateTime", created, "AddedTime", created, "PayTime", "0".equals(st) ? "1900/1/1 0:00:00" : created,
				"PayState", st, "PayStateText", st.matches("[012]") ? PAY_TEXT[Integer.parseInt(st)] : "-1".equals(st) ? "已取消" : "交易成功", "DealerName", g == null ? "" : g.get("BrandName"),
				"ShouHuoName", "王先生", "Mobile", "13800000001", "Address", "北京市朝阳区望京花园3-2-801", "FaHuoTime", o.get("FaHuoTime"), "ShouHuoTime", o.get("ShouHuoTime"),
				"WapUrl", "https://m.decoration.example/jiaju/goods/" + o.get("ProductID")));
		return m;
	}

	private static void goods() {
		on("OrderProductListForApp", r -> {
			String type = r.get("type", "0");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> o : LaunchHomeHandlers.mine("goodsorders", r.get("solvivoId"))) {
				String status = String.valueOf(o.get("Status"));
				if (!"-1".equals(status) && ("0".equals(type) || String.valueOf(Integer.parseInt(type) - 1).equals(status))) l.add(goodsOrder(o));
			}
			return xml("root", "Result", "1", "Message", "", "Count", String.valueOf(l.size()), "Order", Store.page(l, r.num("page", 1), r.num("pagesize", 20)));
		});
		on("OrderProductInfo", r -> {
			Map<String, Object> o = Store.one("goodsorders", "OrderID", r.get("id", "-"));
			return o == null ? xml("root", "Result", "0", "Message", "订单不存在") : xml("root", "Result", "1", "Message", "", "OrderProduct", goodsOrder(o));
		});
		on("OrderCancel", r -> {
			Map<String, Object> o = Store.one("goodsorders", "OrderID", r.get("id", "-"));
			if (o == null) o = Store.one("voucherorders", "ID", r.get("id", "-"));
			if (o == null) return xml("root", "Result", "0", "Message", "订单不存在");
			o.put("Status", "-1");
			o.put("PayState", "已取消");
			o.put("PayStateText", "已取消");
			return xml("root", "Result", "1", "Message", "订单已取消");
		});
		on("ShouHuoForApp", r -> {
			Map<String, Object> o = Store.one("goodsorders", "OrderID", r.get("id", "-"));
			if (o == null) return xml("root", "Result", "0", "Message", "订单不存在");
			o.put("Status", "10");
			o.put("ShouHuoTime", now());
			return xml("root", "Result", "1", "Message", "确认收货成功");
		});
		on("KuaiDiForApp", r -> {
			Map<String, Object> o = Store.one("goodsorders", "OrderID", r.get("id", "-"));
			if (o == null) return xml("root", "Result", "-1", "Message", "暂无物流信息", "KDState", "0");
			return xml("root", "Result", "1", "Message", "", "KDState", "10".equals(o.get("Status")) ? "3" : "2", "KDName", "顺丰速运", "KDOrderid", "SF1000" + o.get("OrderID"),
					"KDInfo", Arrays.asList(map("KDTime", "2026-12-03 09:00", "KDContent", "【北京】派送中，快递员电话 13900001111"),
							map("KDTime", "2026-12-02 18:00", "KDContent", "【北京】已到达朝阳营业点"), map("KDTime", "2026-12-02 08:00", "KDContent", "商家已发货")));
		});
		on("OrderCouponListForApp", r -> {
			String[] states = {null, "等待买家支付", "待兑换", "退款"};
			int type = r.num("type", 0);
			List<Map<String, Object>> l = LaunchHomeHandlers.mine("voucherorders", r.get("solvivoId"), "PayState", type > 0 && type < 4 ? states[type] : null);
			return xml("root", "Result", "1", "Message", "", "Count", String.valueOf(l.size()), "Order", Store.page(l, r.num("page", 1), r.num("pagesize", 20)));
		});
		on("OrderCouponInfo", r -> {
			Map<String, Object> o = Store.one("voucherorders", "ID", r.get("id", "-"));
			Map<String, Object> g = Store.one("goodsorders", "OrderID", r.get("id", "-"));
			if (o == null && g != null) o = goodsOrder(g);
			if (o == null) return xml("root", "Result", "0", "Message", "订单不存在");
			List<Object> codes = new ArrayList<>();
			for (Map<String, Object> c : Store.find("redeemcodes", "OrderID", String.valueOf(o.get("OrderID")))) codes.add(map("Code", c.get("Code"), "CodeState", c.get("CodeState")));
			return xml("root", "Result", "1", "Message", "", "OrdorCoupon", o, "RedeemCodeItem", codes);
		});
	}

	private static void team() {
		on("GetHandler_ServiceInfoTeam", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> m : Store.find("serviceteam", "OrderID", r.get("OrderID"))) {
				Map<String, Object> s = new LinkedHashMap<>(m);
				s.putIfAbsent("user", new ArrayList<>()); // the member's others, shown under 查看其他
				l.add(s);
			}
			return l.isEmpty() ? xml("root", "issuccess", "0", "errormessage", "稍后我们的装修顾问会联系您，请耐心等待！") : ok("service", l);
		});
		on("Gethandler_ServicePersonalDetail", r -> {
			Map<String, Object> m = Store.one("serviceteam", "soufunid", r.get("ServiceSolvivoID", "-"), "OrderID", r.get("OrderID"));
			if (m == null) return fail("没有此服务人员");
			Map<String, Object> o = Store.one("decoorders", "OrderId", String.valueOf(m.get("OrderID")));
			// the member's orders, their signed owners and finished sites, and its evaluations' mean stars
			List<Map<String, Object>> served = Store.find("serviceteam", "soufunid", String.valueOf(m.get("soufunid")));
			List<Map<String, Object>> evals = Store.find("evaluations", "BeSolvivoID", String.valueOf(m.get("soufunid")));
			Set<Object> owners = new HashSet<>();
			int done = 0;
			double stars = 0;
			for (Map<String, Object> s : served) {
				Map<String, Object> d = Store.one("decoorders", "OrderId", String.valueOf(s.get("OrderID")));
				if (d != null && "1".equals(d.get("IsSignCon"))) owners.add(d.get("SolvivoID"));
				if (d != null && "1".equals(d.get("IsJunGong"))) done++;
			}
			for (Map<String, Object> e : evals) stars += num(e.get("starscount"));
			return ok("userlogo", m.get("logourl"), "companyname", o == null ? "" : o.get("companyname"), "companyid", m.get("soufunid"),
					"identityname", m.get("servicetypename"), "username", m.get("soufunname"), "soufunid", m.get("soufunid"), "displayname", m.get("displayname"),
					"serviceordercount", String.valueOf(served.size()), "signusercount", String.valueOf(owners.size()), "completedsitecount", String.valueOf(done),
					"ownerevaluatecount", String.valueOf(evals.size()),
					"evaluatefraction", String.format("%.1f", evals.isEmpty() ? 0 : stars / evals.size()), "isevaluate", "True".equals(m.get("iscommented")) ? "1" : "0", "lable", Store.find("teamlabels"));
		});
		on("Gethandler_SignEvaluationList", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> e : Store.find("evaluations", "BeSolvivoID", r.get("ServiceSolvivoID", "-"))) {
				Map<String, Object> m = new LinkedHashMap<>(e);
				m.put("reply", new ArrayList<>());
				l.add(m);
			}
			return ok("evaluate", Store.page(l, r.num("PageIndex", 1), r.num("PageSize", 10)));
		});
		on("Gethandler_EvaluationADD", r -> {
			if (num(r.get("StarsCount", "0")) < 1) return fail("请先为服务人员打分");
			if (r.get("Content", "").trim().isEmpty()) return fail("请填写评价内容");
			Map<String, Object> acc = Store.one("accounts", "userid", r.get("SolvivoID", "-"));
			List<String> tags = new ArrayList<>(); // the chosen tags' names, as the star tags (starlabels) name them
			for (String id : r.get("StarsLableID", "").split(",")) for (Map<String, Object> t : Store.find("starlabels", "starslableid", id.trim().isEmpty() ? "-" : id.trim())) tags.add(String.valueOf(t.get("starslablename")));
			Store.add("evaluations", map("OrderID", r.get("OrderID"), "BeSolvivoID", r.get("BeSolvivoID"), "SolvivoID", r.get("SolvivoID"),
					"evaluateid", String.valueOf(Store.find("evaluations").size() + 1), "projectid", r.get("OrderID"), "userlogo", acc == null ? "" : acc.get("avatar"),
					"username", r.get("TrueName"), "starscount", r.get("StarsCount"), "content", r.get("Content"), "createtime", now(), "likecount", "0",
					"liketype", "0", "lableliststr", String.join(",", tags), "commenttype", r.get("CommentType")));
			for (Map<String, Object> m : Store.find("serviceteam", "soufunid", r.get("BeSolvivoID", "-"), "OrderID", r.get("OrderID"))) {
				m.put("iscommented", "True");
				m.put("commentcount", String.valueOf((int) num(m.get("commentcount")) + 1));
			}
			return ok();
		});
	}

	private static void repair() {
		if (!StandInServer.MESSAGES.containsKey("Gethandler_AppConfigByStatics")) on("Gethandler_AppConfigByStatics", r -> {
			Map<String, Object> m = map("issuccess", "1", "noticelisttime", "60", "myvoucherwap", "https://m.decoration.example/jiaju/myvoucher/",
					"groupname", "装修交流群", "groupnum", "100001", "androidkey", "standin", "ioskey", "standin");
			m.put("repairtype", Store.find("repairtypes", "kind", "repair"));
			m.put("complainttype", Store.find("repairtypes", "kind", "complaint"));
			List<Object> stars = new ArrayList<>();
			for (int n = 1; n <= 5; n++) stars.add(map("starsnumber", String.valueOf(n), "starsmodel", Store.find("starlabels", "starsnumber", String.valueOf(n))));
			m.put("stars", stars);
			m.put("state", Store.find("diarystates"));
			m.put("folwerlable", Arrays.asList(map("identity", "-1", "folwerlablemodel", Arrays.asList(map("lableid", "1", "lablename", "认真负责"), map("lableid", "2", "lablename", "专业")))));
			m.put("egglable", Arrays.asList(map("identity", "-1", "egglablemodel", Arrays.asList(map("lableid", "11", "lablename", "拖延"), map("lableid", "12", "lablename", "不整洁")))));
			return xml("root", m);
		});
		on("Gethandler_GetUserCompany", r -> {
			Map<String, Object> o = order(r);
			return ok("diccompanyinfo", o == null ? new ArrayList<>() : Arrays.asList(map("companyid", o.get("CompanyID"), "companyname", o.get("companyname"))));
		});
		StandInServer.Handler apply = r -> {
			Map<String, Object> o = order(r);
			String type = r.get("messagename").contains("Repair") ? "0" : "1";
			Map<String, Object> t = Store.one("repairtypes", "typeid", r.get("TypeID", "-"));
			Map<String, Object> x = Store.add("repairs", map("OrderID", r.get("OrderID"), "SolvivoID", r.get("SolvivoID"), "type", type, "TypeID", r.get("TypeID"),
					"titlename", (t == null ? "" : t.get("typename")) + ("0".equals(type) ? "维修" : "投诉"), "problemdesc", r.get("ProblemDesc"), "picurl", r.get("PicUrl", ""),
					"createtime", now(), "state", "1", "companyid", r.get("CompanyID", o == null ? "" : String.valueOf(o.get("CompanyID"))),
					"companyname", r.get("CompanyName", o == null ? "" : String.valueOf(o.get("companyname"))), "logourl", "", "replytoast", "回复"));
			x.put("repairid", x.get("id"));
			Store.add("repairprogress", map("repairid", x.get("id"), "repairname", "已提交申请", "createtime", now(), "state", "1"));
			return ok();
		};
		on("Gethandler_RepairApply", apply);
		on("Gethandler_ComplaintApply", apply);
		StandInServer.Handler records = r -> ok("count", "1", "repair", Store.page(Store.find("repairs", "OrderID", r.get("OrderID"), "SolvivoID", r.get("SolvivoID"),
				"type", r.get("messagename").contains("Repair") ? "0" : "1"), r.num("Page", 1), r.num("Pagesize", 20)));
		on("Gethandler_RepairRecordList", records);
		on("Gethandler_ComplaintRecordList", records);
		StandInServer.Handler progress = r -> {
			Map<String, Object> x = Store.one("repairs", "repairid", r.get("RepairID", "-"));
			return ok("state", x == null ? "" : x.get("state"), "progress", Store.find("repairprogress", "repairid", r.get("RepairID", "-")));
		};
		on("Gethandler_RepairProgress", progress);
		on("Gethandler_ComplaintProgress", progress);
		StandInServer.Handler detail = r -> {
			Map<String, Object> x = Store.one("repairs", "repairid", r.get("RepairID", "-"));
			if (x == null) return fail("记录不存在");
			List<Object> from = new ArrayList<>();
			for (Map<String, Object> f : Store.find("repairreplies", "repairid", r.get("RepairID"))) {
				Map<String, Object> m = new LinkedHashMap<>(f);
				m.put("to", Store.find("repairanswers", "fromid", String.valueOf(f.get("fromid"))));
				from.add(m);
			}
			Map<String, Object> m = new LinkedHashMap<>(x);
			m.put("issuccess", "1");
			m.put("type", x.get("state")); // the detail page reads the record's state from type
			m.put("from", from);
			return xml("root", m);
		};
		on("Gethandler_RepairDetail", detail);
		on("Gethandler_ComplaintDetail", detail);
		StandInServer.Handler confirm = r -> {
			Map<String, Object> x = Store.one("repairs", "repairid", r.get("RepairID", "-"));
			if (x == null) return fail("记录不存在");
			x.put("state", "2".equals(x.get("state")) ? "1" : "2");
			Store.add("repairprogress", map("repairid", x.get("repairid"), "repairname", "2".equals(x.get("state")) ? "业主确认已解决" : "业主重新发起", "createtime", now(), "state", x.get("state")));
			return ok("id", x.get("repairid"), "title", x.get("titlename"), "toast", "", "createtime", now());
		};
		on("Gethandler_RepairDetailConfirm", confirm);
		on("Gethandler_ComplaintDetailConfirm", confirm);
		StandInServer.Handler reply = r -> {
			Map<String, Object> a = Store.add("repairanswers", map("fromid", r.get("FromID"), "totitle", "业主", "tosoufunid", r.get("SolvivoID"),
					"createtime", now(), "todesc", r.get("ReplyDesc"), "logourl", "", "toreplytoast", "回复 业主"));
			a.put("toid", a.get("id"));
			return ok("id", a.get("id"), "title", "业主", "toast", "回复 业主", "createtime", a.get("createtime"));
		};
		on("Gethandler_RepairDetailReply", reply);
		on("Gethandler_ComplaintDetailReply", reply);
	}

	private static void diary() {
		on("Gethandler_ReqOrderFollows", r -> {
			String orderId = r.get("OrderID", r.get("orderid"));
			List<Map<String, Object>> all = Store.find("followups", "orderid", orderId);
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> f : Store.page(all, r.num("PageIndex", 1), r.num("PageSize", 20))) {
				Map<String, Object> m = new LinkedHashMap<>(f);
				m.put("comment", Store.find("followcomments", "followid", String.valueOf(f.get("followid"))));
				l.add(m);
			}
			Map<String, Object> o = Store.one("decoorders", "OrderId", orderId);
			return ok("count", String.valueOf(all.size()), "pageindex", r.get("PageIndex", "1"), "pagesize", r.get("PageSize", "20"), "problemcount", "0",
					"gjname", "张工", "gzrealname", "张工", "supervisorname", "", "designerrealname", "李设计", "curfollowupcode", "2", "curfollowupname", "水电",
					"issign", o == null ? "0" : o.get("IsSignCon"), "orderid", orderId, "followuplist", l);
		});
		on("Gethandler_AddCustomerFollowup", r -> {
			Map<String, Object> acc = Store.one("accounts", "userid", r.get("SolvivoID", "-"));
			Map<String, Object> st = Store.one("diarystates", "stateid", r.get("FollowUpCode", "-"));
			Map<String, Object> f = Store.add("followups", map("orderid", r.get("orderid"), "isnotefollowup", "0", "notetitle", "", "iscustomerfollowup", "1",
					"evaluationscore", "", "notetag", "", "isnew", "1", "opuserlogo", acc == null ? "" : acc.get("avatar"), "opusertype", "业主",
					"opusername", acc == null ? "" : acc.get("nickname"), "followupcode", r.get("FollowUpCode", ""), "followname", st == null ? "" : st.get("statename"), "followdesc", r.get("FollowDesc"),
					"followpics", r.get("FollowPics", ""), "postion", r.get("Position", ""), "createtime", now(), "createtocurstr", "刚刚", "identity", "-1", "isfreshflowers", "0"));
			f.put("followid", f.get("id"));
			return ok();
		});
		on("Gethandler_DelCustomerFollowup", r -> {
			List<Map<String, Object>> l = Store.find("followups", "followid", r.get("FollowupID", r.get("followupid", "-")));
			for (Map<String, Object> f : l) f.put("orderid", "deleted");
			return l.isEmpty() ? fail("日记不存在") : ok();
		});
		on("Gethandler_AddFollowupComment", r -> {
			Map<String, Object> acc = Store.one("accounts", "userid", r.get("SolvivoID", "-"));
			Map<String, Object> c = Store.add("followcomments", map("followid", r.get("FollowId"), "isreply", "0", "formidentityname", "业主",
					"fromusername", acc == null ? r.get("SolvivoName", "") : acc.get("nickname"), "fromsoufunid", r.get("SolvivoID"), "logourl", acc == null ? "" : acc.get("avatar"),
					"toidentityname", "", "tousername", "", "tosoufunid", "", "commentdesc", r.get("CommentDesc"), "commentdatestr", now()));
			c.put("commentid", c.get("id"));
			Map<String, Object> m = new LinkedHashMap<>(c);
			m.put("issuccess", "1");
			return xml("root", m);
		});
		on("Gethandler_DelFollowupComment", r -> {
			List<Map<String, Object>> l = Store.find("followcomments", "commentid", r.get("CommentId", "-"));
			for (Map<String, Object> c : l) c.put("followid", "deleted");
			return l.isEmpty() ? fail("评论不存在") : ok();
		});
		on("Gethandler_FreshFlowers", r -> {
			Map<String, Object> acc = Store.one("accounts", "userid", r.get("SolvivoID", "-"));
			for (Map<String, Object> f : Store.find("followups", "followid", r.get("FollowId", r.get("followupid", "-")))) f.put("isfreshflowers", r.get("IsFreshFlowers", "1"));
			return ok("commentid", "", "isreply", "0", "formidentityname", "业主", "fromusername", acc == null ? "" : acc.get("nickname"), "fromsoufunid", r.get("SolvivoID"),
					"commentdesc", "1".equals(r.get("IsFreshFlowers")) ? "送出鲜花" : "扔了鸡蛋", "commentdatestr", now());
		});
	}
}

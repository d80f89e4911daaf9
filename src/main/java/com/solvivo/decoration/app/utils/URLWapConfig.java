/*
 * Holds page links as public static fields that start empty, plus getters that return a field once
 * it has been given a non-empty value and otherwise a default from UtilsLog. Several getters fill
 * placeholders in the field: $citypy$ with the city argument, and in getCashie also $id$ and
 * $type$. On the fallback path most of those getters append the arguments to the default instead,
 * so the two paths build links differently. The fields are shared statics, so any assignment to
 * them changes what every later call returns.
 */
package com.solvivo.decoration.app.utils;

/**
 * wap链接集合
 */
public class URLWapConfig {
	/**
	 * Each field is either empty, meaning the UtilsLog default is used, or a link template that
	 * may contain $citypy$, $id$ or $type$.
	 */
	public static String preferential = "";// 特惠折扣
	public static String companys = "";// 查找装修公司(城市)
	public static String FindCompany = "";// 查找装修公司(全国)
	public static String FoldUpAndDown = "";// 家居首页折叠效果查找装修公司(全国)
	public static String dsignscheme = "";// 点击查看个性化设计方案
	public static String decorationassure = "";// 免费预约装修保
	public static String inspectionhouse = "";// 看房团
	public static String hot = "";// 活动
	public static String raiders = "";// 装修
	public static String decorationlearn = "";// 自己装
	public static String seckill = "";// 精装秒杀
	public static String knowledge = "";// 家居首页咨询全部装修文章...的链接
	public static String cashier = "";// 支付收银台
	public static String quotedprice = "";// 免费获取装修报价
	public static String insanediscount = "";// 疯狂折扣
	public static String beautifulpics = "";// 家居美图
	public static String feedbackhelp = "";// 意见反馈帮助页面
	public static String about = "";// 意见反馈关于页面
	public static String integralshop = "";// 积分商城
	public static String authentication = "";// 中华会认证
	public static String problem = "";// 领取权益使用指南
	public static String myauthentication = "";// 我的认证
	public static String agreement = "";// 用户协议
	public static String balance = "";// 余额
	public static String defaultadv = "";// 家居首页PV

	/**
	 * 特惠折扣
	 */
	public static String getPreferential(String cityPY) {
		// When the field is set, cityPY must not be null, because String.replace rejects a null
		// replacement; the fallback simply appends it, e.g. the default followed by "bj".
		return StringUtils.isNullOrEmpty(preferential) ? UtilsLog.juYouHuiUrl + cityPY : preferential.replace("$citypy$", cityPY);
	}

	/**
	 * 关于
	 */
	public static String getAbout() {
		return StringUtils.isNullOrEmpty(about) ? UtilsLog.ABOUT : about;
	}

	/**
	 * 用户协议
	 */
	public static String getAgreement() {
		return StringUtils.isNullOrEmpty(agreement) ? UtilsLog.AGREEMENT : agreement;
	}

	/**
	 * 中华会认证
	 */
	public static String getAuthentication() {
		return StringUtils.isNullOrEmpty(authentication) ? UtilsLog.AUTHENTICATION : authentication;
	}

	/**
	 * 余额
	 */
	public static String getBalance() {
		return StringUtils.isNullOrEmpty(balance) ? UtilsLog.BALANCE : balance;
	}

	/**
	 * 家居美图
	 */
	public static String getBeautifulpics() {
		return StringUtils.isNullOrEmpty(beautifulpics) ? UtilsLog.juYouHuiUrl : beautifulpics;
	}

	/**
	 * 支付收银台
	 */
	public static String getCashie(String cityPY, String orderId, String type) {
		// The fallback appends &city=, &orderid= and &type= to goodsOrderPayUrl, while the
		// template path substitutes $citypy$, $id$ and $type$; with a template, all three
		// arguments must be non-null.
		return StringUtils.isNullOrEmpty(cashier) ? UtilsLog.goodsOrderPayUrl + "&city=" + cityPY + "&orderid=" + orderId + "&type=" + type
				: cashier.replace("$citypy$", cityPY).replace("$id$", orderId).replace("$type$", type);
	}

	/**
	 * 查找当前城市装修公司
	 */
	public static String getCompanys(String cityPY) {
		// Unlike getPreferential, the default here is itself a template, so both paths substitute
		// $citypy$ rather than appending.
		return StringUtils.isNullOrEmpty(companys) ? UtilsLog.FIND_COMPANY.replace("$citypy$", cityPY) : companys.replace("$citypy$",
				cityPY);
	}

	/**
	 * 查找全国装修公司
	 */
	public static String findCompany(String cityPY) {
		return StringUtils.isNullOrEmpty(FindCompany) ? UtilsLog.PUBLIC_COMPANY.replace("$citypy$", cityPY) : FindCompany.replace(
				"$citypy$", cityPY);
	}

	/**
	 * 家居首页折叠效果查找装修公司(全国)
	 */
	public static String getFoldUpAndDown() {
		return StringUtils.isNullOrEmpty(FoldUpAndDown) ? UtilsLog.FoldUpAndDown : FoldUpAndDown;
	}

	/**
	 * 免费预约装修保
	 */
	public static String getDecorationassure() {
		return StringUtils.isNullOrEmpty(decorationassure) ? UtilsLog.URL_HOME_YUYUE : decorationassure;
	}

	/**
	 * 装修学习
	 */
	public static String getDecorationlearn() {
		return StringUtils.isNullOrEmpty(decorationlearn) ? UtilsLog.NoviceRaidersUrl : decorationlearn;
	}

	/**
	 * 点击跳转提交线索页面
	 */
	public static String getDefaultadv() {
		// The city placeholder is filled with the fixed value "bj", not a caller's city, and the
		// fallback ignores cities entirely.
		return StringUtils.isNullOrEmpty(defaultadv) ? UtilsLog.URL_HOME_OFFER_WEIXIN : defaultadv.replace("$citypy$", "bj");
	}

	/**
	 * 点击查看个性化设计方案
	 */
	public static String getDsignscheme(String cityPY) {
		// Same split as getPreferential: the fallback appends cityPY to findDesignUrl, the
		// template substitutes it.
		return StringUtils.isNullOrEmpty(dsignscheme) ? UtilsLog.findDesignUrl + cityPY : dsignscheme.replace("$citypy$", cityPY);
	}

	/**
	 * 意见反馈帮助页面
	 */
	public static String getFeedbackhelp() {
		return StringUtils.isNullOrEmpty(feedbackhelp) ? UtilsLog.HELPURL : feedbackhelp;
	}

	/**
	 * 活动
	 */
	public static String getHot() {
		return StringUtils.isNullOrEmpty(hot) ? UtilsLog.HotActivityUrl : hot;
	}

	/**
	 * 疯狂折扣
	 */
	public static String getInsanediscount() {
		return StringUtils.isNullOrEmpty(insanediscount) ? UtilsLog.URL_CRAZY_DISCOUNT : insanediscount;
	}

	/**
	 * 看房团
	 */
	public static String getInspectionhouse(String cityPY) {
		// Same split again: checkHouseUrl plus cityPY, or $citypy$ replaced in the field.
		return StringUtils.isNullOrEmpty(inspectionhouse) ? UtilsLog.checkHouseUrl + cityPY : inspectionhouse.replace("$citypy$", cityPY);
	}

	/**
	 * 积分商城
	 */
	public static String getIntegralshop() {
		if (StringUtils.isNullOrEmpty(integralshop))
			return UtilsLog.URL_JIFEN_STORE;
		else {
			// 去掉查询参数并保存回字段
			if (integralshop.contains("?")) {
				// Cuts off the query string and writes the result back to the field, so every
				// later call returns the shortened link; ".../shop?from=app" becomes ".../shop".
				integralshop = integralshop.substring(0, integralshop.indexOf("?"));
			}
			return integralshop;
		}
	}

	/**
	 * 知识普及
	 */
	public static String getKnowledge() {
		final String ID = "$id$.html";
		// Removes the "$id$.html" placeholder, leaving the template's link up to where an article
		// id would follow.
		return StringUtils.isNullOrEmpty(knowledge) ? UtilsLog.NewZhuangXiuZhiShi : knowledge.replace(ID, "");
	}

	/**
	 * 我的认证
	 */
	public static String getMyauthentication() {
		return StringUtils.isNullOrEmpty(myauthentication) ? UtilsLog.MYAUTHENTICATION : myauthentication;
	}

	/**
	 * 领取权益使用指南
	 */
	public static String getProblem() {
		return StringUtils.isNullOrEmpty(problem) ? UtilsLog.PROBLEM : problem;
	}

	/**
	 * 免费获取装修报价
	 */
	public static String getQuotedprice(String cityPY) {
		// The fallback URL_HOME_OFFER takes no city; only a set template receives cityPY.
		return StringUtils.isNullOrEmpty(quotedprice) ? UtilsLog.URL_HOME_OFFER : quotedprice.replace("$citypy$", cityPY);
	}

	/**
	 * 装修攻略
	 */
	public static String getRaiders() {
		return StringUtils.isNullOrEmpty(raiders) ? UtilsLog.NewZhuangXiuZhiShi : raiders;
	}

	/**
	 * 精装秒杀
	 */
	public static String getSeckill() {
		return StringUtils.isNullOrEmpty(seckill) ? UtilsLog.seckillproductUrl : seckill;
	}
}

/*
 * Static helpers with no state of their own: lenient parsing that returns 0 or false instead of
 * throwing, money and decimal formatting, splitting of comma-joined fields, JSON to notice
 * conversion, MD5 signing of request values, date text, request cache keys and lookup of the
 * current city. Many build on each other: formatNumber2(String) goes through parseDouble, signing
 * goes getLoadV → getMD5Str, and city lookups read UtilsVar or the SolvivoApp instance. Most
 * failures are caught and turned into "", 0, null or an empty collection.
 */
package com.solvivo.decoration.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.Transliterator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.community.model.ForumDomain;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.other.im.entity.NoticeDesc;
import com.solvivo.decoration.app.other.im.entity.NoticeItem;
import com.solvivo.decoration.app.other.im.entity.Noticelist;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/** 字符串、数字、日期、URL 等通用工具 */
public class StringUtils {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static double parseDouble(String s) {
		try {
			// Null, blank or malformed input gives 0, and the NullPointerException from trim is
			// caught too; surrounding spaces are allowed, so " 12.5 " gives 12.5.
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static float parseFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int parseInt(String s) {
		try {
			// A decimal point or a value outside int range also gives 0: "3.0" → 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 数字字符串加一，如 "5" -> "6" */
	public static String parseIntAddOne(String s) {
		// Unparseable text counts as 0, so "abc" → "1"; "2147483647" wraps to "-2147483648".
		return String.valueOf(parseInt(s) + 1);
	}

	public static boolean canParseDouble(String s) {
		try {
			// Accepts everything Double.parseDouble does after trimming, including "1e3" and
			// "NaN".
			Double.parseDouble(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean canParseFloat(String s) {
		try {
			Float.parseFloat(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean canParseInt(String s) {
		try {
			Integer.parseInt(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isAllNumber(String s) {
		// At least one ASCII digit and nothing else: "-1", " 1" and "" are false, though
		// canParseInt accepts the first two.
		return s != null && s.matches("[0-9]+");
	}

	/** 保留两位小数 */
	public static String formatNumber2(double d) {
		// Always two decimals: 3 → "3.00", 0.5 → "0.50". DecimalFormat rounds half-even, and the
		// decimal separator follows the default locale.
		return new DecimalFormat("0.00").format(d);
	}

	public static String formatNumber2(String s) {
		return formatNumber2(parseDouble(s));
	}

	/** 去掉无用的小数位，最多两位 */
	public static String formatNumber(double d) {
		// Drops trailing zeros, keeping at most two decimals: 2.50 → "2.5", 3.0 → "3", 1.256 →
		// "1.26".
		return new DecimalFormat("0.##").format(d);
	}

	private static SpannableString money(String s, Context context, int style, int decimals) {
		// Unparseable input becomes 0, then "0.00"; "12.345" rounds half-up to "12.35".
		String text = new BigDecimal(parseDouble(s)).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
		SpannableString span = new SpannableString(text);
		int dot = text.indexOf('.');
		// The style covers the integer part before the dot, or the whole text when there is no
		// dot: the span covers "12" in "12.35".
		span.setSpan(new TextAppearanceSpan(context, style), 0, dot < 0 ? text.length() : dot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** 金额保留两位小数，整数部分用 style 显示 */
	public static SpannableString parsemoney3(String s, Context context, int style) {
		return money(s, context, style, 2);
	}

	/** 金额保留两位小数，整数部分用 style 显示 */
	public static SpannableString parsemoney4(String s, Context context, int style) {
		return money(s, context, style, 2);
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel for positive values: 10dp at density 2.75 is
		// 27.5, which becomes 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(float dp) {
		// Uses the context from SolvivoApp.getSelf(), so that instance must be set before this is
		// called.
		return dip2px(SolvivoApp.getSelf(), dp);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 图片地址（按宽高取图） */
	public static String getImgPath(String url, int width, int height) {
		// Depends only on url: the trimmed url, or "" for null or empty.
		return isNullOrEmpty(url) ? "" : url.trim();
	}

	public static String getImgPath(String url, int width, int height, boolean crop) {
		return getImgPath(url, width, height);
	}

	/** 用户头像地址 */
	public static String getUserImgUrl(String userid) {
		// The id is URL-encoded so characters such as "/" or spaces stay inside one path segment;
		// a null id becomes empty.
		return "https://img.cdn.example/user/" + getDefaultEncodeString(userid) + ".jpg";
	}

	/** 逗号分隔的图片地址 */
	public static ArrayList<String> getImgUrl(String imgs) {
		return getUrlSplit(imgs, ",");
	}

	public static String[] getNewImgUrl(String imgs) {
		ArrayList<String> list = getImgUrl(imgs);
		return list.toArray(new String[list.size()]);
	}

	public static ArrayList<String> getUrlSplit(String s, String regex) {
		ArrayList<String> list = new ArrayList<String>();
		if (!isNullOrEmpty(s)) {
			// `regex` goes to String.split as a regular expression, so "." or "|" need escaping.
			for (String item : s.split(regex)) {
				// Empty pieces are dropped and the rest trimmed: "a,,b " → [a, b]; a piece of only
				// spaces is kept as "".
				if (!isNullOrEmpty(item)) list.add(item.trim());
			}
		}
		return list;
	}

	public static String getSubString(String s, int length, boolean dots) {
		if (s == null || s.length() <= length) return s == null ? "" : s;
		// Cuts to `length` chars and adds "..." when `dots` is true, so the result can be length+3
		// long; null gives ""; a negative length throws.
		return s.substring(0, length) + (dots ? "..." : "");
	}

	/** 聊天用户名去掉类型前缀，如 "h:tom" -> "tom" */
	public static String getChatNameString(String name) {
		if (name == null) return "";
		int i = name.indexOf(':');
		// Only the first colon splits: "h:a:b" → "a:b".
		return i < 0 ? name : name.substring(i + 1);
	}

	/** "类型,昵称" 拆成 [类型, 昵称]；无类型时类型为空 */
	public static List<String> getListTypeAndNickName(String raw) {
		if (raw == null) raw = "";
		int i = raw.indexOf(',');
		// Splits at the first comma, so the nickname may contain commas: "1,a,b" → ["1","a,b"].
		// The list is fixed-size.
		return i < 0 ? Arrays.asList("", raw) : Arrays.asList(raw.substring(0, i), raw.substring(i + 1));
	}

	/** "头像地址,内容" 拆成 [头像地址, 内容] */
	public static List<String> getListHeadSrcAndContent(String raw) {
		if (raw == null) raw = "";
		int i = raw.indexOf(',');
		return i < 0 ? Arrays.asList("", raw) : Arrays.asList(raw.substring(0, i), raw.substring(i + 1));
	}

	/** 从 JSON 文本取 key 的值，没有时为 "" */
	public static String getStrings(String json, String key) {
		try {
			// Null or malformed json gives ""; a non-string value is returned as text, so 3
			// becomes "3".
			return new JSONObject(json).optString(key, "");
		} catch (Exception e) {
			return "";
		}
	}

	public static JSONObject string2JSON(String s) {
		try {
			return new JSONObject(s);
		} catch (Exception e) {
			// Never returns null: bad input gives an empty object, so callers can use opt* without
			// checks.
			return new JSONObject();
		}
	}

	/** 通知描述（JSON 数组 [{title,wapUrl,pic}]） */
	public static List<NoticeDesc> getNoticeDescList(String desc) {
		List<NoticeDesc> list = new ArrayList<NoticeDesc>();
		try {
			// Missing keys become "" through optString. If a later element is not an object, the
			// items already built are still returned.
			JSONArray array = new JSONArray(desc);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				NoticeDesc d = new NoticeDesc();
				d.title = o.optString("title");
				d.wapUrl = o.optString("wapUrl");
				d.pic = o.optString("pic");
				list.add(d);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static ArrayList<NoticeItem> changeList(List<Noticelist> lists) {
		ArrayList<NoticeItem> result = new ArrayList<NoticeItem>();
		if (lists != null) {
			for (Noticelist info : lists) {
				NoticeItem item = new NoticeItem();
				item._id = info._id;
				item.time = info.createtime;
				item.noticeid = info.noticeid;
				// Each notice's description string is parsed on its own, and a bad one gives that
				// item an empty list.
				item.noticeList = getNoticeDescList(info.noticedesc);
				result.add(item);
			}
		}
		return result;
	}

	/** 参数转 JSON 字符串 */
	public static String getUrlJsonString(Map<String, String> map) {
		JSONObject o = new JSONObject();
		try {
			for (Map.Entry<String, String> e : map.entrySet()) {
				// A null value removes the key, so it is left out; a null key throws, and the keys
				// added so far are kept.
				o.put(e.getKey(), e.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o.toString();
	}

	public static String getDefaultEncodeString(String s) {
		try {
			// Null is encoded as "", and spaces become "+", so "a b" → "a+b".
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static String getStringByStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			// Collects all bytes before decoding as UTF-8, so multibyte characters split across 4
			// KB reads stay intact.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// Closed only when reading succeeds; an IOException gives null.
			in.close();
			return out.toString("UTF-8");
		} catch (java.io.IOException e) {
			return null;
		}
	}

	public static String getMD5Str(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// `& 0xff` keeps the byte unsigned, so each prints as two lowercase hex digits (-1
				// → "ff"), giving 32 chars; null input gives "".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** 登录服务名 */
	public static String getLoadService() {
		return "SolvivoJiajuAndroid";
	}

	/** 校验参数 v：md5(签名盐 + 值) */
	public static String getLoadV(String value) {
		// RetrofitManager.MD is put in front of the value before hashing; a null value hashes MD
		// alone.
		return getMD5Str(RetrofitManager.MD + (value == null ? "" : value));
	}

	public static String getLoadV() {
		return getLoadV(getImei());
	}

	public static String getReviewMd5(String username) {
		return getLoadV(username);
	}

	/** 合同参数加密 */
	public static String getContractDesData(String s) {
		try {
			return DES.encodeDES(s, DES.password, DES.password);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei() {
		// Apn.imei is filled on first use by Apn.getImeiAndVersion, then returned as it is.
		if (isNullOrEmpty(Apn.imei)) Apn.getImeiAndVersion();
		return Apn.imei;
	}

	public static String getVersion() {
		if (isNullOrEmpty(Apn.version)) Apn.getImeiAndVersion();
		// Falls back to UtilsLog.version when Apn still has none.
		return isNullOrEmpty(Apn.version) ? UtilsLog.version : Apn.version;
	}

	/** 汉字转拼音（无声调） */
	public static String getPinyin(String s) {
		if (s == null) return "";
		try {
			// Han-Latin gives pinyin with tone marks, Latin-ASCII strips them, and spaces are
			// removed: "北京" → "beijing". android.icu needs API 24, and catching Throwable covers
			// its absence by returning the input unchanged.
			return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(s).replace(" ", "");
		} catch (Throwable e) {
			return s;
		}
	}

	public static boolean validatePhoneNumber(String phone) {
		// Exactly eleven digits starting with 1: "12345678901" is true, and a leading "+" or
		// spaces fail.
		return phone != null && phone.matches("^1[0-9]{10}$");
	}

	/** 18 位身份证号，校验码按 GB 11643 */
	public static boolean validateIDcard(String id) {
		if (id == null || !id.matches("^[0-9]{17}[0-9Xx]$")) return false;
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * w[i];
		}
		// The weighted sum of the first 17 digits mod 11 picks the expected check char; sum % 11
		// == 2 needs a last char of X, in either case.
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	/** 只含汉字、字母、数字 */
	public static boolean validataLegalString3(String s) {
		// Ideographs 4E00–9FA5 plus ASCII letters and digits; "" fails because of "+".
		return s != null && Pattern.matches("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$", s);
	}

	/** 服务器返回的是否为数据（XML 或 JSON） */
	public static boolean isTrueDate(String s) {
		if (s == null) return false;
		s = s.trim();
		// Only the first non-blank char is checked; the body is not parsed.
		return s.startsWith("<") || s.startsWith("{") || s.startsWith("[");
	}

	/** 服务器要求强制更新 */
	public static boolean isUpDate(String s) {
		// Any response that contains this tag anywhere counts.
		return s != null && s.contains("<TrainsErrMsgAndroidIOS>");
	}

	private static String format(String pattern, Date date) {
		// A new formatter per call, because SimpleDateFormat is not thread-safe; Locale.CHINA is
		// used with the default time zone.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String getStringDate() {
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}

	public static String getStringDate(long time) {
		return format("yyyy-MM-dd HH:mm:ss", new Date(time));
	}

	public static String getStringDate(String time) {
		// String input is only normalised and cut to minutes, not reformatted.
		return getStringDateRemoveSec(time);
	}

	public static String getStringDateFor3Decimal() {
		return format("yyyy-MM-dd HH:mm:ss.SSS", new Date());
	}

	public static String getStringDateFor3DecimalByLastyear() {
		Calendar c = Calendar.getInstance();
		// Calendar.add clamps, so February 29 becomes February 28 of the year before.
		c.add(Calendar.YEAR, -1);
		return format("yyyy-MM-dd HH:mm:ss.SSS", c.getTime());
	}

	public static String getStringDateSign() {
		return format("yyyyMMddHHmmss", new Date());
	}

	public static String getStringDayDate() {
		// Zeros and colons are not pattern letters, so " 00:00:00" is printed as is after today's
		// date.
		return format("yyyy-MM-dd 00:00:00", new Date());
	}

	/** "yyyy-MM-dd HH:mm:ss" -> "yyyy-MM-dd HH:mm" */
	public static String getStringDateRemoveSec(String time) {
		if (time == null) return "";
		// "T" and "/" are normalised first, so ISO-style and slash dates cut the same way; shorter
		// strings pass through.
		time = time.replace("T", " ").replace("/", "-");
		return time.length() > 16 ? time.substring(0, 16) : time;
	}

	/** 只取日期部分 */
	public static String getStringForDate(String time) {
		if (time == null) return "";
		time = time.replace("T", " ").replace("/", "-");
		return time.length() > 10 ? time.substring(0, 10) : time;
	}

	/** 请求的缓存时长（毫秒） */
	public static long getCacheFileTime(Map<String, String> map) {
		// The same 300000 ms for any map.
		return 5 * 60 * 1000;
	}

	/** 请求的缓存键 */
	public static String getHashcodeUrl(Map<String, String> map) {
		return getHashcodeUrl(map, "");
	}

	public static String getHashcodeUrl(Map<String, String> map, String userid) {
		// TreeMap sorts the parameters by key, so the same parameters in any order give the same
		// key; userid keeps caches apart per user. hashCode can be negative, which gives keys like
		// "-123cache".
		return (RetrofitManager.getBASEUrl() + RetrofitManager.buildUrl(new TreeMap<String, String>(map)) + userid).hashCode() + "cache";
	}

	/** 城市论坛配置（UtilsVar.ForumcityConfig 中 name 为 city 的一项） */
	public static ForumDomain getCityConfig(String city) {
		try {
			if (!isNullOrEmpty(UtilsVar.ForumcityConfig)) {
				// The whole config XML is parsed on every call; a name equal to city or to
				// city+"市" matches, and a parse error gives null.
				for (ForumDomain d : XmlParserManager.getBeanList(UtilsVar.ForumcityConfig, "item", ForumDomain.class)) {
					if (d.name != null && (d.name.equals(city) || d.name.equals(city + "市"))) return d;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 当前城市的信息 */
	public static CityInfo getCityConfig() {
		// Prefers the app's city switch manager; without an app instance, looks up UtilsVar.CITY
		// in the static lists.
		return SolvivoApp.getSelf() == null ? returnCityInfo(UtilsVar.CITY) : SolvivoApp.getSelf().getCitySwitchManager().getCityInfo();
	}

	public static CityInfo returnCityInfo(String city) {
		if (city == null) return null;
		// Searches cityInfoList before cityInfoListXml and skips null lists; the first exact
		// CityName match wins.
		for (ArrayList<CityInfo> list : Arrays.asList(UtilsVar.cityInfoList, UtilsVar.cityInfoListXml)) {
			if (list == null) continue;
			for (CityInfo info : list) {
				if (city.equals(info.CityName)) return info;
			}
		}
		return null;
	}

	public static String getNewShareUrl(String newsId) {
		return UtilsLog.NewZhuangXiuZhiShi + newsId + ".html?src=client";
	}

	public static String getHotActivityUrl() {
		return UtilsLog.HotActivityUrl + getHotActivityUrlEnd();
	}

	public static String getHotActivityUrlEnd() {
		CityInfo info = getCityConfig();
		// Uses the city's PinYin when the city is known, else the URL-encoded UtilsVar.CITY.
		return "?src=client&city=" + (info == null ? getDefaultEncodeString(UtilsVar.CITY) : info.PinYin);
	}

	/** 记下用户看过的内容（猜你喜欢） */
	public static void setYourLike(String id, String title, Context context) {
		SharedPreferences sp = context.getSharedPreferences("yourlike", Context.MODE_PRIVATE);
		// apply writes in the background; viewing the same id again overwrites its title.
		sp.edit().putString(id, title).apply();
	}

	/** 用户是否已填过 fileName 这份资料 */
	public static boolean isUserExists(String fileName, Activity activity) {
		if (SolvivoApp.getSelf() == null || SolvivoApp.getSelf().getUser_2() == null) return false;
		SharedPreferences sp = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// True only when the file `fileName` has a key equal to the logged-in user's userid; no
		// user means false.
		return sp.contains(SolvivoApp.getSelf().getUser_2().userid);
	}
}

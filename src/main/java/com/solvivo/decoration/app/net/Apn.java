/*
 * Detects the active connection and the device's identity, keeps them in static fields, and turns
 * them into HTTP request header maps. init reads the SIM state, device id, model, a DES-encoded
 * check code, the wlan0 MAC, the phone number and the app version. It then classifies the
 * connection from the active NetworkInfo's extra info, and reads the system default proxy when the
 * type is wap or unknown. getHeads and getHeadsNoZip read these statics and refill any that are
 * still empty, so calling them before init sends conn_mode and iscard as empty strings. The device
 * id, model and check code are also saved in the "device_information" preferences so later runs
 * reuse them.
 */
package com.solvivo.decoration.app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.utils.ChannelUtil;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络设置
 * 
 */
public class Apn {
	
	// 3G or WIFI网络判定（用以根据网络状况选择合适图片进行加载）
	private static boolean is3gOrWifiNetTyp = false;
	/**
	 * Holds getMac's dash-separated result and may be null; it is sent as the "imei" header only
	 * when the device id is empty.
	 */
	public static String base64MacAdrress = "";

	/**
	 * 网络设备的CMWAP/CMNET接入信息
	 */
	private static String APN_CMWAP = "cmwap";
	/**
	 * These are matched with contains against the trimmed, lowercased APN extra info, so "CMWAP"
	 * from the system becomes "cmwap" and matches.
	 */
	private static String APN_CMNET = "cmnet";

	/**
	 * 网络设备的3GWAP/3GNET及UNIWAP/UNINET接入信息
	 */
	private static String APN_3GWAP = "3gwap";
	private static String APN_3GNET = "3gnet";
	private static String APN_UNIWAP = "uniwap";
	private static String APN_UNINET = "uninet";

	/**
	 * 网络设备的CTWAP/CTNET接入信息
	 */
	private static String APN_CTWAP = "ctwap";
	private static String APN_CTNET = "ctnet";

	/**
	 * CTWAP代理服务
	 */
	private static final String PROXY_CTWAP = "10.0.0.200";

	/**
	 * CMWAP/UNIWAP代理类型
	 */
	private static final byte PROXY_TYPE_CM = 0x00;

	/**
	 * CTWAP代理类型
	 */
	private static final byte PROXY_TYPE_CT = 0x01;
	
	/**
	 * Selectors for getDeviceInfo; any other value makes it return null.
	 */
	public static final int DEVICE_IMEI = 0;
	private static final int DEVICE_MODEL = 1;

	/**
	 * 无网络类型
	 **/
	private static final int TYPE_UNKNOWN = 0x00;

	/**
	 * CMNET类型连接
	 */
	private static final int TYPE_NET = 0x01;

	/**
	 * 3GNET类型连接
	 */
	private static final int TYPE_3G_NET = 0x02;

	/**
	 * 3GWAP类型连接
	 */
	private static final int TYPE_3G_WAP = 0x03;

	/**
	 * CMWAP or CTWAP类型连接
	 */
	private static final int TYPE_WAP = 0x04;

	/**
	 * WIFI类型连接
	 */
	private static final int TYPE_WIFI = 0x05;
	
	/**
	 * init never assigns this type; getApnName still maps it to "4G".
	 */
	private static final int TYPE_4G = 0x06;
	public static final String HTTP_PRESSED_TYPE = "gzip";
	
	/**
	 * Apn类型名称
	 **/
	private static final String APN_UNKNOWN = "N/A";
	/**
	 * getApnName returns one of these names, and init stores it in conn_mode, which is sent as the
	 * "connmode" header.
	 */
	private static final String APN_NET = "Net";
	private static final String APN_3G_NET = "3GNet";
	private static final String APN_3G_WAP = "3GWap";
	private static final String APN_WAP = "Wap";
	private static final String APN_WIFI = "Wifi";
	private static final String APN_4G = "4G";

	/**
	 * 是否使用代理标识
	 */
	public static boolean M_USE_PROXY = false;

	/**
	 * 代理主机
	 */
	public static String M_APN_PROXY = null;

	/**
	 * APN类型
	 */
	private static int M_APN_TYPE = TYPE_WIFI;

	/**
	 * 代理端口
	 */
	public static int M_APN_PORT = 80;

	/**
	 * 代理类型
	 */
	private static byte M_PROXY_TYPE = PROXY_TYPE_CM;

	/**
	 * Set only at the end of init's try block, so it stays "" if an earlier step throws.
	 */
	public static String conn_mode = "";
	
	/**
	 * Once this is non-empty, getDeviceInfo returns it directly without reading preferences or
	 * TelephonyManager.
	 */
	public static String imei = "";
	/**
	 * init replaces this with the saved preference value, which is the Build.MODEL recorded on
	 * first run.
	 */
	public static String model = Build.MODEL;
	private static String phoneNumber = "";
	public static String version = "";
	/**
	 * Empty until getWirelessCheckCode has both a device id and a model to encode.
	 */
	private static String wirelessCheckCode = "";
	
	/**
	 * "1" when the SIM is ready, "0" otherwise, and "" before init runs.
	 */
	private static String iscard = "";
	public static int ispos = 0;
	/**
	 * Filled with the channel name the first time init finds it non-empty; sent as the "company"
	 * header.
	 */
	public static String APP_COMPANY = "";
	
	// 操作系统版本
	public final static String osVersion = Build.VERSION.RELEASE;

	

	/**
	 * Needs SolvivoApp.getSelf() to be non-null. An exception anywhere in the try block, such as a
	 * failed package lookup, is printed and skips the remaining steps, but the channel lookup
	 * below still runs.
	 */
	public static void init() {
		Context context = SolvivoApp.getSelf();
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is the active network of any type, not only wifi. It is null when nothing is
		// connected; then netType stays -1 and strNetWorkType stays null, so the code below gives
		// TYPE_UNKNOWN and tries the proxy.
		NetworkInfo mWifi = connMgr.getActiveNetworkInfo();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {

			if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
				iscard = "1";
			} else {
				iscard = "0";
			}

			imei = getDeviceInfo(DEVICE_IMEI);

			model = getDeviceInfo(DEVICE_MODEL);

			wirelessCheckCode = getWirelessCheckCode();
			
			// 获取mac地址	
			base64MacAdrress = getMac();

			// If the number is empty, phoneNumber keeps its previous value, which starts as "".
			if (!StringUtils.isNullOrEmpty(tm.getLine1Number())) {
				phoneNumber = tm.getLine1Number();
			}

			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

			M_APN_TYPE = TYPE_UNKNOWN;
			String strNetWorkType = null;
			int netType = -1;
			if (null != mWifi) {// 判定是否为3G网络
				// Updated only when there is an active network, so it keeps its old value while
				// offline.
				is3gOrWifiNetTyp = isConnectionFast(mWifi.getType(), mWifi.getSubtype());
				netType = mWifi.getType();
				strNetWorkType = mWifi.getExtraInfo();
				if (strNetWorkType == null) {
					M_APN_TYPE = TYPE_UNKNOWN;
				} else {
					// 网络接入点的名称
					strNetWorkType = strNetWorkType.trim().toLowerCase();
				}
			}

			if (netType == ConnectivityManager.TYPE_WIFI) {
				M_APN_TYPE = TYPE_WIFI;
				M_USE_PROXY = false;
			} else {
				// 如果不是wifi模式，则获取apn信息
				if (strNetWorkType == null) {
					M_APN_TYPE = TYPE_UNKNOWN;
				} else if (strNetWorkType.contains(APN_CMWAP) || strNetWorkType.contains(APN_UNIWAP) || strNetWorkType.contains(APN_CTWAP)) {
					M_APN_TYPE = TYPE_WAP;
				} else if (strNetWorkType.contains(APN_3GWAP)) {
					M_APN_TYPE = TYPE_3G_WAP;
				} else if (strNetWorkType.contains(APN_CMNET) || strNetWorkType.contains(APN_UNINET) || strNetWorkType.contains(APN_CTNET)) {
					M_APN_TYPE = TYPE_NET;
				} else if (strNetWorkType.contains(APN_3GNET)) {
					M_APN_TYPE = TYPE_3G_NET;
				} else {
					M_APN_TYPE = TYPE_UNKNOWN;
				}

				M_USE_PROXY = false;
				if (isProxyMode(M_APN_TYPE)) { // wap或未知接入点时，尝试启用代理
					M_APN_PROXY = Proxy.getDefaultHost();
					// Overwritten even when no proxy ends up in use; Proxy.getDefaultPort returns
					// -1 when none is set.
					M_APN_PORT = Proxy.getDefaultPort();

					if (M_APN_PROXY != null) // 去除空格
						M_APN_PROXY = M_APN_PROXY.trim();

					if (M_APN_PROXY == null || "".equals(M_APN_PROXY)) {
						M_USE_PROXY = false;
						M_APN_TYPE = TYPE_NET;
					} else {
						M_USE_PROXY = true;
						M_APN_TYPE = TYPE_WAP;
						if (PROXY_CTWAP.equals(M_APN_PROXY)) { // ctwap
							M_PROXY_TYPE = PROXY_TYPE_CT;
						} else { // cmwap | uniwap
							M_PROXY_TYPE = PROXY_TYPE_CM;
						}
					}
				}
			}// 网络不为wifi的分支处理完毕
			conn_mode = getApnName(M_APN_TYPE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs only while APP_COMPANY is empty, so an empty channel is looked up again on every
		// init. channel is always "" when checked, so the "company" preferences are cleared and
		// rewritten each time.
		if (StringUtils.isNullOrEmpty(APP_COMPANY)) {
			String prefeName = "company";
			SharedPreferences company = SolvivoApp.getSelf().getSharedPreferences(prefeName, Context.MODE_PRIVATE);
			String channel = "";
			if (StringUtils.isNullOrEmpty(channel)) {
				try {					
					// A failure here is ignored, and "" is then stored and used as the channel.
					channel = ChannelUtil.getChannel(SolvivoApp.getSelf());
				} catch (Exception e) {
				}
				company.edit().clear().putString(prefeName, channel).commit();
			}
			APP_COMPANY = channel;
		}
	}

	/**
	 * 判断该网络是否为代理模式，需要根据接入点中是否存在wap的模式判断
	 * 
	 * @param netType
	 * @return
	 */
	private static boolean isProxyMode(int netType) {
		// Unknown APNs count as proxy candidates, so a device whose APN name matches nothing can
		// still pick up a configured proxy.
		return (netType == TYPE_WAP) || (netType == TYPE_UNKNOWN);
	}

	/**
	 * 获取Apn类型名称
	 * 
	 * @param apnType
	 * @return
	 */
	public static String getApnName(int apnType) {
		// Any value outside 0x00 to 0x06 falls to "N/A".
		String apnName = "";
		switch (apnType) {
		case TYPE_UNKNOWN: {
			apnName = APN_UNKNOWN;
		}
			break;
		case TYPE_NET: {
			apnName = APN_NET;
		}
			break;
		case TYPE_3G_NET: {
			apnName = APN_3G_NET;
		}
			break;
		case TYPE_3G_WAP: {
			apnName = APN_3G_WAP;
		}
			break;
		case TYPE_WAP: {
			apnName = APN_WAP;
		}
			break;
		case TYPE_WIFI: {
			apnName = APN_WIFI;
		}
			break;
		case TYPE_4G: {
			apnName = APN_4G;
		}
			break;
			
		default:
			apnName = APN_UNKNOWN;
			break;
		}
		return apnName;
	}

	/**
	 * Wifi gives true. Mobile gives true only for EVDO_0, EVDO_A, HSDPA, HSPA, HSUPA, UMTS and
	 * LTE. Every other subtype, including HSPAP and EVDO_B, and every other network type gives
	 * false; for example (TYPE_MOBILE, NETWORK_TYPE_EDGE) returns false.
	 */
	public static boolean isConnectionFast(int type, int subType) {
		boolean result = true;
		if (type == ConnectivityManager.TYPE_WIFI) {
			System.out.println("CONNECTED VIA WIFI");
			return result;
		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			switch (subType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				result = false; // ~ 50-100 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				result = false; // ~ 14-64 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				result = false; // ~ 50-100 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				// ~ 400-1000 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				result = false; // ~ 100 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			default:
				result = false;
				break;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Builds a new map on each call and refills model, check code, device id and version if they
	 * are empty. getWirelessCheckCode itself calls getDeviceInfo, so imei may already be filled
	 * when it is tested further down.
	 */
	public static Map<String, String> getHeads() {
		Map<String, String> headers = new HashMap<String, String>();
		if (StringUtils.isNullOrEmpty(model)) {
			model = getDeviceInfo(DEVICE_MODEL);
		}
		if (StringUtils.isNullOrEmpty(wirelessCheckCode)) {
			wirelessCheckCode = getWirelessCheckCode();
		}
		// Without both a device id and a model there is no check code, and this header is left
		// out.
		if (!StringUtils.isNullOrEmpty(wirelessCheckCode)) {
			headers.put("wirelessCheckCode", wirelessCheckCode);
		}
		headers.put("Accept-Encoding", "gzip");
		// Both spellings are stored because HashMap keys are case-sensitive. With model "M1" and
		// release "10" the value is "sfzx_android~M1~10".
		headers.put("User-Agent", "sfzx_android~" + model + "~" + osVersion);
		headers.put("user-agent", "sfzx_android~" + model + "~" + osVersion);
		headers.put("connmode", conn_mode);
		if (StringUtils.isNullOrEmpty(imei) || StringUtils.isNullOrEmpty(version)) {
			getImeiAndVersion();
		}
		// Falls back to the MAC; when both are empty, no "imei" header is sent.
		if (!StringUtils.isNullOrEmpty(imei)) {
			headers.put("imei", imei);
		} else {
			if (!StringUtils.isNullOrEmpty(base64MacAdrress)) {
				headers.put("imei", base64MacAdrress);
			}
		}
		
		headers.put("deviceAgentType", "2");
		// version may still be empty or null if the package lookup failed; HashMap accepts null
		// values.
		headers.put("version", version);
		headers.put("app-name", "sfzx_android");
		headers.put("model", model);
		headers.put("phonetype", model);
		headers.put("osVersion", osVersion);
		headers.put("phoneNumber", phoneNumber);
		headers.put("posmode", "gps,wifi");
		headers.put("ispos", ispos + "");
		headers.put("iscard", iscard);
		headers.put("company", APP_COMPANY);
		// "city" comes from LOCATION_CITY, and "selectedCity" comes from CITY.
		headers.put("city", UtilsVar.LOCATION_CITY);
		headers.put("selectedCity", UtilsVar.CITY);
		headers.put("X1", UtilsVar.LOCATION_X);
		headers.put("Y1", UtilsVar.LOCATION_Y);
		
		// The user name, cookie and id headers are added only when a user object exists.
		if (SolvivoApp.getSelf()!=null&&SolvivoApp.getSelf().getUser_2()!=null) {
			headers.put("username", SolvivoApp.getSelf().getUser_2().username);
			headers.put("sfut", SolvivoApp.getSelf().getUser_2().sfut_cookie);
			headers.put("uuid", SolvivoApp.getSelf().getUser_2().userid);
		}
		return headers;
	}
	
	/**
	 * 不带gzip压缩标识的请求头
	 * @return
	 */
	public static Map<String, String> getHeadsNoZip(){
		// Same fields as getHeads, except there is no Accept-Encoding, no selectedCity and no user
		// headers, and "city" here comes from UtilsVar.CITY.
		Map<String, String> headers = new HashMap<String, String>();
		if (StringUtils.isNullOrEmpty(model)) {
			model = getDeviceInfo(DEVICE_MODEL);
		}		
		headers.put("User-Agent", "sfzx_android~" + model + "~" + osVersion);
		headers.put("user-agent", "sfzx_android~" + model + "~" + osVersion);
		headers.put("connmode", conn_mode);
		if (StringUtils.isNullOrEmpty(wirelessCheckCode)) {
			wirelessCheckCode = getWirelessCheckCode();
		}
		if (!StringUtils.isNullOrEmpty(wirelessCheckCode)) {
			headers.put("wirelessCheckCode", wirelessCheckCode);
		}
		if (StringUtils.isNullOrEmpty(imei) || StringUtils.isNullOrEmpty(version)) {
			getImeiAndVersion();
		}
		if (!StringUtils.isNullOrEmpty(imei)) {
			headers.put("imei", imei);
		}else {
			if (!StringUtils.isNullOrEmpty(base64MacAdrress)) {
				headers.put("imei", base64MacAdrress);
			}
		}
		headers.put("version", version);
		headers.put("deviceAgentType", "2");
		headers.put("app-name", "sfzx_android");
		headers.put("model", model);
		headers.put("phonetype", model);
		headers.put("osVersion", osVersion);
		headers.put("phoneNumber", phoneNumber);
		headers.put("posmode", "gps,wifi");
		headers.put("ispos", ispos + "");
		headers.put("iscard", iscard);
		headers.put("company", APP_COMPANY);
		headers.put("city", UtilsVar.CITY);
		headers.put("X1", UtilsVar.LOCATION_X);
		headers.put("Y1", UtilsVar.LOCATION_Y);
		return headers;
	}
	
	/**
	 * 获取mac地址
	 */
	public static String getMac() {
		// Runs a shell cat on the sysfs wlan0 address and keeps only the first line. It returns
		// null when there is no output or an IOException occurs. Colons become dashes, so
		// "aa:bb:cc:dd:ee:ff" becomes "aa-bb-cc-dd-ee-ff".
		String str = "";  
	    String macSerial = null; 
	    try {  
	        Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");  
	        InputStreamReader ir = new InputStreamReader(pp.getInputStream());  
	        LineNumberReader input = new LineNumberReader(ir);  
	      
	        // str starts as "", so the loop is entered; it ends at the first line read or at end
	        // of stream.
	        for (; null != str;) {  
	            str = input.readLine();  
	            if (str != null) {  
	                macSerial = str.trim();// 去空格  
	                break;  
	            }  
	        }  
	    } catch (IOException ex) {  
	        ex.printStackTrace();
	    }  
	    if (!StringUtils.isNullOrEmpty(macSerial)) {
			macSerial = macSerial.replace(":", "-");			
		}
	    return macSerial;
	}

	/**
	 * Runs getMac again on every call, while getDeviceInfo returns the cached imei if it is
	 * already set.
	 */
	public static void getImeiAndVersion() {
		Context context = SolvivoApp.getSelf();
		imei = getDeviceInfo(DEVICE_IMEI);
		// 获取mac地址	
		base64MacAdrress = getMac();
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For the device id, the lookup order is the static field, then preferences, then
	 * TelephonyManager. For the model it is preferences, then Build.MODEL. Both cases also
	 * overwrite the matching static field.
	 */
	public static String getDeviceInfo(int deviceItem) {
		Context context = SolvivoApp.getSelf();
		String result = null;
		String imei_string = "";
		String model_string = "";
		SharedPreferences preference = context.getSharedPreferences("device_information", Context.MODE_PRIVATE);
		switch (deviceItem) {
		case DEVICE_IMEI:
			if (!StringUtils.isNullOrEmpty(imei)) {
				result = imei;
			} else {
				imei_string = preference.getString("imei", "");
				if (StringUtils.isNullOrEmpty(imei_string)) {
					TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					// The value is saved without a check. If it is empty, the preference stays
					// empty and the next call asks TelephonyManager again.
					imei_string = tm.getDeviceId();
						SharedPreferences.Editor editor = preference.edit();
						editor.putString("imei", imei_string);
						editor.commit();
				}

				imei = imei_string;
				result = imei;
			}
			break;

		case DEVICE_MODEL:
			model_string = preference.getString("model", "");
			if (StringUtils.isNullOrEmpty(model_string)) {
				model_string = Build.MODEL;
					// commit writes synchronously, so later reads in this process see the saved
					// model.
					SharedPreferences.Editor editor = preference.edit();
					editor.putString("model", model_string);
					editor.commit();
			}

			model = model_string;
			result = model;
			break;
		}
		return result;
	}

	/**
	 * Lookup order is the static field, then preferences, then DES.encodeDES of "imei;model". For
	 * example, id "123" and model "M1" encode "123;M1". If either part is empty, "" is returned
	 * and nothing is saved, so the next call tries again.
	 */
	public static String getWirelessCheckCode() {
		String result = "";
		if (!StringUtils.isNullOrEmpty(wirelessCheckCode)) {
			result = wirelessCheckCode;
		} else {
			String code_string = "";
			SharedPreferences preference = SolvivoApp.getSelf().getSharedPreferences("device_information", Context.MODE_PRIVATE);
			code_string = preference.getString("wirelessCheckCode", "");
			if (StringUtils.isNullOrEmpty(code_string)) {
				// These locals shadow the statics, but getDeviceInfo updates the statics as well.
				String imei = getDeviceInfo(DEVICE_IMEI);
				String model = getDeviceInfo(DEVICE_MODEL);
				try {
					if (!StringUtils.isNullOrEmpty(imei) && !StringUtils.isNullOrEmpty(model)) {
						String str = (imei + ";" + model);
							code_string = DES.encodeDES(str);
							SharedPreferences.Editor editor = preference.edit();
							editor.putString("wirelessCheckCode", code_string);
							editor.commit();
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			result = code_string;
			wirelessCheckCode = result;

		}
		return result;
	}
}

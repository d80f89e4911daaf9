/*
 * Static helpers around the Umeng analytics agent, covering page start/end pairs, event tracking,
 * account sign-in and sign-out, and one social event. The page methods do nothing when the page
 * name is empty. FitBrower returns an empty name for unknown titles, so page calls made with that
 * name are skipped. The event methods report only while UtilsLog.isStartUmengCount is on, and they
 * log an error instead when the id is empty. The activity variants also call onResume/onPause; the
 * Fragment variants record only the page.
 */
package com.solvivo.decoration.app.third.umpush;

import android.content.Context;

import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;

import java.util.HashMap;

/**
 * 友盟统计管理类
 * 
 */
public class UmengUtil {

	/**
	 * 用于页面起始点 页面作为基本的统计单元，SDK 需要统计到每个page 的起始与结束。
	 * 
	 * @param mContext
	 *            当前Activity
	 * @param PageName
	 *            页面名称，可由FitBrower获取
	 */
	public static void PageStart(Context mContext, String PageName) {
		if (!StringUtils.isNullOrEmpty(PageName)) {
			// Session resume comes before the page start, and PageEnd reverses this order (page
			// end, then pause), so the page is nested inside the session.
			MobclickAgent.onResume(mContext);
			MobclickAgent.onPageStart(PageName);
		}
	}

	/**
	 * 用于页面结束点
	 * 
	 * @param mContext
	 *            当前Activity
	 * @param PageName
	 *            页面名称，可由FitBrower获取
	 */
	public static void PageEnd(Context mContext, String PageName) {
		if (!StringUtils.isNullOrEmpty(PageName)) {
			MobclickAgent.onPageEnd(PageName);
			MobclickAgent.onPause(mContext);
		}
	}

	/**
	 * FragmentActivity的统计起始点
	 * 
	 * @param mContext
	 *            当前 FragmentActivity
	 */
	public static void PageStartForFragmentActivity(Context mContext) {
		// This records only the session, with no page name; each call should be paired with
		// PageEndForFragmentActivity.
		MobclickAgent.onResume(mContext);
	}

	/**
	 * 用于页面结束点
	 * 
	 * @param mContext
	 *            当前FragmentActivity
	 */
	public static void PageEndForFragmentActivity(Context mContext) {
		MobclickAgent.onPause(mContext);
	}

	/**
	 * 如果想对Fragment单独进行统计的话 就可以使用
	 * 
	 * @param PageName
	 *            页面名称
	 */
	public static void PageStartForFragment(Context mContext, String PageName) {
		if (!StringUtils.isNullOrEmpty(PageName)) {
			MobclickAgent.onPageStart(PageName);
		}
	}

	/**
	 * 用于页面结束点
	 * 
	 * @param PageName
	 *            页面名称
	 */
	public static void PageEndForFragment(Context mContext,String PageName) {
		if (!StringUtils.isNullOrEmpty(PageName)) {
			MobclickAgent.onPageEnd(PageName);
		}
	}

	/**
	 * 根据Header的标题获取统计用的页面名称
	 * 
	 * @param headerTitle
	 *            Header的标题
	 * @return 页面名称，无对应时为空串
	 */
	public static String FitBrower(String headerTitle) {
		// Only this one title maps to a page name, so "装修知识" gives "page1018", and any other
		// title, including null, gives "".
		if ("装修知识".equals(headerTitle)) {
			return "page1018";
		} else   {
			return "";
		}

	}

	/**
	 * eventId 事件ID map 事件属性 du 事件的数值
	 */

	public static void TrackEvent(Context mContext, String eventId) {
		// The flag is checked first, so while it is off, even an empty id is silently ignored.
		if (UtilsLog.isStartUmengCount) {
			if (!StringUtils.isNullOrEmpty(eventId)) {
				MobclickAgent.onEvent(mContext, eventId);
			} else {
				UtilsLog.e("UmengSelf", "eventName is null or  empty");
			}
		}
	}

	/**
	 * 带属性的事件统计
	 * 
	 * @param eventId
	 *            事件ID
	 * @param map
	 *            事件属性
	 */
	public static void TrackEvent(Context mContext, String eventId, HashMap<String, String> map) {
		if (UtilsLog.isStartUmengCount) {
			if (!StringUtils.isNullOrEmpty(eventId)) {
				MobclickAgent.onEvent(mContext, eventId, map);
			} else {
				UtilsLog.e("UmengSelf", "eventId is null or  empty");
			}
		}
	}

	/**
	 * 带数值的事件统计
	 * 
	 * @param mContext
	 * @param eventId
	 *            事件ID
	 * @param map
	 *            事件属性
	 * @param du
	 *            事件的数值
	 * */
	public static void TrackEventValue(Context mContext, String eventId, HashMap<String, String> map, int du) {
		if (UtilsLog.isStartUmengCount) {
			if (!StringUtils.isNullOrEmpty(eventId)) {
				MobclickAgent.onEventValue(mContext, eventId, map, du);
			} else {
				UtilsLog.e("UmengSelf", "eventId is null or  empty");
			}
		}
	}

	public static void collectAccountMsgLoginIn(String id, String provider) {
		// If the provider is empty, the one-argument form is used; otherwise the provider goes
		// first, so ("42","WB") becomes onProfileSignIn("WB","42").
		if (StringUtils.isNullOrEmpty(provider)) {
			MobclickAgent.onProfileSignIn(id);
		} else {
			MobclickAgent.onProfileSignIn(provider, id);
		}
	}

	public static void collectAccountMsgLoginOut() {
		MobclickAgent.onProfileSignOff();
	}

	/**
	 * 友盟社会计算
	 * 
	 * @param mContext
	 * 
	 */
	public static void SocialCount(Context mContext) {
		// This always reports a fixed Sina Weibo platform entry; only the context varies.
		MobclickAgent.onSocialEvent(mContext, new UMPlatformData(UMPlatformData.UMedia.SINA_WEIBO, ""));
	}
}

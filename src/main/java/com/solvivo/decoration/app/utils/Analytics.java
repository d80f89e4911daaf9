/*
 * Sends screen views and events to Google Analytics through one static tracker, which the
 * constructor creates and makes the default. Until an Analytics instance exists, the send methods
 * and dispatch do nothing. Each hit is sent from a newly started thread, so callers never wait on
 * the tracker. The overload taking a page id also stores a count row through CommonDaoHelper, and
 * it does so even when no tracker is set.
 */
package com.solvivo.decoration.app.utils;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.solvivo.decoration.app.greendao.bean.TongjiEntity;
import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;

/**
 * 谷歌统计
 */
public class Analytics {

	public static final String GOOGLE_TRACKER_ID = "UA-XXXXXXXX-X";
	/**
	 * All the static methods share this tracker, and each new Analytics instance replaces it.
	 */
	public static Tracker tracker = null;
	public static EasyTracker easyTracker = null;
	private CommonDaoHelper dbHelper;
	private GoogleAnalytics analytics;

	public Analytics(Context mContext) {

		// 获取实例
		analytics = GoogleAnalytics.getInstance(mContext);

		// 获取追踪对象
		tracker = analytics.getTracker(GOOGLE_TRACKER_ID);
		analytics.setDefaultTracker(tracker);

	}

	public static void showPageView(final String name) {
		if (StringUtils.isNullOrEmpty(name)) {
			return;
		}
		if (tracker == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				MapBuilder mapBuilder = MapBuilder.createAppView();
			    // "&cd" is the screen name field of the hit.
			    tracker.send(mapBuilder.set("&cd", name).build());
			}
		}).start();

	}

	/**
	 * A label that holds a comma keeps only the text before the first comma, so "sofa,12" is sent
	 * as "sofa"; the event value is always 1.
	 */
	public static void trackEvent(final String Category, final String Action, String Label) {
		if (Label.indexOf(",") > -1) {
			try {
				Integer.parseInt(Label.split(",")[1]);
			} catch (Exception e) {

			}
			Label = Label.split(",")[0];
		}
		if (StringUtils.isNullOrEmpty(Category)) {
			return;
		}
		if (tracker == null) {
			return;
		}
		final String la = Label;
		new Thread(new Runnable() {
			public void run() {
				tracker.send(MapBuilder.createEvent(Category, Action, la, 1L).build());
			}
		}).start();

	}

	public static void trackEvent(final String Category, final String Action, final String Label, final int value) {
		if (StringUtils.isNullOrEmpty(Category)) {
			return;
		}
		if (tracker == null) {
			return;
		}

		new Thread(new Runnable() {
			public void run() {
				tracker.send(MapBuilder.createEvent(Category, Action, Label, 1L).build());
			}
		}).start();

	}

	public static void dispatch() {
		if (tracker == null) {
			return;
		}
		GAServiceManager.getInstance().dispatchLocalHits();
	}

	public static void stopSession() {
		if (tracker == null) {
			return;
		}

	}

	/**
	 * Also writes a row for pageid with Count "1" and the current date as both First and Last;
	 * that insert runs on its own thread whether or not a tracker is set.
	 */
	public static void trackEvent(final String Category, final String Action, final String Label, final String pageid) {
		trackEvent(Category, Action, Label);
		new Thread(new Runnable() {
			public void run() {
				TongjiEntity entity = new TongjiEntity();
				entity.Count = "1";
				entity.First = StringUtils.getStringDate();
				entity.Last = StringUtils.getStringDate();
				entity.PageID = pageid;
				CommonDaoHelper.getInstance().insertTongjiEntity(entity);
			}
		}).start();

	}

}

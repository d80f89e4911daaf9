/*
 * Records app session times as ScanTimeInfo rows and uploads finished sessions to a server.
 * foreground() stores the start of a session and, if rows are waiting and the network is up,
 * uploads them through ReferTimeData(). background() writes the end time onto the newest row. Both
 * share the info field, so foreground() must run before background(). ReferTimeData() sends
 * toJson() and, when the server returns success, deletes every row older than the newest one
 * together with the matching CommonDaoHelper data.
 */
package com.solvivo.decoration.app.greendao.helper;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.solvivo.decoration.app.greendao.bean.JsonBean;
import com.solvivo.decoration.app.greendao.bean.ScanTimeInfo;
import com.solvivo.decoration.app.greendao.bean.TongJi;
import com.solvivo.decoration.app.greendao.dao.ScanTimeInfoDao;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanTimeDaoHelper {
	/**
	 * greenDAO access to the session table; every query and write in this class goes through it.
	 */
	private ScanTimeInfoDao scanTimeInfoDao;
	private SolvivoApp mApp = SolvivoApp.getSelf();

	/**
	 * Gates the four log helpers at the bottom; while false, nothing is logged.
	 */
	private boolean islog = false;
	private ScanTimeDaoHelper instance;
	private Context context;

	/**
	 * 每次app开始启动记录时间
	 */
	private ScanTimeInfo info;
	
	/**
	 * 上次app结束时间
	 */
	private String lastEnd = null;
	
	/**
	 * Swallows failures, leaving the dao null; it also leaves context null, which foreground() and
	 * ReferTimeData() need for the network check and the device ID.
	 */
	private ScanTimeDaoHelper() {
		try {
			scanTimeInfoDao = DatabaseLoader.getDaoSession().getScanTimeInfoDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor that sets the context needed for the network check and the device ID.
	 */
	public ScanTimeDaoHelper(Context context) {
		this.context = context;
		scanTimeInfoDao = DatabaseLoader.getDaoSession().getScanTimeInfoDao();
	}

	public void foreground() {
		info = new ScanTimeInfo();
		info.Start = StringUtils.getStringDate();
		info.End = "";
		Logi("gly", "记录APP开始时间----->" + info.Start);
		if (hasHistory()) {
			lastEnd = getLastData().End;
			Logv("gly", "取出上次结束时间-->" + lastEnd);
			// An empty lastEnd means the previous session never reached background(), so a new row
			// is started below.
			if (!StringUtils.isNullOrEmpty(lastEnd)) {
				Logv("gly", "本次开始与上次结束时间差--->" + getDays(lastEnd, info.Start) / 1000 + "s");
				// For example, lastEnd 10:00:00 and a new start of 10:00:45 differ by 45000 ms, so
				// no row is inserted and the next background() overwrites the End of the previous
				// row, merging both visits into one session.
				if (getDays(lastEnd, info.Start) < 60000) {
					Logv("gly", "时间差小于60s，不存储APP开始时间");
					// "[]" means toJson() built no entries, for example when only one row exists,
					// because toJson() skips the newest row.
					if (!"[]".equals(toJson())) {
						if (Utils.isNetConn(context)) {
							ReferTimeData();
						}
					}
				} else {
					insertTime(info);
					Logi("gly", "时间差大于60s，存储APP开始时间" + getHistory());
					if (!"[]".equals(toJson())) {
						if (Utils.isNetConn(context)) {
							ReferTimeData();
						}
					}
				}
			} else {
				insertTime(info);
				if (!"[]".equals(toJson())) {
					if (Utils.isNetConn(context)) {
						ReferTimeData();
					}
				}
			}
		} else {
			// Empty table: the first row is stored and nothing is uploaded, since no earlier
			// session exists.
			insertTime(info);
			Logv("gly", "数据库为空，存储APP开始时间" + getHistory());
		}
	}

	/**
	 * Uses the info created by foreground(), and updates the table only if some row exists.
	 */
	public void background() {
		info.End = StringUtils.getStringDate();
		Logi("gly", "记录APP结束时间----->" + info.End);
		if (hasHistory()) {
			updateTime();
			Logi("gly", "APP结束时间存入数据库----->" + getHistory());
		}
	}
	public void insertTime(ScanTimeInfo info) {
		scanTimeInfoDao.insert(info);
	}

	public void updateTime() {
		// Locates the newest row by its Start value and expects that value to match a single row,
		// because unique() is used.
		ScanTimeInfo find_info = scanTimeInfoDao
				.queryBuilder()
				.where(ScanTimeInfoDao.Properties.Start.eq(getLastData().Start))
				.build().unique();
		find_info.setEnd(info.End);
		scanTimeInfoDao.update(find_info);
	}

	/**
	 * 删除所有APP启动时间
	 */
	public void clearAllHistory() {
		scanTimeInfoDao.deleteAll();
	}

	/**
	 * 删除指定时间
	 */
	public void deleteSpecifyTimeData(String start, String end) {
		// Deletes rows whose Start lies in the range from start (inclusive) to end (exclusive),
		// comparing the stored strings; an empty bound is left open, and when both are empty only
		// rows with a null Start are deleted.
		QueryBuilder<ScanTimeInfo> queryBuildScanTimeInfo = scanTimeInfoDao
				.queryBuilder();
		QueryBuilder<ScanTimeInfo> where = null;
		if (!StringUtils.isNullOrEmpty(start) && !StringUtils.isNullOrEmpty(end)) {
			where = queryBuildScanTimeInfo.where(ScanTimeInfoDao.Properties.Start.ge(start),
					ScanTimeInfoDao.Properties.Start.lt(end));
		} else if (!StringUtils.isNullOrEmpty(start)
				&& StringUtils.isNullOrEmpty(end)) {
			where = queryBuildScanTimeInfo.where(ScanTimeInfoDao.Properties.Start.ge(start));
		} else if (StringUtils.isNullOrEmpty(start)
				&& !StringUtils.isNullOrEmpty(end)) {
			where = queryBuildScanTimeInfo.where(ScanTimeInfoDao.Properties.Start.lt(end));
		} else {
			where = queryBuildScanTimeInfo.where(ScanTimeInfoDao.Properties.Start.isNull());
		}
		scanTimeInfoDao.deleteInTx(where.list());
	}

	/**
	 * 集合转字符串
	 */
	public String getHistory() {
		List<ScanTimeInfo> data = scanTimeInfoDao.queryBuilder().list();
		StringBuffer s = new StringBuffer();
		if (data != null && data.size() != 0) {
			// One JSONObject is reused, and its keys are overwritten on each pass before being
			// appended; the trailing comma is then removed, and an empty table yields "".
			JSONObject jsonObject = new JSONObject();
			for (ScanTimeInfo key : data) {
				try {
					jsonObject.put("Start", key.Start);
					jsonObject.put("End", key.End);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				s.append(jsonObject.toString() + ",");
			}
			s.deleteCharAt(s.length() - 1);
		}
		return (StringUtils.isNullOrEmpty(s.toString())) ? "" : "["
				+ s.toString() + "]";
	}

	/**
	 * 取一条最新记录
	 */
	public ScanTimeInfo getLastData() {
		// The row with the highest _id is the most recently inserted one; unique() gives null when
		// the table is empty.
		ScanTimeInfo info = scanTimeInfoDao
				.queryBuilder()
				.where(new WhereCondition.StringCondition(
						"_id=(select max(_id) from SCAN_TIME_INFO )")).unique();
		return info;
	}

	/**
	 * 取出集合
	 */
	public List<ScanTimeInfo> getHistoryList() {
		List<ScanTimeInfo> data = scanTimeInfoDao.queryBuilder().list();
		return data;
	}

	/**
	 * 表中是否有存储
	 */
	public boolean hasHistory() {
		List<ScanTimeInfo> data = getHistoryList();
		return data != null && data.size() != 0 ? true : false;
	}

	/**
	 * 2个时间相差的毫秒数
	 */
	public static long getDays(String date1, String date2) {
		// Returns 0 when either input is null or empty; the difference is taken as an absolute
		// value, so argument order does not matter, e.g. "10:00:00" and "10:01:30" on the same day
		// give 90000.
		if (date1 == null || date1.equals(""))
			return 0;
		if (date2 == null || date2.equals(""))
			return 0;
		SimpleDateFormat myFormatter = new SimpleDateFormat(
				"yyyy-MM-dd hh:mm:ss");
		Date date = null;
		Date mydate = null;
		try {
			date = myFormatter.parse(date1);
			mydate = myFormatter.parse(date2);
		} catch (Exception e) {
		}
		long day = Math.abs(date.getTime() - mydate.getTime());
		return day;
	}

	/**
	 * 转换json
	 */
	public String toJson() {
		Gson gson = new Gson();
		List<JsonBean> list = new ArrayList<JsonBean>();
		// Visits every row except the newest, which is the session still running. A row with an
		// End collects CommonDaoHelper data between its Start and End. A row without an End uses
		// the next row's Start as the end, so rows A (9:00, no End) and B (9:30) give A the data
		// from 9:00 to 9:30.
		for (int i = 0; i < scanTimeInfoDao.queryBuilder().list().size() - 1; i++) {
			if (!StringUtils
					.isNullOrEmpty(getHistoryList().get(i).End)) {
				JsonBean bean = new JsonBean();
				bean.Start = getHistoryList().get(i).Start;
				bean.End = getHistoryList().get(i).End;
				bean.Data = CommonDaoHelper.getInstance().getSpecifyTimeData(
						bean.Start, bean.End);
				list.add(bean);
			} else {
				JsonBean bean = new JsonBean();
				bean.Start = getHistoryList().get(i).Start;
				bean.End = getHistoryList().get(i).End;
				bean.Data = CommonDaoHelper.getInstance().getSpecifyTimeData(
						bean.Start, getHistoryList().get(i + 1).Start);
				list.add(bean);
			}
		}
		return gson.toJson(list);
	}

	/**
	 * 上传统计数据
	 */
	public void ReferTimeData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagename", "Gethandler_SetPageView");
		map.put("Method", "SetPageView");
		map.put("Platform", "1");
		map.put("version", "v2.8.0");
		// The payload is the JSON of all rows except the newest; toJson() runs a second time only
		// to build the log text.
		map.put("ViewPage", toJson());
		Logw("gly", "上传的数据：" + toJson());
		map.put("OSVersion", Build.VERSION.RELEASE);
		map.put("MobileBrand", Build.MODEL);
		// StartTime and EndTime come from the newest row, the one toJson() leaves out.
		map.put("StartTime", getLastData().Start);
		map.put("EndTime", getLastData().End);
		if (mApp.getUser_2() != null) {
			map.put("SolvivoID", mApp.getUser_2().userid);
			map.put("SolvivoName", mApp.getUser_2().username);
			map.put("Phone", mApp.getUser_2().mobilephone);
		}
		// Apn.imei is used first, then the device ID from TelephonyManager; if both are empty, no
		// Token is sent.
		if (StringUtils.isNullOrEmpty(Apn.imei)) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_imei = tm.getDeviceId();
			if (!StringUtils.isNullOrEmpty(device_imei)) {
				map.put("Token", device_imei);
			}
		} else {
			map.put("Token", Apn.imei);
		}
		RetrofitManager.builder().getApiInterface()
				.PostStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {

					@Override
					public void onNext(String s1) {
						if (null != s1) {
							try {
								TongJi result = XmlParserManager.getBean(s1,
										TongJi.class);
								if (!StringUtils
										.isNullOrEmpty(result.issuccess)) {
									// Only the issuccess value "1" deletes data; any other value
									// is just logged, and the rows stay for the next upload.
									if ("1".equals(result.issuccess)) {
										// Deleting with an empty start and the newest Start as the
										// end removes exactly the rows that toJson() sent and
										// keeps the session that is still running.
										CommonDaoHelper
												.getInstance()
												.deleteSpecifyTimeData(
														"",
														getLastData().Start);
										deleteSpecifyTimeData("",
												getLastData().Start);
										Loge("gly", "提交成功，删除数据后APP统计表:"
												+ getHistory());
									} else {
										Loge("gly", "提交失败，错误信息:"
												+ result.errormessage);
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable throwable) {

					}

				});
	}

	/**
	 * The four log helpers all forward to UtilsLog only when islog is true.
	 */
	private void Logv(String tag, String s) {
		if (islog) {
			UtilsLog.v(tag, s);
		}
	}

	private void Logi(String tag, String s) {
		if (islog) {
			UtilsLog.i(tag, s);
		}
	}

	private void Logw(String tag, String s) {
		if (islog) {
			UtilsLog.w(tag, s);
		}
	}

	private void Loge(String tag, String s) {
		if (islog) {
			UtilsLog.e(tag, s);
		}
	}
}

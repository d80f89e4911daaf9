/*
 * Database operations for page-view timing, click statistics and the transfer city list, through
 * one lazily created instance over DatabaseLoader's shared session. A screen calls start when a
 * page shows and stop with its page id when it leaves. stop writes one ScanPageTimeInfo with both
 * times and clears the start, so a stop without a matching start writes nothing. Page views can be
 * read or deleted by start-time range, and click counts are merged per page and exported as a JSON
 * array.
 */
package com.solvivo.decoration.app.greendao.helper;

import com.solvivo.decoration.app.greendao.bean.ScanPageTimeInfo;
import com.solvivo.decoration.app.greendao.bean.TongjiEntity;
import com.solvivo.decoration.app.greendao.bean.ZhuanZhangCityList;
import com.solvivo.decoration.app.greendao.dao.DaoSession;
import com.solvivo.decoration.app.greendao.dao.ScanPageTimeInfoDao;
import com.solvivo.decoration.app.greendao.dao.TongjiEntityDao;
import com.solvivo.decoration.app.utils.StringUtils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import rx.Observable;

/** 页面浏览时长、点击统计与转账城市的数据库操作 */
public class CommonDaoHelper {
	private static CommonDaoHelper instance;
	private final DaoSession session;
	/** 当前页面的开始时间 */
	private String startTime;

	private CommonDaoHelper() {
		session = DatabaseLoader.getDaoSession();
	}

	public static synchronized CommonDaoHelper getInstance() {
		if (instance == null) instance = new CommonDaoHelper();
		return instance;
	}

	/** 页面开始显示 */
	public void start() {
		startTime = StringUtils.getStringDate();
	}

	/** 页面结束显示，记下这次浏览 */
	public void stop(String pageId) {
		if (startTime == null) return;
		session.getScanPageTimeInfoDao().insert(new ScanPageTimeInfo(null, pageId, startTime, StringUtils.getStringDate()));
		startTime = null;
	}

	/** 开始时间在 [start, end) 内的浏览记录；空的一端不限 */
	public List<ScanPageTimeInfo> getSpecifyTimeData(String start, String end) {
		QueryBuilder<ScanPageTimeInfo> qb = session.getScanPageTimeInfoDao().queryBuilder();
		// ST is compared as a string, so the bounds must use the same text form that getStringDate
		// writes.
		if (!StringUtils.isNullOrEmpty(start)) qb.where(ScanPageTimeInfoDao.Properties.ST.ge(start));
		if (!StringUtils.isNullOrEmpty(end)) qb.where(ScanPageTimeInfoDao.Properties.ST.lt(end));
		return qb.list();
	}

	/** 删除开始时间在 [start, end) 内的浏览记录 */
	public void deleteSpecifyTimeData(String start, String end) {
		// Loads the matching rows first and deletes those entities, so the same open-end rules
		// apply as for reading.
		session.getScanPageTimeInfoDao().deleteInTx(getSpecifyTimeData(start, end));
	}

	/** 同一页面的点击累加次数并更新最后时间 */
	public void insertTongjiEntity(TongjiEntity entity) {
		TongjiEntityDao dao = session.getTongjiEntityDao();
		List<TongjiEntity> same = dao.queryBuilder().where(TongjiEntityDao.Properties.PageID.eq(entity.PageID)).list();
		if (same.isEmpty()) {
			dao.insert(entity);
		} else {
			// Only the first row for the page is updated; its First value is kept.
			TongjiEntity old = same.get(0);
			// Counts are stored as strings: an old Count of "3" plus an incoming "2" is saved as
			// "5".
			old.Count = String.valueOf(StringUtils.parseInt(old.Count) + StringUtils.parseInt(entity.Count));
			old.Last = entity.Last;
			dao.update(old);
		}
	}

	public boolean hasTongjiEntityHistory() {
		return session.getTongjiEntityDao().count() > 0;
	}

	/** 统计记录的 JSON 数组 */
	public String getTongjiEntityHistoryString() {
		JSONArray array = new JSONArray();
		try {
			for (TongjiEntity e : session.getTongjiEntityDao().loadAll()) {
				array.put(new JSONObject().put("PageID", e.PageID).put("Count", e.Count).put("First", e.First).put("Last", e.Last));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty table gives an empty string rather than "[]". If JSON building fails partway,
		// the entries already added are still returned.
		return array.length() == 0 ? "" : array.toString();
	}

	public void clearTongjiAllHistory() {
		session.getTongjiEntityDao().deleteAll();
	}

	public Observable<List<ZhuanZhangCityList>> getZhuanZhangCityList() {
		return session.getZhuanZhangCityListDao().rx().loadAll();
	}
}

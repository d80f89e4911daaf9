/*
 * Keeps search history entries through greenDAO and returns Rx observables for its operations. A
 * single instance is created lazily. Inserting removes an existing entry with the same content
 * first, so a term that is searched again becomes the newest entry. Reads and clears are grouped
 * by purpose type.
 */
package com.solvivo.decoration.app.greendao.helper;

import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;
import com.solvivo.decoration.app.greendao.dao.HistorySearchInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;

public class SearchRecordDaoHelper {
	private static SearchRecordDaoHelper instance;
	private HistorySearchInfoDao HistoryRecordDao;

	private SearchRecordDaoHelper() {
		try {
			HistoryRecordDao = DatabaseLoader.getDaoSession().getHistorySearchInfoDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static SearchRecordDaoHelper getInstance() {
		if (instance == null)
			instance = new SearchRecordDaoHelper();
		return instance;
	}

    public Observable<HistorySearchInfo> InserSearchRecord(HistorySearchInfo info) {
        QueryBuilder<HistorySearchInfo> StrategyQueryBuilder = HistoryRecordDao.queryBuilder();
        QueryBuilder<HistorySearchInfo> where = StrategyQueryBuilder.where(HistorySearchInfoDao.Properties.Content
                .eq(info.getContent()));
        // Only the first row with the same content is deleted, and that delete runs at once,
        // before the insert observable is returned.
        if(where!=null&&where.list()!=null&&where.list().size()>0){
            HistoryRecordDao.delete(where.list().get(0));
        }
        return HistoryRecordDao.rx().insert(info);
    }

    public Observable<List<HistorySearchInfo>> GetHisoryRecord(int type) {
        // Sorting by Id in descending order with a limit of 3 returns the three most recently
        // inserted entries of that type.
        QueryBuilder<HistorySearchInfo> where = HistoryRecordDao.queryBuilder().
                where(HistorySearchInfoDao.Properties.PurposeType.eq(type)).
                orderDesc(HistorySearchInfoDao.Properties.Id).
                offset(0).
                limit(3);
        if(where!=null){
            return where.rx().list();
        }
        return null;
    }

    public Observable<Void> ClearHisoryRecord(int type) {
        QueryBuilder<HistorySearchInfo> where = HistoryRecordDao.queryBuilder().
                where(HistorySearchInfoDao.Properties.PurposeType.eq(type));
        // Returns null when no row of that type exists, so callers must check before subscribing.
        if(where!=null&&where.list()!=null&&where.list().size()>0){
            return HistoryRecordDao.rx().deleteInTx(where.list());
        }
        return null;
    }
}

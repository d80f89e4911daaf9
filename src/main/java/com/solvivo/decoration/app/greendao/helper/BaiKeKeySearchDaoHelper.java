/*
 * Keeps the Q&A search keyword history in the table behind BaikeKeywordHistoryDao, through one
 * lazily created instance that takes its DAO from DatabaseLoader's shared session. Inserting first
 * deletes every earlier row with the same keyword. Reads return the ten highest ids, and inserting
 * and clearing return Rx Observables.
 */
package com.solvivo.decoration.app.greendao.helper;

import com.solvivo.decoration.app.greendao.bean.BaikeKeywordHistory;
import com.solvivo.decoration.app.greendao.dao.BaikeKeywordHistoryDao;

import java.util.List;

import rx.Observable;

/** 问答搜索历史 */
public class BaiKeKeySearchDaoHelper {
	private static BaiKeKeySearchDaoHelper instance;
	private final BaikeKeywordHistoryDao dao;

	private BaiKeKeySearchDaoHelper() {
		dao = DatabaseLoader.getDaoSession().getBaikeKeywordHistoryDao();
	}

	public static synchronized BaiKeKeySearchDaoHelper getInstance() {
		if (instance == null) instance = new BaiKeKeySearchDaoHelper();
		return instance;
	}

	/** 同一关键字只留最新的一条 */
	public Observable<BaikeKeywordHistory> InserSearchRecord(BaikeKeywordHistory info) {
		// The delete of same-keyword rows runs synchronously in this call, before the Observable
		// for the insert is returned.
		dao.deleteInTx(dao.queryBuilder().where(BaikeKeywordHistoryDao.Properties.Keyword.eq(info.keyword)).list());
		return dao.rx().insert(info);
	}

	/** 最新的 10 条 */
	public List<BaikeKeywordHistory> GetHisoryRecord() {
		// Highest id first, so the most recently inserted rows lead while ids grow with each
		// insert.
		return dao.queryBuilder().orderDesc(BaikeKeywordHistoryDao.Properties.Id).limit(10).list();
	}

	public Observable<Void> ClearHisoryRecord() {
		return dao.rx().deleteAll();
	}
}

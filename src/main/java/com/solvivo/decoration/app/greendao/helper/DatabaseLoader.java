/*
 * Opens the database file on first use with DevOpenHelper over the application from
 * SolvivoApp.getSelf, so the app's onCreate must already have run. Later calls return the same
 * DaoSession, and the method is synchronized so concurrent first calls open it once.
 */
package com.solvivo.decoration.app.greendao.helper;

import com.solvivo.decoration.app.greendao.dao.DaoMaster;
import com.solvivo.decoration.app.greendao.dao.DaoSession;
import com.solvivo.decoration.app.mvp.SolvivoApp;

/** greenDAO 数据库的唯一会话 */
public class DatabaseLoader {
	private static final String DB_NAME = "solvivo_decoration.db";
	private static DaoSession daoSession;

	public static synchronized DaoSession getDaoSession() {
		if (daoSession == null) {
			daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(SolvivoApp.getSelf(), DB_NAME).getWritableDb()).newSession();
		}
		return daoSession;
	}
}

/*
 * Single shared holder of the app's SQLite database, which it opens writable through
 * SolvivoDBHelper into the db field inherited from BaseDB. RawQuery retries a failed query once:
 * if isDBExist reports no database it copies one via SolvivoDBManager, then closes and reopens the
 * connection and runs the query again. If the retry also fails, RawQuery returns null, so callers
 * must handle a null cursor.
 */
package com.solvivo.decoration.app.other.im.db;

import android.content.Context;
import android.database.Cursor;

import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.other.im.tools.SolvivoDBManager;

public class SolvivoDB extends BaseDB {
	private static SolvivoDB solvivoDb;
	private SolvivoDBHelper solvivoDBHelper = null;

	private SolvivoDB(Context context) {
		// The helper must exist before createDB, which opens the database through it.
		solvivoDBHelper = new SolvivoDBHelper(context);
		createDB();
	}

	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static synchronized SolvivoDB getInstance(Context context) {
		if (solvivoDb == null) {
			solvivoDb = new SolvivoDB(context);
		}
		return solvivoDb;
	}

	@Override
	public void createDB() {
		db = solvivoDBHelper.getWritableDatabase();
	}

	@Override
	public void open() {
		if (!db.isOpen()) {
			try {
				db = solvivoDBHelper.getWritableDatabase();
			} catch (Exception e) {
				// A writable open that fails falls back to a read-only connection.
				db = solvivoDBHelper.getReadableDatabase();
			}
		}
	}

	/**
	 * Close the database connection.
	 */
	@Override
	public void close() {
		try {
			if(db!=null){
				db.close();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public Cursor RawQuery(String searchSql, String[] mayorder) {
		Cursor cursor = null;
		try {
			cursor = super.RawQuery(searchSql, mayorder);
		} catch (Exception e) {
			// Reopening alone cannot help when the database is absent, so one is copied in first.
			if (!isDBExist(null)) {
				SolvivoDBManager.copyDB();
			}
			close();
			open();
			try {
				cursor = super.RawQuery(searchSql, mayorder);
			} catch (Exception ex) {

			}
		}
		return cursor;
	}

	public void update(String mayorder, CityInfo cityInfo) {

	}
}

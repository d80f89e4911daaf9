/*
 * SQLiteOpenHelper for solvivo.db at version 1; it creates and upgrades nothing, because the
 * schema arrives with the copied file.
 */
package com.solvivo.decoration.app.other.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the bundled database that SolvivoDBManager.copyDB restores; its tables come with the file. */
public class SolvivoDBHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "solvivo.db";
	public static final int DB_VERSION = 1;

	public SolvivoDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Left empty, so a database opened without the copied file has no tables; version changes
	 * likewise run no migration.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

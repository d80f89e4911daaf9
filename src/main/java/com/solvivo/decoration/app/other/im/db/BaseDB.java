/*
 * Shared SQLite helper for the app's databases; subclasses supply createDB and open. Every access
 * calls open first and then runs SQL built from the table name and a raw where fragment. Rows map
 * to objects through reflection: public fields match columns by name, both when reading (queryAll,
 * queryObj) and when inserting (add). add with no table name uses the object's simple class name
 * as the table.
 */
package com.solvivo.decoration.app.other.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Common SQLite access of the app's databases; tables are named after the entity classes. */
public abstract class BaseDB {
	/**
	 * Set by the subclass's open; every method here calls open before using it.
	 */
	protected SQLiteDatabase db;

	public abstract void createDB();

	public abstract void open();

	public void close() {
		if (db != null) db.close();
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor RawQuery(String sql, String[] selectionArgs) {
		open();
		return db.rawQuery(sql, selectionArgs);
	}

	public boolean isDBExist(String path) {
		// False while no database is held; a null path checks the file of the open database
		// itself.
		return db != null && new File(path != null ? path : db.getPath()).exists();
	}

	public void updateData(String sql) {
		open();
		db.execSQL(sql);
	}

	public void delete(String table, String where) {
		open();
		// An empty where is passed as null, which deletes every row.
		db.delete(table, where == null || where.length() == 0 ? null : where, null);
	}

	public void delete(Class<?> clazz) {
		delete(clazz.getSimpleName(), null);
	}

	public long getCount(String table, String where) {
		// The where text is appended as written; blank or whitespace-only where counts the whole
		// table, and a count with no row yields 0.
		Cursor c = RawQuery("select count(*) from " + table + (where == null || where.trim().length() == 0 ? "" : " where " + where), null);
		try {
			return c.moveToFirst() ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}

	public boolean isExist(String table, String where) {
		return getCount(table, where) > 0;
	}

	public List<String> queryStrings(String table, String where, String column) {
		List<String> list = new ArrayList<String>();
		Cursor c = RawQuery("select " + column + " from " + table + (where == null || where.length() == 0 ? "" : " where " + where), null);
		try {
			while (c.moveToNext()) list.add(c.getString(0));
		} finally {
			c.close();
		}
		return list;
	}

	public <T> T queryObj(Class<T> clazz, String table, String where) {
		// "limit 1" is appended to the where fragment, so a null where becomes "1=1 limit 1" to
		// keep the SQL valid, e.g. "userid='5'" becomes "where userid='5' limit 1".
		List<T> list = queryAll(clazz, table, (where == null || where.length() == 0 ? "1=1" : where) + " limit 1");
		return list.isEmpty() ? null : list.get(0);
	}

	/** Rows of the table as objects whose public fields take the columns of the same name. */
	public <T> ArrayList<T> queryAll(Class<T> clazz, String table, String where) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = RawQuery("select * from " + table + (where == null || where.length() == 0 ? "" : " where " + where), null);
		try {
			while (c.moveToNext()) {
				// Needs a public no-argument constructor; if that fails, the catch below returns
				// only the rows read so far.
				T t = clazz.newInstance();
				for (Field f : clazz.getFields()) {
					int i = c.getColumnIndex(f.getName());
					// Fields with no matching column, and static or final fields, keep whatever
					// the constructor set.
					if (i < 0 || Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
					Class<?> type = f.getType();
					// Only String, int/Integer and long/Long fields are filled; fields of other
					// types are left as constructed.
					if (type == String.class) f.set(t, c.getString(i));
					else if (type == int.class || type == Integer.class) f.set(t, c.getInt(i));
					else if (type == long.class || type == Long.class) f.set(t, c.getLong(i));
				}
				list.add(t);
			}
		} catch (Exception e) {
			// Any reflection or cursor error ends the loop quietly; the caller receives a partial
			// list with no error.
			e.printStackTrace();
		} finally {
			c.close();
		}
		return list;
	}

	public long add(Object obj) {
		return add(obj, obj.getClass().getSimpleName());
	}

	/** Inserts the object's public fields that are columns of the table (values as parameters). */
	public long add(Object obj, String table) {
		open();
		// A zero-row query is used only to learn the table's column names, so fields with no
		// column are left out of the insert.
		Cursor c = db.rawQuery("select * from " + table + " limit 0", null);
		List<String> columns = Arrays.asList(c.getColumnNames());
		c.close();
		ContentValues values = new ContentValues();
		for (Field f : obj.getClass().getFields()) {
			// _id is never inserted so SQLite assigns it, and null field values are skipped so
			// those columns take their defaults.
			if (Modifier.isStatic(f.getModifiers()) || "_id".equals(f.getName()) || !columns.contains(f.getName())) continue;
			try {
				Object v = f.get(obj);
				if (v != null) values.put(f.getName(), String.valueOf(v));
			} catch (IllegalAccessException e) {
			}
		}
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(table, null, values);
	}

	public long addUI(Object obj, String table) {
		return add(obj, table);
	}
}

/*
 * Base class for data access objects that map one entity class onto a database table. The
 * constructor reads the concrete subclass's generic type argument to fix the entity class, and
 * uses that class's simple name as the table name. The query helpers build "select * from" SQL on
 * that table and return raw cursors from the shared DB. find walks such a cursor, creates one
 * entity per row through the no-argument constructor, fills its public fields from same-named
 * columns, then closes the cursor.
 */
package com.solvivo.decoration.app.other.im.db;

import android.database.Cursor;

import com.solvivo.decoration.app.mvp.SolvivoApp;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class GenericDAO<T extends Serializable> {

	/**
	 * Taken from the application singleton when the DAO is constructed, so the application must
	 * already hold its DB by then.
	 */
	protected final DB db = SolvivoApp.getSelf().getDb();
	protected final Class<T> clazz;
	protected final String collectionName;

	@SuppressWarnings("unchecked")
	public GenericDAO() {
		this.clazz = getType();
		// For NoticelistDao this is "Noticelist", the table every query helper selects from.
		this.collectionName = clazz.getSimpleName();
	}

	@SuppressWarnings("unchecked")
	private Class<T> getType() {
		// The cast requires the subclass to name a concrete type argument directly in its extends
		// clause, as NoticelistDao does with Noticelist; otherwise construction fails.
		ParameterizedType type = (ParameterizedType) getClass()
				.getGenericSuperclass();
		return (Class<T>) type.getActualTypeArguments()[0];
	}

	public T sava(T t) {
		db.add(t);
		return t;
	}

	public void delete() {
		db.delete(clazz);
	}

	

	public List<T> find(Cursor cursor)
	{
		List<T> ts=new ArrayList<T>();
		while (cursor.moveToNext()) {
			T t=newInstance();
			// If the entity cannot be instantiated, reading stops and only the rows gathered so
			// far are returned; the cursor is still closed below.
			if(t==null)
			{
				break;
			}
			// getFields yields only public fields. Each is set to a String, so a field of another
			// type raises IllegalArgumentException, which is printed and left unset.
			Field[] fields = t.getClass().getFields();
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					field.set(t,
							getStringFromCursor(cursor, field.getName()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			ts.add(t);
		}
		closeCursor(cursor);
		return ts;
	}
	
	private String getStringFromCursor(Cursor cursor, String name) {
		String temp = null;
		try {
			// Any exception, such as one from a column absent in the result, is printed and yields
			// null.
			temp = cursor.getString(cursor.getColumnIndex(name));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	private T newInstance() {
		try {
			return clazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Cursor getQueryCursor(String queryString) {
		// The suffix is appended as is, so it must begin with a space. For example, " ORDER BY _id
		// DESC LIMIT 10" gives "select * from Noticelist ORDER BY _id DESC LIMIT 10".
		String searchSql = "select * from " + collectionName + queryString;
		Cursor cursor = db.RawQuery(searchSql, null);
		return cursor;
	}
        public Cursor getQueryCursorWithWhere(String queryString) {
		// The condition may also carry ordering and a limit after it, as NoticelistDao's paging
		// query does.
		String searchSql = "select * from " + collectionName+" where "+queryString;
		Cursor cursor = db.RawQuery(searchSql, null);
		return cursor;
	}

	public Cursor getQueryCursorWithString(String queryString) {
		String searchSql = "select * from " + collectionName + " order by "
				+ queryString;
		Cursor cursor = db.RawQuery(searchSql, null);
		return cursor;
	}

	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}

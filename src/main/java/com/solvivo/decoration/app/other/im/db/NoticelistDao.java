/*
 * Stores and reads the notice history held in the Noticelist table. insert passes each entry to
 * the DB. The read methods get a cursor from GenericDAO's query helpers, map each row to a
 * Noticelist in finds, then convert the rows to NoticeItem in changeList. The two
 * getTenHistoryListString overloads page newest-first by _id.
 */
package com.solvivo.decoration.app.other.im.db;

import android.database.Cursor;
import android.os.AsyncTask;

import com.solvivo.decoration.app.other.im.entity.NoticeItem;
import com.solvivo.decoration.app.other.im.entity.Noticelist;
import com.solvivo.decoration.app.other.im.tools.SFCallBack;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticelistDao extends GenericDAO<Noticelist>{
	
	public void insert(List<Noticelist> noticelist,SFCallBack callback)
	{
		// A null or empty list inserts nothing.
		if (noticelist != null && noticelist.size() > 0) {
			for (Noticelist info : noticelist) {
				db.insertNoticelistDAO("Noticelist", info);
			}
		}
	}
	
	private  class insertTask extends AsyncTask<Void, Void, String>
	{
		private List<Noticelist> noticelist;
		private SFCallBack callback;
		
		public insertTask(List<Noticelist> noticelist,SFCallBack callback)
		{
			this.noticelist=noticelist;
			this.callback=callback;
		}

		@Override
		protected String doInBackground(Void... params) {
			return "succees";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onSuccess runs only for the exact result "succees", and onFail only for a null or
			// empty result; any other text calls neither.
			if(!StringUtils.isNullOrEmpty(result))
			{
				if(result.equals("succees"))
				{
					callback.onSuccess();
				}
			}else
			{
				callback.onFail();
			}
		}
		
	}
	
	
	public void clearAllHistory() {
		db.delete(collectionName, "");
	}
	
	public List<Noticelist> getHistoryList()
	{
		// With no suffix the query is "select * from Noticelist", which returns every row in the
		// order the database gives.
		return finds(getQueryCursor(""));
	}
	public List<NoticeItem> getHistoryListString()
	{
		List<Noticelist> lists= getHistoryList();
		ArrayList<NoticeItem> result=changeList(lists);
		return result;
	}
	public List<NoticeItem> getTenHistoryListString()
	{
		// Returns the ten rows with the highest _id, newest first.
		List<Noticelist> lists= finds(getQueryCursor(" ORDER BY _id DESC LIMIT 10"));
		ArrayList<NoticeItem> result=changeList(lists);
		return result;
	}
	public List<NoticeItem> getTenHistoryListString(int Id)
	{
		// Next page below a known id. With Id 50 the SQL is "select * from Noticelist where _id<
		// 50 ORDER BY _id DESC LIMIT 10", which returns ids 49 down to 40 if they are contiguous.
		List<Noticelist> lists= finds(getQueryCursorWithWhere("_id< "+Id+" ORDER BY _id DESC LIMIT 10"));
		ArrayList<NoticeItem> result=changeList(lists);
		return result;
	}
	
	private ArrayList<NoticeItem> changeList(List<Noticelist> lists)
	{
		ArrayList<NoticeItem> result=new ArrayList<NoticeItem>();
		// A null or empty input gives an empty list, never null.
		if(lists!=null&&lists.size()!=0)
		{
			for(Noticelist info:lists)
			{
				NoticeItem noticeItem=new NoticeItem();
				// A null or empty source field leaves the NoticeItem field at its default.
				if(!StringUtils.isNullOrEmpty(info._id))
					noticeItem._id=info._id;
				if(!StringUtils.isNullOrEmpty(info.createtime))
					noticeItem.time=info.createtime;
				if(!StringUtils.isNullOrEmpty(info.noticeid))
					noticeItem.noticeid=info.noticeid;
				// noticedesc is passed even when null, so getNoticeDescList decides what an absent
				// description becomes.
				noticeItem.noticeList=StringUtils.getNoticeDescList(info.noticedesc);
				result.add(noticeItem);
			}
		}
		return result;
	}
	
	private List<Noticelist> finds(Cursor cursor) {
		List<Noticelist> lists = new ArrayList<Noticelist>();
		while (cursor.moveToNext()) {
			Noticelist info = new Noticelist();
			// Column 0 is read as an int, which relies on _id being the table's first column.
			info._id = cursor.getInt(0) + "";
			info.createtime = getStringFromCursor(cursor,"createtime");
			info.noticedesc = getStringFromCursor(cursor,"noticedesc");
			info.noticeid = getStringFromCursor(cursor,"noticeid");
			lists.add(info);
		}
		if (cursor != null) {
			cursor.close();
		}
		return lists;
	}
	
	/**
	 * Own copy, because the GenericDAO helper is private and not visible here.
	 */
	private String getStringFromCursor(Cursor cursor, String name) {
		String temp = null;
		try {
			temp = cursor.getString(cursor.getColumnIndex(name));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
	
}

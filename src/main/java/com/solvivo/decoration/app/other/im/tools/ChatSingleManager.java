/*
 * Keeps a local saler table of chat contacts' profiles up to date. updateInfo reports at once when
 * the contact's row is younger than updateInterval. Otherwise an AsyncTask asks the server for the
 * contact's logo, id and real name, inserts a new row or rewrites the existing one, and then calls
 * back on the UI thread. No callback is made when no user is logged in, because the task then
 * returns null.
 */
package com.solvivo.decoration.app.other.im.tools;

import android.os.AsyncTask;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.im.db.DB;
import com.solvivo.decoration.app.other.im.entity.SalerInfo;
import com.solvivo.decoration.app.other.im.entity.SolvivoInfo;
import com.solvivo.decoration.app.other.im.net.ChatNewHttpApi;
import com.solvivo.decoration.app.utils.ExecuteCallBack;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;

public class ChatSingleManager implements ChatSingleProxy {

	DB mDb;
	/**
	 * Created on first use by getChatSingleProxy and shared afterwards.
	 */
	public static ChatSingleProxy manager;
	public static final String otherDbTableName = "saler";
	/**
	 * 43200000 ms is 12 hours.
	 */
	private final long updateInterval = 43200000;

	public ChatSingleManager() {
		mDb = SolvivoApp.getSelf().getDb();
	}

	public static ChatSingleProxy getChatSingleProxy() {
		if (manager == null) {
			manager = new ChatSingleManager();
		}
		return manager;
	}

	// Doubles single quotes so a value cannot break out of its SQL string literal.
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public void updateInfo(String username, ExecuteCallBack callback) {
		// Fresh records call back at once. Otherwise the background task calls back after it
		// fetches and stores the record, or after the request fails.
		if (!mDb.usernameIsExist(username)) {
			new updateInfoAsyncTask(callback).execute(username);
		} else {
			long lastupdate = mDb.searchUpdate(username);
			long nowTime = System.currentTimeMillis();
			// For example, a row updated an hour ago gives a difference of 3600000, below
			// 43200000, so the callback fires at once with the username.
			if (nowTime - lastupdate < updateInterval) {
				callback.onSuccess(username);
			} else {
				new updateInfoAsyncTask(callback).execute(username);
			}
		}
	}

	class updateInfoAsyncTask extends AsyncTask<String, Void, String> {
		ExecuteCallBack callback;

		public updateInfoAsyncTask(ExecuteCallBack callback) {
			this.callback = callback;
		}

		@Override
		protected String doInBackground(String... params) {

			String success = null;
			if (SolvivoApp.getSelf().getUser_2() != null) {
				// The callers keep the contact whatever the look-up gives, so onPostExecute calls
				// back once the request is over, failed or not.
				success = params[0];
				// The look-up name goes inside a JSON string under parameter, sent alongside the
				// logged-in user's id and the handler and method names the server expects.
				HashMap<String, String> urskJsonMap = new HashMap<String, String>();
				urskJsonMap.put("soufunname", params[0]);
				String urskJson = StringUtils.getUrlJsonString(urskJsonMap);
				HashMap<String, String> sendMap = new HashMap<String, String>();
				sendMap.put("parameter", urskJson);
				sendMap.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
				sendMap.put("messagename", "Gethandler_GetLogUrlBySolvivoID");
				sendMap.put("Method", "GetLogUrlBySolvivoID");
				sendMap.put("version", "v2.3.0");
				try {
					SolvivoInfo mSolvivoInfo = ChatNewHttpApi.getBeanByPullXml(
							sendMap, SolvivoInfo.class);
					if (mSolvivoInfo != null) {
						// Only an issuccess of "1" writes to the database; other replies still end
						// with the username reported.
						if (!StringUtils.isNullOrEmpty(mSolvivoInfo.issuccess)
								&& mSolvivoInfo.issuccess.equals("1")) {
							// Checked again because the outer check ran before the request, so
							// insert or update follows the table as it is now.
							if (!mDb.usernameIsExist(params[0])) {
								SalerInfo salerInfo = new SalerInfo();
								salerInfo.username = mSolvivoInfo.soufunname;
								salerInfo.picture = mSolvivoInfo.logourl;
								salerInfo.userid = mSolvivoInfo.soufunid;
								salerInfo.updata = System.currentTimeMillis();
								salerInfo.nickname = mSolvivoInfo.realname;
								mDb.insertSaler(otherDbTableName, salerInfo);
							} else {
								// The update is built as raw SQL, so each text value goes through
								// escapeSql; the timestamp is a number and needs none.
								StringBuffer sb = new StringBuffer();
								sb.append("update " + otherDbTableName + " ");
								sb.append("set picture='" + escapeSql(mSolvivoInfo.logourl)
										+ "',");
								sb.append("userid = '" + escapeSql(mSolvivoInfo.soufunid)
										+ "',");
								sb.append("nickname = '"
										+ escapeSql(mSolvivoInfo.realname) + "',");
								sb.append("updata = '"
										+ System.currentTimeMillis() + "' ");
								sb.append("where username='" + escapeSql(params[0]) + "'");
								mDb.updateData(sb.toString());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return success;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				callback.onSuccess(result);
			}
		}
	}
}

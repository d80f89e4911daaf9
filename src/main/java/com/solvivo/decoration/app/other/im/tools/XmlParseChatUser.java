/*
 * Looks up profiles for a comma-separated list of user names, one request per name, and builds a T
 * bean from each successful answer. The constructor starts the work, so there is nothing more to
 * call; callbacks run on the worker thread, or on the caller's thread when that is not the main
 * thread.
 */
package com.solvivo.decoration.app.other.im.tools;

import android.os.Looper;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.im.entity.ChatPeople;
import com.solvivo.decoration.app.other.im.entity.SolvivoInfo;
import com.solvivo.decoration.app.other.im.net.ChatNewHttpApi;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the profiles (id, name, real name, avatar) of the comma-separated user names from the back end
 * into beans of the given class; runs at once off the main thread, else in its own thread.
 */
public class XmlParseChatUser<T extends ChatPeople> {

	public interface OnAfterCallBack<T> {
		void onRequestSuccess(List<T> result);

		void onRequestFailed(String error);
	}

	/**
	 * Called from a background thread, it blocks until every lookup is done and the callback has
	 * already run when it returns.
	 */
	public XmlParseChatUser(final String names, final Class<T> clazz, final OnAfterCallBack<T> callBack) {
		Runnable r = new Runnable() {
			public void run() {
				load(names, clazz, callBack);
			}
		};
		// Network calls are not allowed on the main thread, so only there is a new thread started.
		if (Looper.myLooper() == Looper.getMainLooper()) new Thread(r).start();
		else r.run();
	}

	private void load(String names, Class<T> clazz, OnAfterCallBack<T> callBack) {
		List<T> result = new ArrayList<T>();
		try {
			// A null names string throws here and ends up as onRequestFailed.
			for (String name : names.split(",")) {
				// Empty entries such as the middle of "a,,b" are skipped without a request.
				if (StringUtils.isNullOrEmpty(name)) continue;
				HashMap<String, String> json = new HashMap<String, String>();
				json.put("soufunname", name);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("parameter", StringUtils.getUrlJsonString(json));
				if (SolvivoApp.getSelf().getUser_2() != null) map.put("soufunid", SolvivoApp.getSelf().getUser_2().userid);
				map.put("messagename", "Gethandler_GetLogUrlBySolvivoID");
				map.put("Method", "GetLogUrlBySolvivoID");
				map.put("version", "v2.3.0");
				SolvivoInfo info = ChatNewHttpApi.getBeanByPullXml(map, SolvivoInfo.class);
				// Names with no answer or with issuccess other than "1" are left out of the result
				// silently, so the result can be shorter than the list.
				if (info == null || !"1".equals(info.issuccess)) continue;
				T t = clazz.newInstance();
				// Falls back to the requested name when the profile gives none.
				t.setName(StringUtils.isNullOrEmpty(info.soufunname) ? name : info.soufunname);
				t.setId(info.soufunid);
				// Both the nickname and the real name come from realname.
				t.setNickName(info.realname);
				t.setRealName(info.realname);
				t.setAvatar(info.logourl);
				result.add(t);
			}
		} catch (Exception e) {
			// One exception ends the whole batch: beans already built are dropped and only the
			// error text is passed on.
			if (callBack != null) callBack.onRequestFailed(e.toString());
			return;
		}
		// Success with an empty list is possible when every lookup was skipped.
		if (callBack != null) callBack.onRequestSuccess(result);
	}
}

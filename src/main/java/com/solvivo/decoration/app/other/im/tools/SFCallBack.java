/*
 * Callback with one method per outcome, success or failure; neither passes any data.
 */
package com.solvivo.decoration.app.other.im.tools;

/** Result of a background store (e.g. NoticelistDao.insert). */
public interface SFCallBack {
	void onSuccess();

	void onFail();
}

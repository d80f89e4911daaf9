/*
 * Contract for refreshing one contact's stored profile by username, reporting through a callback.
 */
package com.solvivo.decoration.app.other.im.tools;

import com.solvivo.decoration.app.utils.ExecuteCallBack;

public interface ChatSingleProxy {
	public void updateInfo(String username, ExecuteCallBack callback);
}

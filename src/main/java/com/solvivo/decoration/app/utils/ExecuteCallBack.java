/*
 * Callback that receives a string result on success or failure.
 */
package com.solvivo.decoration.app.utils;

public interface ExecuteCallBack {
	void  onSuccess(String result);
	void  onFail(String result);
}

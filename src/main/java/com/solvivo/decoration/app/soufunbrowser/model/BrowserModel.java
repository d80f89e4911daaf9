/*
 * Contract for five requests. Each takes a string-keyed parameter map and reports back through a
 * BrowserModelImpl.OnResultListener, not a return value, so results arrive only through that
 * listener.
 */
package com.solvivo.decoration.app.soufunbrowser.model;

import java.util.HashMap;

public interface BrowserModel {
	public void GetKnowlegeInfoTask(HashMap<String,String> params, BrowserModelImpl.OnResultListener onResultListener);
	public void GetUsefulTask(HashMap<String,String> params, BrowserModelImpl.OnResultListener onResultListener);
	public void CollectSelectTask(HashMap<String,String> params, BrowserModelImpl.OnResultListener onResultListener);
	public void CollectSuccessTask(HashMap<String,String> params, BrowserModelImpl.OnResultListener onResultListener);
	public void CollectCancelTask(HashMap<String,String> params, BrowserModelImpl.OnResultListener onResultListener);
}

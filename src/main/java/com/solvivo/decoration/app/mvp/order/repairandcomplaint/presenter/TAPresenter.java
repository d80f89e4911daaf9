/*
 * Presenter contract for the application tab: load repair and complaint data, load the company
 * list, upload a picture described by one string, and submit a parameter map.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter;

import java.util.HashMap;

public interface TAPresenter {
	void netRepairAndCompliant(HashMap<String, String> params);
	void netCompanyTypes(HashMap<String,String> params);
	void netUploadPic(String url_info);
	void netSubmmit(HashMap<String,String> params);
}

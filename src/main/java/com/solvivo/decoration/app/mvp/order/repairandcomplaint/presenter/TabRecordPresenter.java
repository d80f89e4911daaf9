/*
 * Presenter contract for the record tab, which loads the record list from a string parameter map.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter;

import java.util.HashMap;

public interface TabRecordPresenter {
	void netRecordList(HashMap<String, String> params);
}

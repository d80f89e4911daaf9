/*
 * Presenter contract for complaint progress: load the progress list and confirm or restart, each
 * driven by a string parameter map.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter;

import java.util.HashMap;

public interface ComplaintProgressPresenter {
	void netComplaintProgressList(HashMap<String, String> params);
	void netconfirmOrRestart(HashMap<String,String> params);
}

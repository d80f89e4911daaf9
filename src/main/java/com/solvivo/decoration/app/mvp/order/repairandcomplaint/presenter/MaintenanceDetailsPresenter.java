package com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter;

import java.util.HashMap;

public interface MaintenanceDetailsPresenter {
	void netMaintenanceDetails(HashMap<String, String> params);
	void netSureToSolved(HashMap<String, String> params);
	void netToReply(HashMap<String,String> params);

}

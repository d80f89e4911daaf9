/*
 * Links a MaintenanceDetailsView to a MaintenanceDetailsModelImpl for one ticket's detail screen.
 * Loading details, confirming the ticket as solved and replying each hand the parameter map to the
 * model with this presenter as listener. Every callback from the model is forwarded unchanged to
 * the view method of the same name. The presenter holds only the two references, adds no thread
 * switching or null checks, and does not track which request is in flight.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter;

import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.MaintenanceDetailsModelImpl;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailBeen;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailIn;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailOut;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.ReplyToSuccessBeen;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.MaintenanceDetailsView;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

import java.util.HashMap;

public class MaintenanceDetailsPresenterImpl implements MaintenanceDetailsPresenter, MaintenanceDetailsModelImpl.MaintenanceDetailsListener {
	private MaintenanceDetailsView maintenanceDetailsView;
	private MaintenanceDetailsModelImpl maintenanceDetailsModelImpl;

	public MaintenanceDetailsPresenterImpl(MaintenanceDetailsView maintenanceDetailsView) {
		this.maintenanceDetailsView = maintenanceDetailsView;
		// Created here rather than passed in, so each presenter owns a separate model instance.
		this.maintenanceDetailsModelImpl = new MaintenanceDetailsModelImpl();
	}

	@Override
	public void netMaintenanceDetails(HashMap<String, String> params) {
		maintenanceDetailsModelImpl.getMaintenanceDetails(params, this);
	}

	@Override
	public void netSureToSolved(HashMap<String, String> params) {
		// Results come back through onDetailConfirmProgress and onDetailConfirmSuccess.
		maintenanceDetailsModelImpl.sureToSolved(params, this);
	}

	@Override
	public void netToReply(HashMap<String, String> params) {
		// Only a success callback for the reply is implemented in this class, through
		// onReplySuccess.
		maintenanceDetailsModelImpl.toReply(params, this);
	}

	@Override
	public void onLoadDetailsProgres() {
		maintenanceDetailsView.onLoadDetailsProgres();
	}

	@Override
	public void onLoadDetailsSuccess(QueryBeanTwoList<RepairDetailBeen, RepairDetailOut, RepairDetailIn, Object> result) {
		maintenanceDetailsView.onLoadDetailsSuccess(result);
	}

	@Override
	public void onLoadDetailsFailure(String failmsg) {
		// The only failure callback implemented here, so it carries load failures and any confirm
		// or reply failure the model routes to it.
		maintenanceDetailsView.onLoadDetailsFailure(failmsg);
	}

	@Override
	public void onDetailConfirmProgress() {
		maintenanceDetailsView.onDetailConfirmProgress();
	}

	@Override
	public void onDetailConfirmSuccess(ReplyToSuccessBeen result) {
		// Confirm and reply both deliver a ReplyToSuccessBeen, and the separate callback names are
		// what tell the view which action finished.
		maintenanceDetailsView.onDetailConfirmSuccess(result);
	}

	@Override
	public void onReplySuccess(ReplyToSuccessBeen result) {
		maintenanceDetailsView.onReplySuccess(result);
	}

}

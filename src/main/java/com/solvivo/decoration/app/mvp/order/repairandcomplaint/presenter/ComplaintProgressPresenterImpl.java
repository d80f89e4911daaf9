/*
 * Connects a ComplaintProgressView to a ComplaintProgressModelImpl. The two net methods pass the
 * caller's parameter map to the model with this object as listener, and each listener callback is
 * relayed unchanged to the matching view method. Beyond the two references it keeps no state,
 * switches no threads and checks nothing for null, so the view is called on whatever thread the
 * model reports on and must still be usable when results arrive.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter;

import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.ComplaintProgressModelImpl;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.ComplaintProgressEntity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.ComplaintProgressView;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

public class ComplaintProgressPresenterImpl implements
		ComplaintProgressPresenter,
		ComplaintProgressModelImpl.ComplaintProgressListener {
	private ComplaintProgressModelImpl complaintProgressModelImpl;
	private ComplaintProgressView complaintProgressView;

	public ComplaintProgressPresenterImpl(ComplaintProgressView complaintProgressView) {
		this.complaintProgressView = complaintProgressView;
		// One model per presenter, shared by the list request and the confirm-or-restart request.
		complaintProgressModelImpl = new ComplaintProgressModelImpl();
	}

	@Override
	public void netComplaintProgressList(HashMap<String, String> params) {
		// Passing this makes the presenter the listener, so the result comes back through
		// onProgress, onSuccess or onFailure.
		complaintProgressModelImpl.getComplaintProgressList(params, this);
	}

	@Override
	public void netconfirmOrRestart(HashMap<String, String> params) {
		complaintProgressModelImpl.confirmOrRestart(params, this);
	}

	@Override
	public void onProgress() {
		complaintProgressView.onProgress();
	}

	@Override
	public void onSuccess(Query<ComplaintProgressEntity> result) {
		complaintProgressView.onSuccess(result);
	}

	@Override
	public void onFailure(String failmsg) {
		// This is the only failure callback implemented here, so the view gets a failed list load
		// and any failure the model reports for confirm or restart through this same method.
		complaintProgressView.onFailure(failmsg);
	}

	/**
	 * Confirm or restart has its own progress and success callbacks, separate from the list ones,
	 * so the view can show them differently.
	 */
	@Override
	public void confirmOrRestartProgress() {
		complaintProgressView.confirmOrRestartProgress();
	}

	@Override
	public void confirmOrRestartSuccess(CommonResult result) {
		complaintProgressView.confirmOrRestartSuccess(result);
	}
}

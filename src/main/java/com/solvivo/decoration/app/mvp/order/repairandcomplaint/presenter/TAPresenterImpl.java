/*
 * Links a TabApplicationView to a TabApplicationModelImpl for the application tab. Each of the
 * four net methods hands its argument to the model with this presenter as listener, and the
 * listener callbacks are relayed to the view. Several callback names differ from the view methods
 * they call, for example submitProgress calls showSubmmitProgress and getDataSuccess calls
 * loadDataSuccess, so a rename must update both sides. No state is kept beyond the two references,
 * and nothing is checked for null.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter;

import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.TabApplicationModelImpl;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.GetUserCompanyListEntity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.TabApplicationView;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

public class TAPresenterImpl implements TAPresenter,
		TabApplicationModelImpl.RCResultListener {
	private TabApplicationView tabApplicationView;
	/**
	 * The only model instance, created in the constructor and used by all four requests.
	 */
	private TabApplicationModelImpl rcModelImpl;

	public TAPresenterImpl(TabApplicationView tabApplicationView) {
		this.tabApplicationView = tabApplicationView;
		rcModelImpl = new TabApplicationModelImpl();
	}

	@Override
	public void netRepairAndCompliant(HashMap<String, String> params) {
		rcModelImpl.getRepairAndCompliant(params, this);
	}

	@Override
	public void netCompanyTypes(HashMap<String, String> params) {
		rcModelImpl.getCompanyTypes(params, this);
	}

	@Override
	public void netUploadPic(String url_info) {
		// The single string is passed through untouched; any building or parsing of it is left to
		// the model.
		rcModelImpl.uploadPic(url_info, this);
	}

	@Override
	public void netSubmmit(HashMap<String,String> params) {
		rcModelImpl.submmit(params, this);
	}

	@Override
	public void getDataSuccess(String type) {
		// Only the type string reaches the view, not a data object, so the view works out what
		// loaded from that value.
		tabApplicationView.loadDataSuccess(type);
	}

	@Override
	public void getDataFailure(String failmsg) {
		// Shared failure path for the data and company loads; picture upload has its own failure
		// method.
		tabApplicationView.loadDataFailure(failmsg);
	}

	@Override
	public void getCompanySuccess(Query<GetUserCompanyListEntity> response) {
		tabApplicationView.loadCompanySuccess(response);
	}

	@Override
	public void showProgressDialog() {
		// The name does not tie it to one request, so the model decides which requests show this
		// dialog.
		tabApplicationView.showProgressDialog();
	}

	@Override
	public void uploadPicSuccess(String response) {
		tabApplicationView.uploadPicSuccess(response);
	}

	@Override
	public void uploadPicFailure(String failmsg) {
		tabApplicationView.uploadPicFailure(failmsg);
	}

	@Override
	public void submitProgress() {
		tabApplicationView.showSubmmitProgress();
	}

	@Override
	public void submitSuccess(CommonResult result) {
		tabApplicationView.submmitSuccess(result);
	}
}

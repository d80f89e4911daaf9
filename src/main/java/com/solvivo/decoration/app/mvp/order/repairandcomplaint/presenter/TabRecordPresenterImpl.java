/*
 * Links a TabRecordView to a TabRecordModelmpl. netRecordList hands the parameter map to the model
 * with this presenter as listener, and the progress, success and failure callbacks are relayed to
 * showProgress, loadDataSuccess and loadDataFailure on the view. No state is kept beyond these two
 * references.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter;

import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.TabRecordModelmpl;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairRecord;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.TabRecordView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

public class TabRecordPresenterImpl implements TabRecordPresenter,
		TabRecordModelmpl.RecordResultListener {
	private TabRecordView tabRecordView;
	private TabRecordModelmpl tabRecordModelmpl;

	public TabRecordPresenterImpl(TabRecordView tabRecordView) {
		this.tabRecordView = tabRecordView;
		// The model class name is spelled TabRecordModelmpl, and the field and import use that
		// same spelling.
		tabRecordModelmpl = new TabRecordModelmpl();
	}

	@Override
	public void netRecordList(HashMap<String, String> params) {
		tabRecordModelmpl.getRecordList(params, this);
	}

	@Override
	public void onRecordProgress() {
		tabRecordView.showProgress();
	}

	@Override
	public void onRecordSuccess(Query<RepairRecord> result) {
		tabRecordView.loadDataSuccess(result);
	}

	@Override
	public void onRecordFailure(String failmsg) {
		tabRecordView.loadDataFailure(failmsg);
	}
}

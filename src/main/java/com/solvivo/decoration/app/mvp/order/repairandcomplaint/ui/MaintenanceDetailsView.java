/*
 * Callbacks a repair details screen implements for three requests: loading details (progress,
 * success, failure), posting a reply (success only) and confirming the detail (progress and
 * success).
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailBeen;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailIn;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailOut;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.ReplyToSuccessBeen;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

public interface MaintenanceDetailsView {
	void onLoadDetailsProgres();

	void onLoadDetailsSuccess(QueryBeanTwoList<RepairDetailBeen, RepairDetailOut, RepairDetailIn, Object> result);

	void onLoadDetailsFailure(String failure);

	void onReplySuccess(ReplyToSuccessBeen result);

	/**
	 * The confirm request has a progress callback and a success callback but no failure callback.
	 */
	void onDetailConfirmProgress();

	void onDetailConfirmSuccess(ReplyToSuccessBeen result);
}

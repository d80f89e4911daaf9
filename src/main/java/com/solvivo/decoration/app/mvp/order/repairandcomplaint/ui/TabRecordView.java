/*
 * Callback contract for a screen listing repair records: a progress signal, a result as a Query of
 * RepairRecord, or a failure message.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairRecord;
import com.solvivo.decoration.app.other.entity.Query;

public interface TabRecordView {

	/**
	 * 显示进度
	 */
	void showProgress();

	/**
	 * 获取数据成功
	 */
	void loadDataSuccess(Query<RepairRecord> result);

	/**
	 * 加载数据失败
	 */
	void loadDataFailure(String result);
}

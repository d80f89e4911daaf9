/*
 * Callbacks for progress, failure and a Query of KDInfo. getBean is the one member that delivers a
 * LogisticsInfo together with a plain List of KDInfo instead of a Query.
 */
package com.solvivo.decoration.app.mvp.order.goods.view;

import com.solvivo.decoration.app.mvp.order.goods.model.KDInfo;
import com.solvivo.decoration.app.mvp.order.goods.model.LogisticsInfo;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.List;

public interface ILogisticsInfoView {
	public void onProgress();
	public void getLogisticsInfoDetailsSuccess(Query<KDInfo> kdInfoQuery);
	public void getBean(LogisticsInfo logisticsInfo, List<KDInfo> KdList);
	public void onFailure();
}

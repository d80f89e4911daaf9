package com.solvivo.decoration.app.mvp.order.serviceteam.model;

import java.util.HashMap;

/**
 * 服务人员详情数据Model接口
 */
public interface ServiceTeamDetailModel {
	/**
	 * 获取服务人员详情数据
	 * @param params 请求参数
	 * @param listener 服务人员详情回调监听
	 */
	public void netGetServicePersonalDetail(HashMap<String, String> params,
											ServiceTeamDetailModelImpl.ServiceTeamDetailListener listener);

	/**
	 * 获取服务人员评论数据
	 * @param params 请求参数
	 * @param listener 服务人员详情回调监听
	 */
	public void netGetCommentData(HashMap<String, String> params,
								  ServiceTeamDetailModelImpl.ServiceTeamDetailListener listener);
}

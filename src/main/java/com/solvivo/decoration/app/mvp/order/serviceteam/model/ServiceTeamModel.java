package com.solvivo.decoration.app.mvp.order.serviceteam.model;

import java.util.HashMap;

/**
 * 施工队信息数据Model接口
 */
public interface ServiceTeamModel {
	/**
	 * 获取施工队信息数据
	 * @param params 请求参数
	 * @param listener 施工队信息回调监听
	 */
	public void netGetServiceTeam(HashMap<String, String> params, ServiceTeamModelImpl.ServiceTeamListener listener);
}

package com.solvivo.decoration.app.mvp.order.serviceteam.model;

import java.util.HashMap;

/**
 * 点赞
 */
public interface EvaluationModel {
	/**
	 * 点赞
	 * @param params 请求参数
	 * @param listener 点赞监听器
	 */
	public void netEvaluationAdd(HashMap<String, String> params,EvaluationModelImpl.EvaluationListener listener);
}

package com.solvivo.decoration.app.mvp.order.serviceteam.model;

import java.util.HashMap;

/**
 * 服务人员发表评论Model层
 */
public interface CommentNewModel {
	/**
	 * 服务人员评论
	 * @param params 请求参数
	 * @param listener 回复评论监听器
	 */
	public void netAddComment(HashMap<String, String> params, CommentNewModelImpl.CommentNewListener listener);
}

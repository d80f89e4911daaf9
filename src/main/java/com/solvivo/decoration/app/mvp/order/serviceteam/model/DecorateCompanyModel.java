package com.solvivo.decoration.app.mvp.order.serviceteam.model;

import java.util.HashMap;

/**
 * 家装公司详情Model接口
 */
public interface DecorateCompanyModel {
	/**
	 * 获取当前所属公司信息
	 */
	public void netCompnanyPerson(HashMap<String, String> params, DecorateCompanyModelImpl.DecorateCompanyListener listener);

	/**
	 * 获取公司评论列表
	 */
	public void netCompanyComment(HashMap<String, String> params, DecorateCompanyModelImpl.DecorateCompanyListener listener);
}

/*
 * Implemented by ForumPresenterImpl; the three-argument RequestReply also passes a file path and a
 * directory for an attachment.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

/**
 * 论坛详情
 * 业务逻辑层接口
 */
public interface IForumPresenter {
	void RequestGetBbsDetail(HashMap<String, String> params);
	void RequestReply(HashMap<String, String> params);
	void RequestReply(HashMap<String, String> params, String filePath, String DIR);
}

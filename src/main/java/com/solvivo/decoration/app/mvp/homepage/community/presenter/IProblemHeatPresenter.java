/*
 * Contract for loading questions by answer count and newspaper info, both from request parameters.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

/**
 * 问题热点界面
 * 业务逻辑层接口
 */
public interface IProblemHeatPresenter {
    void getAskbyAnswerCount(HashMap<String, String> params);

    void getNewspaperInfo(HashMap<String, String> params);
}

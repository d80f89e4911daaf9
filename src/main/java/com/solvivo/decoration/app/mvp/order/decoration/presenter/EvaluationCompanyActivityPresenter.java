package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import java.util.HashMap;

/**
 * Requests for the company evaluation screen; each one answers through the view.
 */
public interface EvaluationCompanyActivityPresenter {
    /**
     * 参看评价列表页面所需数据
     * @param map
     */
    void RequestGetList(HashMap<String, String> map);

    /**
     * 获取标签
     * @param map
     */
    void RequestGetTags(HashMap<String, String> map);

    /**
     * 提交评价
     * @param map
     */
    void RequestSubmitEvaluation(HashMap<String, String> map);
}

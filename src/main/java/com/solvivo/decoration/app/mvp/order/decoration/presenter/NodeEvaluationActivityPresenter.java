/*
 * Two void requests, one loading nodes and one submitting a node comment, both taking a string
 * map.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import java.util.HashMap;

public interface NodeEvaluationActivityPresenter {
    /**
     * 节点评价列表
     * @param map
     */
    void RequestGetNodes(HashMap<String, String> map);
    void RequestSubmitNodeComment(HashMap<String, String> map);
}

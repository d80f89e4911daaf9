package com.solvivo.decoration.app.mvp.order.decoratedesign.presenter;

import java.util.HashMap;

/**
 * 施工图presenter
 */
public interface DecorateDesignPresenter {
    /**
     * 施工图列表
     * @param parameters 请求参数
     */
    void getDecorateDesignList(HashMap<String, String> parameters);
}

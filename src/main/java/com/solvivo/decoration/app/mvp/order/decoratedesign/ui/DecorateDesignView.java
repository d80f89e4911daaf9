/*
 * Callbacks a screen implements to receive progress, a Query of Draft results, or a failure
 * message for the design-drawing list.
 */
package com.solvivo.decoration.app.mvp.order.decoratedesign.ui;

import com.solvivo.decoration.app.mvp.order.decoratedesign.model.bean.Draft;
import com.solvivo.decoration.app.other.entity.Query;

/**
 * 施工图
 */
public interface DecorateDesignView {

    void onGetDesignListProgress();

    void onGetDesignListSuccess(Query<Draft> query);

    void onGetDesignListFailure(String failure);
}

/*
 * Callbacks for the three stages of loading a page of MaterialBean items: start, success with a
 * Query, or failure with an error text.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.view;

import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.bean.MaterialBean;
import com.solvivo.decoration.app.other.entity.Query;

public interface MaterialRaidersView {

    void loadStart();

    void loadSuccess(Query<MaterialBean> query);

    void loadFailure(String error);
}

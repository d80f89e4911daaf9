/*
 * Declares the two loads a company details screen requests, staff and comments, each driven by a
 * parameter map.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.presenter;

import java.util.HashMap;

public interface DecorateCompanyPresenter {
    void getCompanyPerson(HashMap<String, String> param);
    void getCompanyComment(HashMap<String, String> param);
}

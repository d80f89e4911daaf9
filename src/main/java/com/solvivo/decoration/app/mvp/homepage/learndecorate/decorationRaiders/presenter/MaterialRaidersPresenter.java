/*
 * Entry point through which a view asks for one page of list data.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.presenter;

import java.util.HashMap;

public interface MaterialRaidersPresenter {
    void DataNetRequest(HashMap<String,String> map);
}

/*
 * Declares an init step that receives the view, plus two list requests; the implementation in this
 * package needs init called before either request.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import com.solvivo.decoration.app.mvp.picture.view.IBeautyMapSuitView;

import java.util.HashMap;

public interface IBeautyMapSuitPresenter {

    void init(IBeautyMapSuitView view);
    void getInspirationList(HashMap<String, String> map);
    void getStyleandSpaceList(HashMap<String, String> map);
}

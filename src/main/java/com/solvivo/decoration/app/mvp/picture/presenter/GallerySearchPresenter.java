/*
 * Declares the gallery search suggestion request, with a string-map parameter.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import java.util.HashMap;

public interface GallerySearchPresenter {
    /**
     * 画集搜索提示
     */
    void RequestGallerySearchSuggestion(HashMap<String,String> map);
}

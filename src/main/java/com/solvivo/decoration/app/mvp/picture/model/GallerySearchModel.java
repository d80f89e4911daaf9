/*
 * Declares the gallery search-suggestion request. It reports through GallerySearchModelImpl's
 * listener with start, success and failure callbacks.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.util.HashMap;

public interface GallerySearchModel {

    /**
     * 图库搜索联想
     *
     * @param params
     * @param listener
     */
    void GallerySearchSuggestionRequest(HashMap<String, String> params, GallerySearchModelImpl.OnGallerySearchSuggestionResultListener listener);

}

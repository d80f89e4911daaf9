/*
 * Routes gallery search suggestion requests to the model and relays the model's start, success and
 * failure callbacks to the view. Each request registers this presenter as the listener, so the
 * callbacks arrive through the three on-methods. The suggestion list of HistorySearchInfo is
 * passed to the view as received, with no copying or filtering.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import com.solvivo.decoration.app.greendao.bean.HistorySearchInfo;
import com.solvivo.decoration.app.mvp.picture.model.GallerySearchModelImpl;
import com.solvivo.decoration.app.mvp.picture.view.GallerySearchView;

import java.util.ArrayList;
import java.util.HashMap;

public class GallerySearchPresenterImpl implements GallerySearchPresenter,GallerySearchModelImpl.OnGallerySearchSuggestionResultListener{
    private GallerySearchView gallerySearchView;
    private GallerySearchModelImpl gallerySearchModelImpl;

    public GallerySearchPresenterImpl(GallerySearchView gallerySearchView) {
        this.gallerySearchView = gallerySearchView;
        gallerySearchModelImpl = new GallerySearchModelImpl();
    }

    @Override
    public void onGallerySearchSuggestionSuccess(ArrayList<HistorySearchInfo> historySearchInfoArrayList) {
        gallerySearchView.ResultGallerySearchSuggestionSuccess(historySearchInfoArrayList);

    }

    @Override
    public void onGallerySearchSuggestionFailure() {
        gallerySearchView.ResultGallerySearchSuggestionFailure();

    }

    @Override
    public void onGallerySearchSuggestionStart() {
        gallerySearchView.ResultGallerySearchSuggestionProgress();
    }


    @Override
    public void RequestGallerySearchSuggestion(HashMap<String, String> map) {
        // Passing this as the listener is what routes the model's start, success and failure calls
        // back to the view.
        gallerySearchModelImpl.GallerySearchSuggestionRequest(map,this);
    }
}

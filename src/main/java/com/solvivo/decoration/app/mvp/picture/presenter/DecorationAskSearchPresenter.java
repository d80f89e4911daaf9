/*
 * Stores the search-result view passed to its constructor and implements the tip-suggestion
 * request interface with a parameter map.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import com.solvivo.decoration.app.mvp.homepage.community.view.IDecorationAskSearchResultView;

import java.util.HashMap;

public class DecorationAskSearchPresenter implements IDecorationAskSearchPresenter {

    IDecorationAskSearchResultView mIDecorationAskSearchView;

    public DecorationAskSearchPresenter(IDecorationAskSearchResultView iDecorationAskSearchView) {

        this.mIDecorationAskSearchView = iDecorationAskSearchView;
    }

    @Override
    public void getTipSuggestion(HashMap<String, String> map) {

    }
}

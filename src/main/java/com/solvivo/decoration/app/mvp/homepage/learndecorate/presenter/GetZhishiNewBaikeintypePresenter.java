/*
 * Fetches a page of entries by page number and an int type.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter;

public interface GetZhishiNewBaikeintypePresenter {
    void getzhishinew_baikeintype(int page,int type);
}

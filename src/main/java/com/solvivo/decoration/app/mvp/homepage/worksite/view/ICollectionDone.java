/*
 * Callbacks for a collection request: loading started, raw result text, or error.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

/**
 * 收藏结果回调
 */
public interface ICollectionDone {

    public void onProgressLoading();

    public void onLoadingFinished(String result);

    public void onLoadingError();
}

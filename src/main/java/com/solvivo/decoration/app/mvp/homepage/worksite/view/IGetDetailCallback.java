/*
 * Callbacks for a detail request: loading, raw reply text, failure, and cached data of any type.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

public interface IGetDetailCallback {

    public void onProgressLoading();

    public void onLoadSuccess(String info);

    public void onLoadFailure();

    public <T> void getCacheData(T t);
}

/*
 * Receives raw comment reply text and cached data of any type.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

public interface ICommentCallback {

    public void getCommentDone(String info);

    public <T> void getCacheData(T t);
}

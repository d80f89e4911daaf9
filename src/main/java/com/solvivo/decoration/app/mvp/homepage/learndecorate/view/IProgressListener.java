/*
 * Callbacks for a request's start, raw string result and failure.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.view;

public interface IProgressListener {

    void onProgressLoading();

    void onLoadSuccess(String info);

    void onLoadFailure();
}

/*
 * Callbacks for posting fitment content; success hands back an untyped result.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

public interface IPostAboutFitmentView {
    void onProgress();

    void onFailure();

    void PostFitmentSucess(Object result);
}

/*
 * Receives the worksite map request's lifecycle: progress when it starts, failure on error, and
 * the parsed entry list.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.presenter;

import com.solvivo.decoration.app.mvp.homepage.worksite.model.WorksiteListInfo;

import java.util.ArrayList;

public interface OnWorkSiteMapListener {

    void onProgress();

    void onFailure();

    void onSuccess(ArrayList<WorksiteListInfo> worksiteList);

}

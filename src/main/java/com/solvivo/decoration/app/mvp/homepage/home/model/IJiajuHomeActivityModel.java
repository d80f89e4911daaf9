/*
 * Declares the home-page data requests; each takes a map of request parameters and returns
 * nothing, reporting back later through JiajuHomeActivityModelImpl.OnResultListener.
 */
package com.solvivo.decoration.app.mvp.homepage.home.model;

import java.util.HashMap;

public interface IJiajuHomeActivityModel {

    void InspirationListInfo(HashMap<String, String> params, final JiajuHomeActivityModelImpl.OnResultListener lisenter);
    void CitySelfRunTask(HashMap<String, String> params, final JiajuHomeActivityModelImpl.OnResultListener lisenter);
    void ExtensionTask(HashMap<String, String> params, final JiajuHomeActivityModelImpl.OnResultListener lisenter);
    void SelfRunAdTask(HashMap<String, String> params, final JiajuHomeActivityModelImpl.OnResultListener lisenter);
    /**
     * The answer arrives as a raw string through HomeAdListSuccess, or as a message through
     * HomeAdListFailure.
     */
    void HomeAdList(HashMap<String,String> params, final JiajuHomeActivityModelImpl.OnResultListener lisenter);
    void Tongjitask(HashMap<String,String> params, final JiajuHomeActivityModelImpl.OnResultListener lisenter);
}

/*
 * Presenter contract for the home screen: the get methods take request parameters to start loads,
 * while TongjiTask, switchFunction and JumpToDetailPage take a Context.
 */
package com.solvivo.decoration.app.mvp.homepage.home.presenter;

import android.content.Context;

import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeFeedFlowEntity;

import java.util.HashMap;

public interface IJiajuHomeActivityPresenter {
    /**
     * Takes the same HashMap form of parameters that IJiajuHomeActivityModel.InspirationListInfo
     * expects.
     */
    void getInspirationListInfo(HashMap<String,String> params);
    void getCitySelfRunTask(HashMap<String,String> params);
    void getSelfRunAdTask(HashMap<String,String> params);

    void getExtensionTask(HashMap<String,String> params);
    void TongjiTask(Context mContext);
    void getHomeAdList(HashMap<String,String> params);
    void switchFunction(Context mContext, int viewcode, String typeid);
    void JumpToDetailPage(Context mContext, JiajuHomeFeedFlowEntity mEntity);//item点击跳转

}

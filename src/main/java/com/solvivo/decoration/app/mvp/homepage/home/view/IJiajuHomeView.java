/*
 * Callback interface the home presenter uses to deliver results. The feed and home ads have
 * success and failure methods, while the self-run ads, extension ads and statistics upload have
 * only success methods.
 */
package com.solvivo.decoration.app.mvp.homepage.home.view;

import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeExtensionEntity;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiajuHomeFeedFlowEntity;
import com.solvivo.decoration.app.mvp.homepage.home.model.SelfRunInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修Activity(View)
 */

public interface IJiajuHomeView {

    void ShowFeedFlowFailure(String failureStr);

    void ShowFeedFlowSuccess(List<JiajuHomeFeedFlowEntity> mlist);

    void ShowHomeAdFailure(String failureStr);

    /**
     * Receives the home-ad response as an unparsed string.
     */
    void ShowHomeAdSuccess(String string);

    void CitySelfRunTaskSuccess(SelfRunInfoEntity mSellList);

    void ExtensionTaskSuccess(ArrayList<JiajuHomeExtensionEntity> mArrayList);

    void SelfRunAdInfoSuccess(ArrayList<JiajuHomeExtensionEntity> mArrayList);

    void TongjiSuccess();
}

/*
 * Declares the single list request, which reports its progress and outcome through a
 * MaterialRaidersModelImpl.OnResultListener.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model;

import java.util.HashMap;

/**
 * 装修攻略
 */

public interface MaterialRaidersModel {
    void NetDataRequest(HashMap<String,String> map,MaterialRaidersModelImpl.OnResultListener lisenter);
}

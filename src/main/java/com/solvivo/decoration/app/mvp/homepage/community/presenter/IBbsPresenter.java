/*
 * Contract for loading forum data and advertisement data, each from its own request parameters.
 */
package com.solvivo.decoration.app.mvp.homepage.community.presenter;

import java.util.HashMap;

/**
 * 论坛
 * 业务逻辑层接口
 */
public interface IBbsPresenter {
    void getBbsData(HashMap<String, String> params);

    void getAdvertisementData(HashMap<String, String> params);
}

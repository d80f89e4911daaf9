/*
 * Callbacks a decoration-guide view implements to receive each loaded section as parsed objects:
 * advertisements, three knowledge lists and daily topics. There is also one hook for when loading
 * starts and one shared failure hook.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.view;

import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Advertisement;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Dailytopics;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.TopQualityNewEntity;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.ArrayList;
import java.util.List;

public interface IDecorationGuideListener {

    void showLoadingProgress();

    void loadAdvertisementSuccess(ArrayList<Advertisement> advertisementList);

    void loadHotZhiShiNewQualitySuccess(List<TopQualityNewEntity> hotZhiShiNewQualityList);

    void loadZhiShiNewQuality4jjSuccess(List<TopQualityNewEntity> zhiShiNewQuality4jjList);

    void loadZhiShiNewCommonSuccess(List<TopQualityNewEntity> zhiShiNewCommonList);

    void loadDailytopicsSuccess(Query<Dailytopics> result);

    void loadDataFailure();
}

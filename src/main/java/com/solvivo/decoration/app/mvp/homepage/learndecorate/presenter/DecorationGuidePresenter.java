/*
 * Four fetches for the decoration guide screen. GetBestQualityNew chooses between two requests by
 * its int argument.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter;

public interface DecorationGuidePresenter {
    /**
     * 获取数据
     */
    public void getDailytopics();
    public void get60moreapplzynew();
    public void GetBestQualityNew(int statusTyoe) ;
    public void GetZhiShiQualityNew() ;
}

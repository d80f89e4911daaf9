/*
 * Declares presenter calls for a cache time and a diary list, each taking request parameters.
 */
package com.solvivo.decoration.app.mvp.diary.diarylist.presenter;

import java.util.HashMap;

public interface GetDiaryListPresenter {
    /**
     * 获取页面缓存时间
     */
    void updateTime(HashMap<String, String> params);

    /**
     * 获取日记列表
     */
    void getDiaryList(HashMap<String, String> params);


}

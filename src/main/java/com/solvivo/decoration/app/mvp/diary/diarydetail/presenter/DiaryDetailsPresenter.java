/*
 * Requests for the documentary detail screen, each driven by a String-to-String parameter map.
 * praiseAndCollection also takes a View, matching the View parameter of DiaryDetailListener's
 * praise callback.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.presenter;

import android.view.View;

import java.util.HashMap;

public interface DiaryDetailsPresenter {
    /**
     * 点赞和收藏
     */
    void praiseAndCollection(HashMap<String, String> params, View view);

    /**
     * 获取纪录片列表详情
     */
    void getDiaryListDetails(HashMap<String, String> params);


    /**
     * 删除纪录片
     */
    void deleteDiary(HashMap<String, String> params);

    /**
     * 删除纪录片节点
     */
    void deleteDiarynote(HashMap<String, String> params);
}

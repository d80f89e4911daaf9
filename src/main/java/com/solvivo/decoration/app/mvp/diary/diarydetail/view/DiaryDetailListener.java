/*
 * Callbacks for the diary detail screen: one before loading, then one each for the detail list, a
 * praise or collection result together with its View, and the two delete results as
 * JsomDiaryMessage.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.view;

import android.view.View;

import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.DocumentaryDetailsJsonEntity;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.JsomDiaryMessage;

public interface DiaryDetailListener {
    /**
     * 数据加载
     */
    void preDiaryListDetails();
    /**
     * 详情列表加载
     */
    void callbackDiaryListDetails(DocumentaryDetailsJsonEntity entity);
    /**
     * 点赞、收藏 成功、失败
     */
    void callbackPraiseAndCollection(String mType, View view);
    /**
     * 删除纪录片
     */
    void callbackDeleteDiary(JsomDiaryMessage mEntity);

    /**
     * 删除纪录片节点
     */
    void callbackDeleteDiaryNode(JsomDiaryMessage mEntity);
}

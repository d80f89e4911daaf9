/*
 * Declares the comment-page actions: load the header, load the list, post a comment and delete
 * one, each taking its request parameters as a string map.
 */
package com.solvivo.decoration.app.mvp.diary.comment.presenter;

import java.util.HashMap;

public interface DiaryCommentPresenter {
    /**
     * 评论页头部数据
     */
    void getCommentHeaderData(HashMap<String,String> params);
    /**
     * 评论列表数据
     */
    void getCommentListViewData(HashMap<String,String> params);
    /**
     * 提交评论
     */
    void commitComment(HashMap<String,String> params);
    void deleteComment(HashMap<String,String> params);
}

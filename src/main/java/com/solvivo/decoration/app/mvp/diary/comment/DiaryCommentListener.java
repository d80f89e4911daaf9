/*
 * Callbacks through which comment loading, posting and deletion report back to a listener; four of
 * the six pass a comment ID string, and preCommentDelete comes before a delete.
 */
package com.solvivo.decoration.app.mvp.diary.comment;

public interface DiaryCommentListener {

    /**
     * 删除评论之前回调
     */
    void preCommentDelete();

    /**
     * 删除评论成功
     */
    void deleteCommentSuccess(String commentID);

    /**
     * 服务器返回评论列表
     */
    void callbackCommentListData(String nextCommentID);

    /**
     * 服务器返回的Header数据
     */
    void callbackCommentHeaderData(String nextCommentID);

    /**
     * 加载数据中
     */
    void onProgress();

    /**
     * 评论成功后回调
     */
    void callbackCommitComment(String nextCommentID);
}

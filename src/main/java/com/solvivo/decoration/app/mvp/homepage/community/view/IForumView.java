/*
 * Callbacks for loading a forum thread and posting a reply. Thread details arrive as a QueryTwo of
 * image and video beans, and each action reports failure through its own message callback.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.ForumReplyResultInfo;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.view.webview.MyImgBeanInfo;
import com.solvivo.decoration.app.view.webview.MyVideoBeanInfo;

public interface IForumView {
    void onShowLoadProgess();

    void ResultGetBbsDetailSuccess(QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> result);

    void ResultGetBbsDetailFailure(String msg);

    void ResultReplySuccess(ForumReplyResultInfo result);

    void ResultReplyFailure(String msg);
}

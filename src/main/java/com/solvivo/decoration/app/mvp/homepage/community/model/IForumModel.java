/*
 * Contract for the post detail request and the two ReplyRequest overloads, using the listener type
 * nested in ForumModelImpl.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.util.HashMap;

public interface IForumModel {
    void GetBbsDetailRequest(HashMap<String, String> params, ForumModelImpl.OnResultListener listener);

    void ReplyRequest(HashMap<String, String> params, ForumModelImpl.OnResultListener listener);

    void ReplyRequest(HashMap<String, String> params, String file1, String file2, ForumModelImpl.OnResultListener listener);
}

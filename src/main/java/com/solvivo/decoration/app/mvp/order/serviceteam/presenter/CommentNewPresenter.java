/*
 * Declares the one request a new-comment screen can make: submitting a comment built from a
 * parameter map.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.presenter;

import java.util.HashMap;

public interface CommentNewPresenter {
    void addComment(HashMap<String, String> param);
}

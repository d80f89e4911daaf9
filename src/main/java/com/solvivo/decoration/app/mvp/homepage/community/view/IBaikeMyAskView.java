/*
 * Callbacks a screen implements to receive progress, a failure with no detail, and a Query of
 * UserRichExp on success.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.UserRichExp;
import com.solvivo.decoration.app.other.entity.Query;

public interface IBaikeMyAskView {
    void onProgress();

    void onFailure();

    void getRichSuccess(Query<UserRichExp> result);
}

/*
 * Callbacks for a tag's question list: progress, a failure with no detail, combined question and
 * answer results, and tag list and tag state passed as raw strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.TagAnswerInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.TagAskInfo;
import com.solvivo.decoration.app.other.entity.QueryTwo;

public interface IBaikeAskTagListView {
    void onProgress();

    void onFailure();

    void getTagAskAndAnsDetailSuccess(QueryTwo<TagAskInfo, TagAnswerInfo> result);

    void getTagListInfoSuccess(String msg);

    void getStatebyTagSuccess(String msg);
}

/*
 * Callbacks for picking tags and submitting a question, with a separate progress signal for each
 * step, one shared failure signal and a success result for each.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.BaikeAskTagInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.BaikeMyAskInfo;

import java.util.ArrayList;

public interface IBaikeSelectTagView {

    void onProgress();

    void onSubmitProgress();

    void onFailure();

    void GetTagsSucess(ArrayList<BaikeAskTagInfo> result);

    void SubmitAskSucess(BaikeMyAskInfo result);
}

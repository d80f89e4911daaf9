/*
 * Callback contract a screen implements so a presenter can report loading a question's details,
 * liking, choosing a best answer and submitting an answer. Each action has a success method taking
 * a parsed result and a failure method taking a message. Only loading the details also has a start
 * callback.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.AnswerDetailIfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskDetailInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.BestAnswerInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.DianZanBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.SetAnswerBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.TJAnswerBackInfo;
import com.solvivo.decoration.app.other.entity.QueryThree;

public interface BaikeAskDetailActivityView {
    void ResultGetAskInformationStart();

    void ResultGetAskInformationSuccess(QueryThree<AskDetailInfo, BestAnswerInfo, AnswerDetailIfo> result);

    void ResultGetAskInformationFailure(String msg);

    void ResultDianZanSuccess(DianZanBackInfo result);

    void ResultDianZanFailure(String msg);

    void ResultSetBestAnswerSuccess(SetAnswerBackInfo result);

    void ResultSetBestAnswerFailure(String msg);

    void ResultSubmitAnswerSuccess(TJAnswerBackInfo result);

    void ResultSubmitAnswerFailure(String msg);
}

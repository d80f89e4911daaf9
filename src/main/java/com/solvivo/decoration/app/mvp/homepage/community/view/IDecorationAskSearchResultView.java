/*
 * Single callback through which a keyword search delivers its result, a QueryTwo pairing question
 * and answer entities, together with a msgType string.
 */
package com.solvivo.decoration.app.mvp.homepage.community.view;

import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchResultAnswerEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchResultAskEntity;
import com.solvivo.decoration.app.other.entity.QueryTwo;

public interface IDecorationAskSearchResultView {
    void GetResultByKeySuccess(QueryTwo<DecorationAskSearchResultAskEntity, DecorationAskSearchResultAnswerEntity> result, String msgType);
}

/*
 * Declares the diary screen's server operations: each takes request parameters (getDiaryLabel
 * builds its own) and reports back through one listener type defined in DecorateDiaryModelImpl.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model;

import java.util.HashMap;

public interface DecorateDiaryModel {
    void getDiaryList(HashMap<String, String> params, DecorateDiaryModelImpl.DiaryListListener listener);

    void sendReply(HashMap<String, String> params, DecorateDiaryModelImpl.DiaryListListener listener);

    void deleteDiary(HashMap<String, String> params, DecorateDiaryModelImpl.DiaryListListener listener);

    void sendFlower(HashMap<String, String> params, DecorateDiaryModelImpl.DiaryListListener listener);

    void deleteComment(HashMap<String, String> params, DecorateDiaryModelImpl.DiaryListListener listener);

    void getDiaryLabel(DecorateDiaryModelImpl.DiaryListListener listener);
}

/*
 * Declares the diary screen's six requests. Five take a string-keyed parameter map; the label
 * request takes none.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.presenter;

import java.util.HashMap;

public interface DecorateDiaryPresenter {
    void netGetDiaryList(HashMap<String, String> params);
    void netSendReply(HashMap<String, String> params);
    void netDeleteDiary(HashMap<String, String> params);
    void netSendFlower(HashMap<String, String> params);
    void netDeleteComment(HashMap<String, String> params);
    void netGetDiaryLabel();

}

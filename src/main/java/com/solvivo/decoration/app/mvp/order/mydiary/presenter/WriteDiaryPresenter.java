/*
 * Declares the one request that submits a written diary, taking its parameters as a string map.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.presenter;

import java.util.HashMap;

public interface WriteDiaryPresenter {
    void netCommitDiary(HashMap<String, String> params);

}

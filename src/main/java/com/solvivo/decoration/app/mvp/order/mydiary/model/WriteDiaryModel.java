/*
 * Declares diary submission, reporting through WriteDiaryModelImpl's listener.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model;

import java.util.HashMap;

public interface WriteDiaryModel {
    void commitDiary(HashMap<String,String> params, WriteDiaryModelImpl.WriteDiaryListener listener);
}

/*
 * Declares two callbacks: a progress notice and a result carrying one diary message.
 */
package com.solvivo.decoration.app.mvp.diary.diarylist.view;

import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.JsomDiaryMessage;

public interface MyDiaryListener {
    void onProgress();
    void onResult(JsomDiaryMessage jsomDiaryMessage);
}

/*
 * Declares one presenter call that takes request parameters for a diary check.
 */
package com.solvivo.decoration.app.mvp.diary.diarylist.presenter;

import java.util.HashMap;

public interface JudgeMyDiaryPresenter {
	/**
	 * 判断当前用户是否已有日记
	 */
	void getMyDiary(HashMap<String, String> params);
}

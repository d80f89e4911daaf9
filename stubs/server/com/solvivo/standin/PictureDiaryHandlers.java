package com.solvivo.standin;

/** Messages of pictures and diaries (mvp/picture, mvp/diary). */
class PictureDiaryHandlers {
	static void register() {
	}
}

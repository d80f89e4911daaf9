package com.solvivo.decoration.app.utils;

import android.os.Environment;

/** 常量 */
public interface SolvivoConstants {
	/** 外部存储根目录 */
	String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}

package com.solvivo.decoration.app.utils;

import android.os.Environment;

/** 常量 */
public class SolvivoConstants {
	/** 外部存储根目录 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}

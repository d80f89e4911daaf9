/*
 * Adds no behaviour of its own: all four arguments go to the UpdateDownloadManager constructor,
 * and downloading is entirely the parent's.
 */
package com.solvivo.decoration.app.other.update;

import android.content.Context;

import java.io.File;

/** Single-thread apk download to the sd card; see UpdateDownloadManager. */
public class SingleThreadDownloadManagerTwo extends UpdateDownloadManager {
	public SingleThreadDownloadManagerTwo(Context context, DownloadListener listener, String url, File dir) {
		super(context, listener, url, dir);
	}
}

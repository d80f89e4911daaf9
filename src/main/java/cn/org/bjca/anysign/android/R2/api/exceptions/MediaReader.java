/*
 * Loads a whole file from a directory, by default the app's cache directory, and can delete it
 * afterward.
 */
package cn.org.bjca.anysign.android.R2.api.exceptions;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;

import cn.org.bjca.anysign.android.R2.api.Util;

/** Reads a recorded media file (named by its context id) back, deleting it when asked. */
public final class MediaReader {
	public static byte[] readMedia(Context context, String name, boolean delete) {
		return read(context.getCacheDir().getAbsolutePath(), name, delete);
	}

	/**
	 * Returns null when the path is not a regular file, or when reading fails after logging. The
	 * file is deleted only after a successful read, and the delete result is not checked.
	 */
	public static byte[] read(String dir, String name, boolean delete) {
		File f = new File(dir, name);
		if (!f.isFile())
			return null;
		try {
			FileInputStream in = new FileInputStream(f);
			byte[] data = Util.readAll(in);
			in.close();
			if (delete)
				f.delete();
			return data;
		} catch (Exception e) {
			ErrorReporter.report(e, "read media failed: " + f);
			return null;
		}
	}
}

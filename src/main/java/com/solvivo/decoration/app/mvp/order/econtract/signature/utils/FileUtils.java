/*
 * Creates, writes and empties files in folders under the external storage root. A null folder
 * means the cache folder. Writing creates the folder and file first: a write that does not append
 * starts from an empty file, and an appending write adds to the existing one. IO errors are
 * printed and give null.
 */
package com.solvivo.decoration.app.mvp.order.econtract.signature.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the signing screens, under a folder of the external storage (default
 * /solvivo_decoration/res/cache).
 */
public class FileUtils {
    private static final String CACHE_DIR = "/solvivo_decoration/res/cache";

    /**
     * path is taken relative to the external storage directory, so it should start with a slash as
     * CACHE_DIR does.
     */
    public static File getCachePath(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** The file name in dir (null: the cache folder), made empty first when replace is set. */
    public static File getSimpleFile(String dir, String name, boolean replace) throws IOException {
        File d = getCachePath(dir == null ? CACHE_DIR : dir);
        d.mkdirs();
        File f = new File(d, name);
        // With replace set, an existing file is deleted and then recreated empty just below.
        if (replace && f.exists())
            f.delete();
        if (!f.exists())
            f.createNewFile();
        return f;
    }

    /** Like getSimpleFile, after removing the files already in dir. */
    public static File getSimpleFileclear(String dir, String name, boolean replace) throws IOException {
        // Empties the folder, including its subfolders, but keeps the folder itself.
        clearFiles(getCachePath(dir == null ? CACHE_DIR : dir));
        return getSimpleFile(dir, name, replace);
    }

    public static File writeFile(byte[] content, String dir, String name) {
        return write(content, dir, name, false);
    }

    public static File writeFile(String content, String dir, String name, boolean append) {
        // getBytes uses the platform's default charset.
        return write(content.getBytes(), dir, name, append);
    }

    private static File write(byte[] content, String dir, String name, boolean append) {
        try {
            // A write that does not append asks for replace, so the file starts empty.
            File f = getSimpleFile(dir, name, !append);
            FileOutputStream out = new FileOutputStream(f, append);
            out.write(content);
            out.close();
            return f;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a folder or cannot be read, and then nothing is
        // deleted.
        if (files == null)
            return;
        for (File f : files) {
            // Subfolders are emptied first, because a folder that still has files cannot be
            // deleted.
            if (f.isDirectory())
                clearFiles(f);
            f.delete();
        }
    }
}

/*
 * Copies an already opened input stream into a file, reporting its progress to a DownloadListener.
 * download blocks the calling thread. It writes to a ".tmp" file and renames it to fileName only
 * when the copy ends uncanceled, so a partial download never takes the final name. cancel may be
 * called from another thread and takes effect before the next read.
 */
package com.solvivo.decoration.app.mvp.order.econtract.net;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Writes an opened download stream into fileSaveDir/fileName on the calling thread, reporting the
 * size, the bytes written and the end to the listener. cancel() stops it between two reads.
 */
public class SingleThreadDownloadManager {
    private DownloadListener listener;
    private File fileSaveDir;
    private String fileName;
    private InputStream is;
    private int fileSize;
    /**
     * volatile so that a cancel from another thread is seen by the read loop.
     */
    private volatile boolean canceled;

    public SingleThreadDownloadManager(Context context, DownloadListener listener, String url, File fileSaveDir,
                                       String fileName, InputStream is, int fileSize, int fileType) {
        this.listener = listener;
        this.fileSaveDir = fileSaveDir;
        this.fileName = fileName;
        this.is = is;
        this.fileSize = fileSize;
    }

    public void download() throws Exception {
        if (!fileSaveDir.exists()) {
            fileSaveDir.mkdirs();
        }
        File file = new File(fileSaveDir, fileName);
        File tmp = new File(fileSaveDir, fileName + ".tmp");
        // The size given to the constructor is reported before any byte is read; nothing here
        // checks it against the bytes received.
        listener.onGetFileSize(fileSize);
        FileOutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buf = new byte[8192];
            int len, loaded = 0;
            // The cancel flag is checked before each read of up to 8192 bytes.
            while (!canceled && (len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
                loaded += len;
                // Reports the running total, not the size of this chunk.
                listener.onDownloadSize(loaded);
            }
        } catch (Exception e) {
            // A read or write error is reported and then rethrown; the finally block closes both
            // streams in either case.
            listener.onDownloadFailure();
            throw e;
        } finally {
            out.close();
            is.close();
        }
        // A canceled copy deletes the temporary file without any callback. A failed rename deletes
        // it and reports failure.
        if (canceled || !tmp.renameTo(file)) {
            tmp.delete();
            if (!canceled) {
                listener.onDownloadFailure();
            }
            return;
        }
        listener.onDownloadFinish();
    }

    public void cancel() {
        canceled = true;
    }
}

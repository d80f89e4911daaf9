/*
 * Callbacks a downloader uses to report total size, bytes so far, completion and failure.
 */
package com.solvivo.decoration.app.other.update;

public interface DownloadListener {
	
	void onGetFileSize(int fileSize);
	void onDownloadSize(int size);
	void onDownloadFinish();
	void onDownloadFailure();
}

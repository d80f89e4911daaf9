package com.solvivo.decoration.app.mvp.order.econtract.net;

/**
 * 下载线程监听类
 *
 */
public interface DownloadListener {
	
	/**
	 * 已下载大小
	 * @param loadedSize
	 */
	public void onDownloadSize(int loadedSize);
	
	/**
	 * 下载完成后
	 */
	public void onDownloadFinish();
	
	/**
	 * 获取文件大小
	 * @param fileSize
	 */
	public void onGetFileSize(int fileSize);
	
	/**
	 * 下载失败
	 */
	public void onDownloadFailure();
}

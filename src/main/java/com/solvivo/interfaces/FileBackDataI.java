/*
 * A single callback through which a file transfer reports how it ended.
 */
package com.solvivo.interfaces;

/** 文件上传/下载完成的回调：result 为服务器返回或本地文件名，state 为是否成功，obj 为调用方附带的对象 */
public interface FileBackDataI {
	void onPostBack(String result, boolean state, Object obj);
}

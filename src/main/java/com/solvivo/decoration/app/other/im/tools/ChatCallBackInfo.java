/*
 * Carries a callback result, either a list of serializable items or a single item, which
 * ChatCallBack delivers on success; failure passes only an error string. setList copies the given
 * items into its own list.
 */
package com.solvivo.decoration.app.other.im.tools;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatCallBackInfo<T extends Serializable> {
	ArrayList<T> list;
	T object;

	public void setList(ArrayList<T> mList) {
		if (list == null) {
			list = new ArrayList<T>();
		}
		list.clear();
		list.addAll(mList);
	}

	public ArrayList<T> getList() {
		return list;
	}
	
	public void setInfo(T object) {
		this.object = object;
	}
	
	public T getInfo() {
		return object;
	}
	

	public interface ChatCallBack {
		void OnSuccess(ChatCallBackInfo<?> info);

		void OnFail(String error);
	}
}

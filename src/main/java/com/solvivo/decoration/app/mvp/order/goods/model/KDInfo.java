/*
 * Holds one tracking entry, a time and a content text, both as strings.
 */
package com.solvivo.decoration.app.mvp.order.goods.model;

import java.io.Serializable;

public class KDInfo implements Serializable{

    public String KDTime;

    public String KDContent;

	@Override
	public String toString() {
		return "KDInfo{" +
				"KDTime='" + KDTime + '\'' +
				", KDContent='" + KDContent + '\'' +
				'}';
	}
}

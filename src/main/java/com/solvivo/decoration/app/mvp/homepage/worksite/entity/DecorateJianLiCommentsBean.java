/*
 * Holds a GongZhangID, a total Count and four numbered counts as public strings, serializable with
 * a fixed serialVersionUID.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class DecorateJianLiCommentsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public    String GongZhangID;
    public    String Count;
    public    String Count1;//满意
    public    String Count2;//一般
    public    String Count3;//不满意
    public    String Count4;

	@Override
	public String toString() {
		// Prints all six fields; a null field shows as "null".
		return "DecorateJianLiCommentsBean [GongZhangID=" + GongZhangID
				+ ", Count=" + Count + ", Count1=" + Count1 + ", Count2="
				+ Count2 + ", Count3=" + Count3 + ", Count4=" + Count4 + "]";
	}
}

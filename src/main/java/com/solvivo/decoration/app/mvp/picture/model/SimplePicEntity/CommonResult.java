/*
 * Generic result holder whose count, success, error, sort, timing and query values are all kept as
 * strings.
 */
package com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity;

import java.io.Serializable;

/**返回实体类**/
public class CommonResult implements Serializable{
	private static final long serialVersionUID = 1L;

	public String count;
	public String issuccess;
	public String errormessage;
	public String trainserrmsgandroidios;
	/**
	 * Count and count are separate fields that differ only by case; toString reads only the
	 * lowercase count.
	 */
	public String Count;
	public String sort;
	public String timeUsed;
	public String query;

	@Override
	public String toString() {
		return "Result[Count=+" + count + ",IsSuccess=" + issuccess + ",sort="
				+ sort + ",timeUsed=" + timeUsed + ",query=" + query + ",ErrorMessage="
				+ errormessage+"TrainsErrMsgAndroidIOS="+trainserrmsgandroidios+"]";
	}
}

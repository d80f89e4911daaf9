/*
 * Holds the server's reply to a like or favourite action: the resulting count, a success flag, a
 * message and an error code, each kept as a string.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

/**
 * 收藏 赞 的结果
 */
public class AddFaveSpecialResult implements Serializable {

	private static final long serialVersionUID = 1L;
	public String count;//被赞或被收藏的数量
	public String IsSuccess;
	public String Message;//错误信息，可直接展示
	public String trainserrmsgandroidios;//错误码

	@Override
	public String toString() {
		return "Result[Count=+"+count+",IsSuccess="+IsSuccess+",ErrorMessage="+Message
				+"TrainsErrMsgAndroidIOS="+trainserrmsgandroidios+"]";
	}
}

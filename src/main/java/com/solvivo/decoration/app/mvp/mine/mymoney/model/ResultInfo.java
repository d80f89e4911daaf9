/*
 * Serializable header that UserVerifyInfoQuery fills from the "Result" element.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import java.io.Serializable;

public class ResultInfo  implements Serializable {

	private static final long serialVersionUID = 1L;

	public String Message;
	/**服务器时间*/
	public String ServerTime;
}

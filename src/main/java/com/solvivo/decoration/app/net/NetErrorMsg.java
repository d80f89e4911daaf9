/*
 * A serializable holder for one error-message string, whose toString prints it in bracket form.
 */
package com.solvivo.decoration.app.net;

import java.io.Serializable;

public class NetErrorMsg implements Serializable {
	
	 @Override
	public String toString() {
		return "NetErrorMsg [TrainsErrMsgAndroidIOS=" + TrainsErrMsgAndroidIOS + "]";
	}
		
	public String TrainsErrMsgAndroidIOS;

}

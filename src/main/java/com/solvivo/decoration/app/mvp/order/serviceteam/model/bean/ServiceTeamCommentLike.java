/*
 * Result of liking a comment, held as three public strings: issuccess, errormessage and the
 * capitalised TrainsErrMsgAndroidIOS. toString prints them together.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

public class ServiceTeamCommentLike implements Serializable{
		private static final long serialVersionUID = 1L;

		public String issuccess;
		public String errormessage;
		public String TrainsErrMsgAndroidIOS;
		
		@Override
		public String toString() {
			return "ServiceTeamCommentLike [issuccess=" + issuccess + ", errormessage=" + errormessage
					+ ", TrainsErrMsgAndroidIOS=" + TrainsErrMsgAndroidIOS + "]";
		}
}

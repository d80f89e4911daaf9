/*
 * Result of a like action, held as three public strings: issuccess, errormessage and
 * trainserrmsgandroidios. toString prints all three together.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

public class JiaJuDecrateCommpanyDetailsIsLike implements Serializable{
		private static final long serialVersionUID = 1L;

		public String issuccess;
		public String errormessage;
		public String trainserrmsgandroidios;
		
		@Override
		public String toString() {
			return "ServiceTeamCommentLike [issuccess=" + issuccess + ", ErrorMessage=" + errormessage
					+ ", trainserrmsgandroidios=" + trainserrmsgandroidios + "]";
		}
}

/*
 * Carries the result of an add request as two public strings, a success flag and an error message,
 * with no logic.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

public class CommentEvaluationADDEntity implements Serializable{
	
		private static final long serialVersionUID = 1L;
		
		public String issuccess;
		public String errormessage;
}

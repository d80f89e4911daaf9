/*
 * Serializable result holding a result code, a message and a count, all strings.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.io.Serializable;

public class MyKnowledgeEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String result_code;
	public String message;
	public String count;

}

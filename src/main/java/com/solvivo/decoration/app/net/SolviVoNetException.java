/*
 * Unchecked exception for network failures, with the four usual RuntimeException constructors for
 * message and cause.
 */
package com.solvivo.decoration.app.net;

/***
 * 功能：网络相关的异常对象
 * 
 */
public class SolviVoNetException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SolviVoNetException() {
		super();
	}

	public SolviVoNetException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SolviVoNetException(String detailMessage) {
		super(detailMessage);
	}

	public SolviVoNetException(Throwable throwable) {
		super(throwable);
	}
}

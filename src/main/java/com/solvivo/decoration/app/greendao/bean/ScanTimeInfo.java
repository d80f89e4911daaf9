/*
 * Serializable Start/End string pair with an optional Long id, reachable through public fields or
 * accessors; toString omits id.
 */
package com.solvivo.decoration.app.greendao.bean;

import java.io.Serializable;

public class ScanTimeInfo implements Serializable{
	private Long id;
	public String Start;
	public String End;
	/**
	 * All three arguments are stored as given, and the no-argument form leaves them null.
	 */
	public ScanTimeInfo(Long id,String Start,String End) {
		this.id=id;
		this.Start=Start;
		this.End=End;
	}
	public ScanTimeInfo() {
	}
	@Override
	public String toString() {
		return "ScanTimeInfo [Start=" + Start + ", End=" + End + "]";
	}
	public String getEnd() {
		return End;
	}
	public void setEnd(String end) {
		End = end;
	}
	public String getStart() {
		return Start;
	}
	public void setStart(String start) {
		Start = start;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	private static final long serialVersionUID = 1L;

}

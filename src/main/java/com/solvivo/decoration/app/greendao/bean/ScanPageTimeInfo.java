/*
 * A serializable record of one page view: a page id plus start and end times held as strings, with
 * a nullable Long id. CommonDaoHelper.stop builds one with a null id and inserts it, and
 * getSpecifyTimeData filters rows by ST, comparing the text.
 */
package com.solvivo.decoration.app.greendao.bean;

import java.io.Serializable;

/** 一次页面浏览：页面 PageID，开始 ST、结束 ET */
public class ScanPageTimeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	public String PageID;
	public String ST;
	public String ET;

	public ScanPageTimeInfo(Long id, String PageID, String ST, String ET) {
		this.id = id;
		this.PageID = PageID;
		this.ST = ST;
		this.ET = ET;
	}

	public ScanPageTimeInfo() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPageID() {
		return PageID;
	}

	public void setPageID(String pageID) {
		PageID = pageID;
	}

	public String getST() {
		return ST;
	}

	public void setST(String ST) {
		this.ST = ST;
	}

	public String getET() {
		return ET;
	}

	public void setET(String ET) {
		this.ET = ET;
	}

	@Override
	public String toString() {
		// The id is left out of the text.
		return "ScanPageTimeInfo [PageID=" + PageID + ", ST=" + ST + ", ET=" + ET + "]";
	}
}

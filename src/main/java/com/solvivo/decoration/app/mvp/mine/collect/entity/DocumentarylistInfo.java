/*
 * Bean-style response wrapper holding a status, a message, a record count and a list of entries,
 * all private behind getters and setters. Unlike the public-field classes beside it, the status
 * and count are ints, so a mapper filling it has to go through the setters or reflection and must
 * supply numbers for those two. The nested entry type holds the per-item text fields.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.util.List;

public class DocumentarylistInfo {

	/**
	 * issuccess : 0 errormessage : 没有相关记录 recordcount : 0 documentarylist : []
	 */

	private int issuccess;
	private String errormessage;
	/**
	 * Stored exactly as set and never derived from the list, so it can disagree with the list
	 * size, for example 0 while the list is still null.
	 */
	private int recordcount;
	/**
	 * Null until setDocumentarylist is called; the sample reply shows an empty array when there
	 * are no records, so readers should handle both null and an empty list.
	 */
	private List<DocumentarylistBean> documentarylist;

	public int getIssuccess() {
		return issuccess;
	}

	public void setIssuccess(int issuccess) {
		this.issuccess = issuccess;
	}

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}

	public int getRecordcount() {
		return recordcount;
	}

	public void setRecordcount(int recordcount) {
		this.recordcount = recordcount;
	}

	/**
	 * Hands back the stored list reference itself, so changes the caller makes to it are seen
	 * through this object as well.
	 */
	public List<DocumentarylistBean> getDocumentarylist() {
		return documentarylist;
	}

	public void setDocumentarylist(List<DocumentarylistBean> documentarylist) {
		this.documentarylist = documentarylist;
	}

	/**
	 * Static nested so entries can be built without an outer instance; every field is a string,
	 * counts and times included, so callers must parse them before doing arithmetic or sorting.
	 */
	public static class DocumentarylistBean {
		private String id;
		private String titile;
		private String headimg;
		private String pageiewcount;
		private String collectcount;
		private String lastmodifytime;
		private String lastmodifynodeid;
		private String lastmodifynodename;
		private String ownersoufunid;
		private String ownerlogo;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitile() {
			return titile;
		}

		public void setTitile(String titile) {
			this.titile = titile;
		}

		public String getHeadimg() {
			return headimg;
		}

		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}

		public String getOwnersoufunid() {
			return ownersoufunid;
		}

		public void setOwnersoufunid(String ownersoufunid) {
			this.ownersoufunid = ownersoufunid;
		}

		public String getOwnerlogo() {
			return ownerlogo;
		}

		public void setOwnerlogo(String ownerlogo) {
			this.ownerlogo = ownerlogo;
		}

		public String getPageiewcount() {
			return pageiewcount;
		}

		public void setPageiewcount(String pageiewcount) {
			this.pageiewcount = pageiewcount;
		}

		public String getCollectcount() {
			return collectcount;
		}

		public void setCollectcount(String collectcount) {
			this.collectcount = collectcount;
		}

		public String getLastmodifytime() {
			return lastmodifytime;
		}

		public void setLastmodifytime(String lastmodifytime) {
			this.lastmodifytime = lastmodifytime;
		}

		public String getLastmodifynodeid() {
			return lastmodifynodeid;
		}

		public void setLastmodifynodeid(String lastmodifynodeid) {
			this.lastmodifynodeid = lastmodifynodeid;
		}

		public String getLastmodifynodename() {
			return lastmodifynodename;
		}

		public void setLastmodifynodename(String lastmodifynodename) {
			this.lastmodifynodename = lastmodifynodename;
		}
	}
}

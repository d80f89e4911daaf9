/*
 * Holds one album summary: the album and owner ids and names, picture, comment and favourite
 * counts, order id, cover picture and style name, all as strings.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class JiaJuAlbum implements Serializable {

	private static final long serialVersionUID = -9047875253590160860L;
	public String specialid;
	public String specialname;
	public String soufunid;
	public String soufunname;
	public String picnum;
	public String commentnum;
	public String favCount;
	public String orderid;
	public String picurl;
	/**
	 * Picurl and picurl are separate fields because Java names are case-sensitive; toString prints
	 * only picurl.
	 */
	public String Picurl;
	public String count;
	public String StyleName;

	@Override
	public String toString() {
		return "JiaJuAlbum [specialid=" + specialid + ", specialname=" + specialname + ", soufunid=" + soufunid
				+ ", soufunname=" + soufunname + ", picnum=" + picnum + ", commentnum=" + commentnum + ", orderid="
				+ orderid + ", picurl=" + picurl + ",favCount="+favCount+"]";
	}
}

/*
 * Holds an album's detail header. It has the id, name, description and creation data, the owner's
 * ids, name, logo and job, the favourite state and counts, and a share link, all as strings.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class JiaJuAlbumDetailBean implements Serializable {

	private static final long serialVersionUID = -5533629343283411449L;
	public String SpecialID;
	public String SpecialName;
	public String soufunid;
	public String solvivoName;
	public String Description;
	public String RecommendDes;
	public String Logo;
	public String CreateTime;
	public String CreateType;
	/**
	 * Both soufunid and SolvivoID exist, because field names are case-sensitive and each maps to
	 * its own tag.
	 */
	public String SolvivoID;
	public String IsPrise;
	public String PriseNum;
	public String sharelinks;
	public String Job;
	public String RecommendUser;
	public String FavCount;//赞的次数
	/**
	 * This is a letter, not a boolean, so Boolean.parseBoolean would return false for "T".
	 */
	public String IsFavarite;//T:被收藏过,F:未被收藏过

	/**
	 * Prints every field with its name, in declaration order.
	 */
	@Override
	public String toString() {
		return "JiaJuAlbumDetailBean{" +
				"SpecialID='" + SpecialID + '\'' +
				", SpecialName='" + SpecialName + '\'' +
				", soufunid='" + soufunid + '\'' +
				", solvivoName='" + solvivoName + '\'' +
				", Description='" + Description + '\'' +
				", RecommendDes='" + RecommendDes + '\'' +
				", Logo='" + Logo + '\'' +
				", CreateTime='" + CreateTime + '\'' +
				", CreateType='" + CreateType + '\'' +
				", SolvivoID='" + SolvivoID + '\'' +
				", IsPrise='" + IsPrise + '\'' +
				", PriseNum='" + PriseNum + '\'' +
				", sharelinks='" + sharelinks + '\'' +
				", Job='" + Job + '\'' +
				", RecommendUser='" + RecommendUser + '\'' +
				", FavCount='" + FavCount + '\'' +
				", IsFavarite='" + IsFavarite + '\'' +
				'}';
	}
}

/*
 * Serializable record of one collected company with logo, name, creation time, city, id and link,
 * all strings; toString prints every field. No serialVersionUID is declared, so Java derives one
 * from the class shape, and that value changes when fields change.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.io.Serializable;

public class CollectionCompanyInfo implements Serializable {

	public String companylogo;
	public String companyname;
	public String createtime;
	public String cityname;
	public String companyid;// 收藏公司ID
	public String companyurl;

	@Override
	public String toString() {
		return "CollectionCompanyInfo[companylogo=" + companylogo
				+ ", companyname=" + companyname + ", createtime=" + createtime
				+ ", cityname=" + cityname + ", companyid=" + companyid
				+ ", companyurl=" + companyurl + "]";
	}

}

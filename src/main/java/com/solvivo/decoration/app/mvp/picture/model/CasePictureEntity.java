/*
 * Holds one entry of the case list, read from "Case" tags by BeautyMapCaseModelImpl.CaseList. It
 * carries the case id and title plus the display texts noted on each field.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class CasePictureEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String CaseId;
	public String CaseTitle;
	public String CasePicUrl;//图片
	public String CaseRoomName;//房型
	public String CaseStyleName;//风格
	public String RealEstate;//小区名
	public String Price;//预算
	public String Area;//面积

}

/*
 * Serializable designer case entry holding a picture URL, case name and ID, room type and style
 * name, all as plain strings with no behavior.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.model;

import java.io.Serializable;

/**
 * 设计师案例查询返回结果
 */
public class JiaJuDesignerCase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 图片url
	 */
	public String PicUrl; 
	
	/**
	 * 案例名称
	 */
	public String CaseName;
	
	/**
	 * 案例id
	 */
	public String CaseID;
	
	/**
	 * 案例房型
	 */
	public String CaseRoomName;
	
	/**
	 * 案例风格
	 */
	public String CaseStyleName;
	
}

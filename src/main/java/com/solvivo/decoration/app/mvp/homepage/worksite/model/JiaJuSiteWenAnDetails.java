/*
 * Serializable text block with a title, two hint icon values and body content, all strings with no
 * logic.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.model;

import java.io.Serializable;

public class JiaJuSiteWenAnDetails implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String title;// 标题
	public String icon1;// 提示图标1
	public String icon2;// 提示图标2
	public String content;// 具体内容
	
	
	
	
}

/*
 * Holds one album comment: the commenter's logo, name, id and star rating, the text and time, the
 * album id and the comment count.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class JiaJuAlbumCommentBean implements Serializable {
	private static final long serialVersionUID = 1379690557003203532L;
	public String Logo;
	public String PicUrl;
	public String UserName;
	public String SolvivoID;
	public String PjStar;
	public String SpecialID;
	public String CContent;
	public String CreateTime;
	public String Count;//评论数
}

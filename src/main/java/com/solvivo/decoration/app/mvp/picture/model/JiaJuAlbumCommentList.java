/*
 * Holds one comment entry with the same commenter fields as JiaJuAlbumCommentBean, but without the
 * album id or the count.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class JiaJuAlbumCommentList implements Serializable {

	private static final long serialVersionUID = 1L;
	public String Logo;
	public String PicUrl;
	public String UserName;
	public String SolvivoID;
	public String PjStar;
	public String CContent;
	public String CreateTime;
}

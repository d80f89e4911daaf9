/*
 * Holds one commenter entry in an album's detail list: logo, picture, name, id, comment text and
 * time.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class JiaJuAlbumDetailListThree implements Serializable {

	private static final long serialVersionUID = 4624386679799464893L;
	public String Logo;
	public String PicUrl;
	public String UserName;
	public String SolvivoID;
	public String CContent;
	public String CreateTime;

}

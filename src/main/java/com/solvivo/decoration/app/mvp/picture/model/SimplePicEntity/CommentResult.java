/*
 * Three string fields from a comment reply: issuccess, returntype and errormessage, with no other
 * logic.
 */
package com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity;

import java.io.Serializable;

/**
 * 图库发表评论的集成类
 * 
 *
 */
public class CommentResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String issuccess, returntype, errormessage;

}

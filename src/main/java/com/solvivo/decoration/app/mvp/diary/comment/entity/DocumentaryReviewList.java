package com.solvivo.decoration.app.mvp.diary.comment.entity;

import java.io.Serializable;

/**
 * Only carries the user's solvivo id and identity name and type. It is Serializable so it can
 * travel in an Intent.
 */
public  class DocumentaryReviewList implements Serializable {
	public  String usersoufunid;
	public  String useridentityname;
	public  String useridentitytype;
}

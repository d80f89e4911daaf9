/*
 * Entry with title, imageUrl and wapUrl. The no-arg constructor leaves title and imageUrl as ""
 * and wapUrl as null; the three-arg constructor stores exactly what it is given.
 */
package com.solvivo.decoration.app.other.im.entity;

public class DecorationSecretaryContentItemEntity {

	public String title = "";
	public String imageUrl = "";
	public String wapUrl;

	public DecorationSecretaryContentItemEntity() {
		super();
	}

	public DecorationSecretaryContentItemEntity(String title, String imageUrl, String wapUrl) {
		super();
		this.title = title;
		this.imageUrl = imageUrl;
		this.wapUrl = wapUrl;
	}

}

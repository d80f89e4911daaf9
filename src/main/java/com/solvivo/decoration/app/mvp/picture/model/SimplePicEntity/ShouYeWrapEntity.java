/*
 * Plain holder of a name, a pic value and a zxurl value; toString prints all three.
 */
package com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity;

public class ShouYeWrapEntity {
	private static final long serialVersionUID = 1L;
	public String name;
	public String pic ;
	public String zxurl;
	

	@Override
	public String toString() {
		return "ShouYeWrapEntity [name=" + name + ", pic=" + pic + ", zxurl="
				+ zxurl + "]";
	}
}

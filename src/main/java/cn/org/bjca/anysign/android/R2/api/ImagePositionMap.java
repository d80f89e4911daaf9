/*
 * Pairs a label and an index, both annotated Sensitive, and is built only through a private
 * constructor that takes a SignImagePosition and a name.
 */
package cn.org.bjca.anysign.android.R2.api;

import app.annotation.field.marker.Sensitive;

public final class ImagePositionMap {

	@Sensitive
	private String	label;
	@Sensitive
	private int		index;

	private ImagePositionMap(SignImagePosition pos, String name) {
		switch (pos) {
			case above_sign_img:
				break;
			case below_sign_img:
				break;
			case to_right_of_sign_img:
				break;
		}
	}
}

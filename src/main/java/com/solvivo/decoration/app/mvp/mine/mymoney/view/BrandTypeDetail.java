/*
 * Serializable holder for a single brandtype string, whose toString renders as BrandTypeDetail
 * [brandtype=...].
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.view;

import java.io.Serializable;

public class BrandTypeDetail implements Serializable {
	public String brandtype;

	@Override
	public String toString() {
		return "BrandTypeDetail [brandtype=" + brandtype + "]";
	}


}

/*
 * Holds only the issuccess and errormessage status strings of a company response, matching the
 * JSON sample in the block comment below.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import java.io.Serializable;

/*
 *
	"issuccess": "1",
	"errormessage": ""
 *
 * */

public class GetUserCompanyRoot implements Serializable {
	public String issuccess;
	public String errormessage;

	@Override
	public String toString() {
		return "GetUserCompanyRoot{" +
				"issuccess='" + issuccess + '\'' +
				", errormessage='" + errormessage + '\'' +
				'}';
	}
}

/*
 * Describes where one signature goes in a contract PDF: a keyword to locate, an alignment, an
 * offset such as "125,-125", and a page number, all kept as strings.
 */
package com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo;

import java.io.Serializable;

public class Signaturelist implements Serializable {
    public String type;
    public String keyword;
    public String alignmethod;
    public String offset;
    public String pagenum;
	@Override
	public String toString() {
		return "Signaturelist [type=" + type + ", keyword=" + keyword
				+ ", alignmethod=" + alignmethod + ", offset=" + offset
				+ ", pagenum=" + pagenum + "]";
	}
    
    
}

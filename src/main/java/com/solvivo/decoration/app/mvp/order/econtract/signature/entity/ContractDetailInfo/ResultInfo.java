/*
 * Holds a bare result code and message pair from a response, printable through toString.
 */
package com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo;

public class ResultInfo {
    public String result;
    public String message;
	@Override
	public String toString() {
		return "ResultInfo [result=" + result + ", message=" + message + "]";
	}    
    
}

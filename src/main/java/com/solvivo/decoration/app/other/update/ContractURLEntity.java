/*
 * Plain holder of four public string fields, with no behavior.
 */
package com.solvivo.decoration.app.other.update;

public class ContractURLEntity {
	public String result;
	public String downloadurl;
	public String PDFOrImageStream;
	public String message;
	
}

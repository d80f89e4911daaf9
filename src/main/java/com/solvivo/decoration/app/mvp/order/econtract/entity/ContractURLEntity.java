package com.solvivo.decoration.app.mvp.order.econtract.entity;

/**
 * 地址实体类
 *
 */
public class ContractURLEntity {
	/**
	 * 文件下载地址
	 */
	public String	 downloadurl;
	
	/**
	 * 文档流,PDF文档
	 */
	public String	 PDFOrImageStream;
	
	/**
	 * 文档下载结果：true或者false
	 */
	public String	 result;
	
	/**
	 * 文档下载结果描述
	 */
	public String	 message;
	
}

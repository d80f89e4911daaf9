package com.solvivo.decoration.app.mvp.order.econtract.entity;

/**
 * 合同条目实体类
 *
 */
public class ContractItemEntity {
	/**
	 * 合同地址
	 */
	public String	 contracturl;
	/**
	 * 合同名称
	 */
	public String	 contractname;
	
	/**
	 * 合同类型
	 */
	public String	 contracttype;
	
	/**
	 * 认证文件
	 */
	public String path;
	
	/**
	 * 认证图片
	 */
	public String   proofpic;
	
	/**
	 * 借款id
	 */
	public String   loanid;
	/**
	 * 签约状态
	 */
	public String   signstateid;
	/**
	 * 签约状态描述
	 */
	public String   signstatename;
	
	/**
	 * 合同Id
	 */
	public String   contractid;
	/**
	 * 认证状态
	 */
	public String proofstateid;
	
	/**
	 * 订单类型
	 */
	public String ordertype;
	
	/**
	 * 认证状态描述
	 */
	public String proofstatename;
	
	/**
	 * 合同日期
	 */
	public String signdate;
	
	/**
	 * 签约类型
	 */
	public String signtype;
	/**
	 * 用户ID
	 */
	public String userid;
}

package com.solvivo.decoration.app.mvp.order.econtract.entity;

/**
 * 电子合同信息实体类
 *
 */
public class EContractEntity {
	
	/**
	 * 是否成功：true/false
	 */
	public String	 issuccess;
	
	/**
	 * 错误描述
	 */
	public String	 errormessage;
	
	/**
	 * 图片url地址
	 */
	public String	 proofchainpic;
	
	/**
	 * 认证文件状态
	 */
	public String	 proofchainstatus;

	/**
	 * 订单总额
	 */
	public String	 orderamount;

	/**
	 * 开工日期
	 */
	public String	 kaigongdate;

	/**
	 * 竣工日期
	 */
	public String	 jungongdate;

	/**
	 * 授信额度
	 */
	public String	 creditamount;

}

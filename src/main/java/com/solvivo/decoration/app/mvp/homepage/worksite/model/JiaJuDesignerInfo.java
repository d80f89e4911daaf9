/*
 * Serializable designer profile filled field by field with strings: avatar, name, level, stars and
 * comment count, contact numbers, experience, style, works, price, company and address, online
 * flag, scores, reservation count, city, followed state and payment flag. Flag fields such as
 * isonline (1 means online) and IsPay (1 or 0) are stored as text, not numbers, so readers must
 * match the exact string. The only method is toString.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.model;

import java.io.Serializable;

/**
 * 设计师详细信息
 */
public class JiaJuDesignerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 会员头像
	 */
	public String memlogo; 
	
	/**
	 * 会员昵称
	 */
	public String desigername;
	
	/**
	 * 会员等级
	 */
	public String levelname; 
	
	/**
	 * 星级
	 */
	public String starnum; 
	
	/**
	 * 点评条数
	 */
	public String commentnum;
	
	/**
	 * 手机号
	 */
	public String mobile;
	
	/**
	 * 从业年限 
	 */
	public String desigexperience;

	/**
	 * 形象 1代表男，2代表女，3不限
	 */
	public String servicetypename;
	
	/**风格，家装风格，可任意多选*/
	public String style;
	
	/**代表作品，服务案例名称，多个以、隔开*/
	public String repworks;
	
	/**
	 * 个性签名
	 */
	public String area;
	
	/**
	 * 价格
	 */
	public String price;
	
	/**
	 * 用户id
	 */
	public String soufunid;
	
	/**
	 * 用户名称
	 */
	public String soufunname;
	
	/**
	 *  座机
	 */
	public String exttel;
	
	/**
	 * 公司名称
	 */
	public String companyname;
	
	/**
	 * 公司地址
	 */
	public String address;
	
	/**
	 * 用户是否开通在线服务，如果为1表示上线，其他则不开通
	 */
	public String isonline;
	
	/**
	 * 综合评分
	 */
	public String pjscore;
	
	/**
	 * 基本风格
	 */
	public String MeiGanStar;
	
	/**
	 * 实用风格
	 */
	public String ShiYongStar;
	
	/**
	 * 售后风格
	 */
	public String ShouXinStar;
	
	/**
	 * 服务风格
	 */
	public String FuWuStar;
	
	/**
	 * 口碑
	 */
	public String Koubei;
	
	/**
	 * 被预约数
	 */
	public String ReserveCount;
	
	/**
	 * 城市名字
	 */
	public String cityname;
	
	/**
	 * 是否被关注
	 */
	public String Isbeiguanzhu;
	
	/**
	 * 是否发过红包（1发过，0没发过）
	 */
	public String IsPay;
	
	@Override
	public String toString() {
		// Builds a single-line dump of most fields; MeiGanStar, ShiYongStar, ShouXinStar,
		// FuWuStar, Koubei and IsPay are not included, so they never appear in this output.
		return "JiaJuDesignerInfo [memlogo=" + memlogo + ", desigername="
				+ desigername + ", levelname=" + levelname + ", starnum="
				+ starnum + ", commentnum=" + commentnum + ", mobile="
				+ mobile + ", soufunid=" + soufunid + ", soufunname="
				+ soufunname + ", exttel=" + exttel + ", pjscore=" + pjscore
				+ ", desigexperience=" + desigexperience + ", servicetypename="
				+ servicetypename + ", style=" + style + ", repworks="
				+ repworks + ", area=" + area + ", price=" + price
				+ ", companyname=" + companyname + ", address=" + address
				+ ", isonline=" + isonline + ", ReserveCount=" + ReserveCount
				+ ", cityname=" + cityname + ", Isbeiguanzhu=" + Isbeiguanzhu
				+ "]";
	}
	
	
}

package com.solvivo.decoration.app.mvp.homepage.worksite.model;

import java.io.Serializable;

/**
 * 工长案例
 */
public class JiaJuForemanCase implements Serializable {
	/**
	 * Every field is a string as returned by the server; numeric values need parsing.
	 */
	private static final long serialVersionUID = 1L;
	public String PicUrl; // 工地图片url
	public String ID;//服务地址ID 
	public String firstYuYueBuildID;// 被首先预约的工地id
	public String firstYuYueName;// 首先预约的工地名称
	public String firstYuYuePhone;// 首先预约的工地电话
	public String CaseRoomName;// 工地描述，具体几室几厅
	public String stage;// 阶段id
	public String Price;// 工地建筑面积
	public String X;// 经度
	public String Y;// 纬度
	public String createtime;//创建日期
	public String yuYueNum;//预约次数
	public String Realestatename;
	public String stageStartTime;//阶段开始时间
	public String stageEndTime;//阶段结束时间
	public String userModifiedTime;//用户修改时间
	/**
	 * Value is a string code, so compare it as text.
	 */
	public String decorationtype;//1 半包、2 全包  
	public String estateinfo;//几房几厅几卫+面积平米
	public String StageName;
	public String bulidType;
	
	
}

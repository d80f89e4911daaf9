/*
 * Serializable row of a worksite or case list search: total count, coordinates, region, type
 * flags, estate and case identifiers, floor-plan and picture URLs, stage name and ID, price, and
 * distance. All values are public strings with no parsing or checks, so callers convert numbers
 * themselves.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.model;

import java.io.Serializable;

/**
 * 工地-列表查询
 */
public class WorksiteListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String count;//总结果
	public String X;// 经度
	public String Y;// 纬度
	public String RegionName;//地区
	public String sitetype;//工地 - 0，案例 - 1
	public String CaseID;//案例ID
	public String datatype;
	public String EstateID;//小区ID
	public String FloorPlanUrl;// 地址url
	public String PicUrl;// 地址url
	public String RealEstate;//小区名称
	public String CaseRoomName;//案例名称
	public String shigongstagename;//工地施工节点
	public String stage;//工地施工节点ID
	public String Price;
	/**
	 * Kept as a raw string of meters; this class does no km formatting, so its reader must turn a
	 * value like 2300 into 2.3 km.
	 */
	public String distance;//距离 单位为M 如小于1000M显示 xxxxx米内 大于1000M显示 X km
	@Override
	public String toString() {
		return "WorksiteListInfo [count=" + count + ", X=" + X + ", Y=" + Y
				+ ", District=" + RegionName + ", sitetype=" + sitetype
				+ ", CaseID=" + CaseID + ", datatype=" + datatype
				+ ", EstateID=" + EstateID + ", PicUrl=" + FloorPlanUrl+ ", RealEstate="
				+ RealEstate + ", CaseRoomName=" + CaseRoomName
				+ ", shigongstagename=" + shigongstagename + ", stage=" + stage
				+ ", Price=" + Price + ", distance=" + distance + "]";
	}
	
	
	
	
}

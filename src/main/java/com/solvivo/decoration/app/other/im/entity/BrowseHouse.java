package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/**
 * Snapshot of a viewed listing kept locally; every value is stored as a string, including prices,
 * flags and coordinates.
 */
public class BrowseHouse implements Serializable {
	private static final long serialVersionUID = 1L;
	public String _id;
	public String checked;
	public String houseid;
	public String chinesename;// 楼盘中文名称
	public String projname;// 楼盘名称
	public String title;// 楼盘名称
	public String housetitle;
	public String address;// 地址
	public String price_unit;// 元/㎡或元/套
	public String price;// 均价
	public String area;
	public String projcode;// 楼盘id
	public String privilege;// 0没有特权，1有特权
	public String propertysubtype;
	public String saling;// 0没开盘，1在售，2清盘
	public String propertygrade;
	public String houseage;
	public String signcity;
	/**
	 * / 楼盘类型，11住宅，12写字楼，13商铺，14旅游地产，15别墅，例如：高级
	 */
	public String esfSubType;
	public String boardcontent;
	/**
	 * 是否支持分期 000支持分期;111不支持分期;222一次性
	 */
	public String pricetype;
	public String registdate;
	public String hall;
	public String room;
	public String comarea;
	public String district;
	public String buildarea;// 建面
	public String allacreage;// 总占地
	public String face;// 朝向
	public String newroom;

	/** 有独立产权、二手产权、小产权 */
	public String floortype;
	public String fitment;// 装修
	public String forward;// 朝向
	public String floor;// 所在楼层
	public String totalfloor;// 总楼层
	public String buildclass;// 建筑类别
	public String roomsets;// 室厅数

	public String contractperson;// 联系人
	public String tags;// 标签用，隔开
	public String x;
	public String y;
	public String coordx;
	public String coordy;
	public String linkurl;
	/**
	 * zf出租，esf出售
	 */
	public String type;
	/**
	 * The flag, type and housetype fields each use their own codes, as given in their comments, so
	 * check which field a code belongs to before comparing.
	 */
	public String myselectid;
	public String popout;// 是否弹出 1表示弹出
	public String time;// 时间戳
	public String createtime;// YYYY-MM的格式
	/**
	 * 判断房源是否是虚假房源
	 */
	public String isrealhouse;
	/*
	 * 本地保存房源用 0代表二手房 1代表租房
	 */
	public String flag;
	/*
	 * 经纪人
	 */
	public String isagent;
	/**
	 * 求租客房 60是客房 70求租
	 */
	public String housetype;
	public String imgurl;
	/**
	 * 是否在线
	 */
	public String isOnLine;
	/**
	 * 客户电话
	 */
	public String usertel;
	/**
	 * 租赁用 价格
	 */
	public String zfprice;
	/**
	 * 价格类型 月租，季租等
	 */
	public String zftype;
	public String posttime;
	/**
	 * 用于详情页面交互 已挂牌房源的推广信息条数
	 */
	public String zfnum;
	public String esfnum;
	public String videocount;
	public String pushinto;
	public String gender;// 求租用性别
	public String propertyType;// 房屋类型，商品房，二手房
	/*
	 * 用于房源上的用户名称
	 */
	public String name;
	/**
	 * 用于地图图标的人的类型
	 */
	public String username;
	/**
	 * 业主筛选
	 */
	public String guapailiang;
	public String roomnum;

}

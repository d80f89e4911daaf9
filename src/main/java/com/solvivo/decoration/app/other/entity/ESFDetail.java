/*
 * Holds a second-hand house's detail as public String fields plus one list of DetailVideoEntity;
 * callers read and write fields directly and nothing is parsed or checked. Several values exist
 * under more than one name, such as HouseStructure and housestructure, propertysubType and
 * propertySubType, and shinimgs and shinimages. Each of these is a separate field, so a reader
 * must use the one its data source fills. The videoList getter and setter pass the same list
 * reference through, and every field is null until set.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 二手房详情
 */
public class ESFDetail implements Serializable {
 	private static final long serialVersionUID = 1L;

 	public String housedetail;
	/**
	 * HouseStructure here and housestructure further down are separate fields; filling one leaves
	 * the other null.
	 */
	public String HouseStructure;
	public String WorkshopArea;
	public String houseid;
	public String price; // 房出租的时候用的均价，出售的时候用的房屋总价
	public String unitprice; // 均价
	public String useacreage; // 使用面积
	/** 使用面积（单位：㎡） */
	public String allacreage;
	/** 类型（商业类型） */
	public String shoptype;
	public String address;
	public String floor; // "所在楼层"
	public String totalfloor;
	public String comarea; // "商圈"
	/**
	 * Flags such as isrealhouse, islookhouse and isSoufunbang are strings, so compare them with
	 * equals; == would compare references, not text.
	 */
	public String isrealhouse;// 是否是实勘房源
	public String islookhouse; // "是否预约看房1  0否"
	public String manageridofservice;// "客服id"
	public String managernameofservice;// "客服名字"
	public String serviceline;// "客服电话"
	public String servicename;// "客服姓名"

	public String room;// 房间信息1室1厅1卫
	public String roomsets;
	public String houseforsoufun;

	/**
	 * 400电话
	 * */
	public String lookhouse400;
	/**
	 * 售价区间
	 * */
	public String swatchprice;
	/**
	 * 付款方式
	 * */
	public String payinfo;
	/**
	 * 装修情况
	 * */
	public String fitment;
	/**
	 * 朝向
	 * */
	public String faceto;
	/**
	 * 用途:写字楼、住宅、独栋别墅
	 * */
	public String purpose;
	/**
	 * 经纪人链接
	 * */
	public String lookhtml;
	public String linkurl;
	public String managername;

	public String picturecount;// 图片数量
	/**
	 * shinimgs, hximgs and xqimgs each have a twin with an -images suffix; the pairs are
	 * independent and nothing copies one into the other.
	 */
	public String shinimgs;// 室内图片
	public String jtimgs;// 交通图
	public String wjimgs;// 外景
	public String njimgs;// 内景
	public String pmimgs;// 样板房
	public String hximgs;// 户型图片
	public String xqimgs;// 小区介绍
	public String shinimages;// 室内图片
	public String hximages;// 户型图片
	public String xqimages;// 小区介绍
	public String sevenPhoto;// 七维图
	public String titleimg;// 标题图片
	public String timediff;
	public String plotid;
	public String district;
	public String city;
	public String username;
	public String phone;

	/**
	 * 类型
	 * */
	public String businesstype;
	/** 服务范围 */
	public String area;

	public String posttime;
	public String agentUsername;
	public String agentcode;
	public String agentid;

	public String lookhousetimes;// 带看次数
	/**
	 * 注册日期
	 * */
	public String createtime;
	/**
	 * 属性
	 * */
	public String propertysubType;
	public String isSoufunbang;// 是否是搜房帮

	public String pricetype;// 是否是单价
	public String unitpricetype;// 单价类型
	public String sex;

	public String projname;
	/**
	 * 经纪人姓名
	 * */
	public String economicmanname;
	/**
	 * 经纪人相片
	 * */
	public String economicmancompic;
	/**
	 * 成交套数
	 * */
	public String dealcount;
	/**
	 * 建筑面积
	 * */
	public String spacearea;
	/**
	 * 有无车位
	 * */
	public String ParkingPlace;
	/**
	 * 车库
	 * */
	public String Garage;
	/**
	 * 支持的服务
	 * */
	public String baseservice;

	/** 1: 可预约看房 */
	public String isOnline;

	public String SalerID;
	public String status;
	/**
	 * Each item is a DetailVideoEntity; read it through that class's fallback getters, which
	 * choose among its duplicate fields.
	 */
	public ArrayList<DetailVideoEntity> videoList;

    /**
     * Returns the stored list itself, not a copy, and null until setVideoList is called.
     */
    public ArrayList<DetailVideoEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<DetailVideoEntity> videoList) {
        this.videoList = videoList;
    }
	public String housecharacteristics;
	public String projcode;

	public String wuyetype;
	public String wuyefei;


	public String havechecked;
	public String houseassess;

	public String SolvivoMark;
	public String baidu_coord_x;
	public String baidu_coord_y;
	public String buildclass;
	public String buildtype;
	public String builttime;
	public String comname;
	public String coordx;
	public String coordy;
	public String delegateid;
	public String evaluationcount;
	public String housefeature;
	public String housepicture;
	public String housestructure;
	public String housetitle;
	public String housetype;
	public String inserttime;
	public String insuranceStatus;
	public String isAuthenticHouse;
	/**
	 * When copying to or from CommonDetail, note that its counterpart is spelled issplit, all
	 * lower case.
	 */
	public String isSplit;
	public String linkman;
	public String lookhousehtml;
	public String managervisitcount;
	public String monthAdd;
	public String netsalerphone;
	public String netsalerphoto;
	public String photoUrl;
	/**
	 * Separate from propertysubType declared above; the two names differ only in the case of one
	 * letter.
	 */
	public String propertySubType;
	public String propertygrade;
	public String receptiontime;
	public String subwayInfo;
	public String tags;
	public String title;
	public String topimage;
	public String trafficInfo;
	public String usercode;
	public String videocount;
	public String yearAdd;

}

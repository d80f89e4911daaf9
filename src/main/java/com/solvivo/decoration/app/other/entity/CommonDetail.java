/*
 * Holds a house listing's detail as a flat serializable record: coordinates, prices, areas,
 * picture strings, contact fields and a list of DetailVideoEntity. Every field except videoList is
 * a public String that callers read and write directly, and nothing here parses, checks or fills
 * them. The getVideoList and setVideoList methods pass one shared list reference through. Any
 * field stays null when the source never set it, so readers must handle null on every field.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonDetail implements Serializable {
    private static final long serialVersionUID = 1L;


    public String isAuthenticHouse;
    /**
     * baidu_coord_x/baidu_coord_y and coordx/coordy are two separate coordinate pairs kept as
     * text; nothing here parses them to numbers or keeps one pair in step with the other.
     */
    public String baidu_coord_y;
    public String baidu_coord_x;
    public String insuranceStatus;
    public String buildclass;
    public String coordx;
    public String coordy;
    public String buildtype;
    public String isSoufunbang;
    public String wuyefei;
    public String wuyetype;
    public String projname;
    public String builttime;
    /**
     * monthAdd and yearAdd are strings, so any rent-increase arithmetic must parse them first and
     * handle null or non-numeric text.
     */
    public String monthAdd;  //每月租金递增的月数
    public String yearAdd;  //每年租金递增的率
    /**
     * payType and the lower-case paytype declared further down are distinct fields, since Java
     * names are case-sensitive; setting one leaves the other null.
     */
    public String payType;  //支付方式
    public ArrayList<DetailVideoEntity> videoList;

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object; it is
     * null until setVideoList runs.
     */
    public ArrayList<DetailVideoEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<DetailVideoEntity> videoList) {
        this.videoList = videoList;
    }

    // picture
    public String shinimgs;// 室内图片
    public String jtimgs;// 交通图
    public String wjimgs;// 外景
    public String njimgs;// 内景
    public String pmimgs;// 样板房
    public String hximgs;// 户型图片
    public String xqimgs;// 小区介绍
    public String sevenPhoto;// 七维图
    public String topimage;// 详情顶部头图
    public String timediff;
    public String plotid;
    public String comarea;
    public String username;
    public String phone;
    public String gender;
    public String houseid;
    public String projcode;
    public String posttime;
    public String agentUsername;
    /**
     * price, totalPrice, unitprice, dealprice and swatchprice are independent text fields; none is
     * computed from another here.
     */
    public String price;
    public String address;
    public String district;
    public String comname;
    public String title;
    public String city;
    public String tags;
    public String chinesename;// 小区名称
    public String videocount;

    public String HouseStructure; //户型
    public String Buildingshape; //建筑风格
    public String WorkshopArea; //车间面积
    public String dealprice; //成交价格
    public String islookhouse; //是否已看了房
    public String isOnline;
    public String pricetype;
    public String propertyCom; //物业公司
    public String entertime;
    public String buildacreage; //建筑面积
    public String useacreage; //使用面积
    public String rentType; //租金类型

    // 出租或出售
    public String rentintent;
    public String aimoperastion; // 交易意向
    public String lookhouse400;// 看房电话
    public String fitment;// 房屋装修
    public String agentphotourl; // 经纪人头像地址
    public String linkurl;// 链接 Url
    public String lookhtml;// 链接经纪人页面 URL
    public String purpose;// 房屋用途
    public String payinfo;
    public String minrentyear;
    public String issplit;

    /**
     * 支付方式
     */
    public String paytype;

// 类型（商业类型）
    public String shoptype;
    public String allacreage;

    public String swatchprice; // 见面价
    public String paydetail;
    /** 车位数量 */
    public String cwsl;
    /** 公摊物业费类型 */
    public String pumianjibietype;
   public String tjg;

    /** 间数 */
    public String subroom;

    public String agentcode;
    public String dxs;
    public String faceto;
    /**
     * floor and floorUP are stored separately and never combined or compared in this class.
     */
    public String floor;
    public String floorUP;
    public String housedetail;
    public String housetype;
    public String hymj;
    public String inserttime;
    public String iswuyefei;
    public String iszr;
    public String jzxs;
    public String lessor;
    public String managername;
    public String othersets;
    public String photoUrl;
    public String propertySubType;
    public String propertygrade;
    public String receptiontime;
    public String rentacreage;
    public String room;
    public String roomsets;
    public String shangyongtype;
    public String subwayInfo;
    public String totalPrice;
    public String trafficInfo;
    public String unitprice;
    public String unitpricetype;
    public String usertel;
    public String wuyecompany;
}

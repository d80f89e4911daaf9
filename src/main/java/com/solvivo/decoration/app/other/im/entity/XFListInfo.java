/*
 * Serializable listing record for one project that holds names, prices, contacts, flags, counts,
 * map points and signup data, with every instance field as a string. No field has a default value,
 * so each one is null until set. toString prints only a subset of the fields, so a value stored
 * only in a field it skips never appears in its output.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class XFListInfo implements Serializable {
	private static final long serialVersionUID = -1622819329437905316L;
	/**
	 * projname is not included in the toString output.
	 */
	public String projname;
	public String purpose;
	public String projfitment; // 装修信息
	public String projtype;

	public String tel400;

	/**
	 * tuangou_count, microblognum, img_count, news_count, bbs_count and the other counts are text;
	 * Integer.parseInt throws NumberFormatException on null or empty values, so check them before
	 * parsing.
	 */
	public String tuangou_count;// 团购数量
	public String microblognum;// 微博数量
	public String shoptype;

	public String pricerate; // 公摊比例(%)

	public String propertyType;

	public String dev_id;
	public String saling;
	public String domain;
	public String houseurl;

	public String video;
	public String isshow;
	public String title;
	public String esftitle;
	public String projMoveinDate_s;
	public String projPubTimeString;

	public String category;

	/**
	 * newcode and the later newCode differ only in case and are separate fields. Only newCode
	 * appears in toString, so a value set in newcode alone is not printed.
	 */
	public String newcode;

	public String address;
	public String tel;
	public String developer;

	public String detail;
	public String comarea;

	/**
	 * price_num, price_unit and price_type are three independent strings despite sharing a note,
	 * and price is a fourth, separate field; all four are printed.
	 */
	public String price_num;// 均价带符号文本
	public String price_unit;// 均价带符号文本
	public String price_type;// 均价带符号文本

	public String bbs;
	public String photo;
	public String news;

	public String district;// 楼盘区域

	public String city;
	public String housecity;

	public String video_id;// 视频ID
	public String blog;// 博客

	public String character; // 建筑类别
	public String roundstation;// 建面积(容积率)

	public String img_count;

	public String news_count;// 楼盘资讯数量

	public String price_date; // 均价备注信息

	public String price;

	public String sale_card;

	public String yhquan;
	public String solvivo_card;// 搜房卡
	public String appoint; // 预约

	public String bbs_count;

	/**
	 * ADurl and adurl differ only in case and hold different values, per their notes. toString
	 * prints neither of them, so check the fields directly.
	 */
	public String ADurl; // 楼盘详情广告图
	public String adurl; // 楼盘详情广告页url

	public String solvivo_card_client;
	public String startTime; // 开盘时间

	public String startTime_s;// 开盘时间简短
	public String isqudao; // 是否渠道合作
	public String guesslike; // 猜你喜欢
	public String area_buy;

	public String iskuang;
	/**
	 * The signup fields, together with signroomcount and enrollcount, are plain strings, and none
	 * of them appears in toString.
	 */
	public String signupactivitiedate; // 活动日期
	public String signuptype; // 类型
	public String signupcity; // 城市
	public String signupname;
	public String signuplineid;
	public String signuplinename;
	public String signroomcount;
	public String enrollcount;
	public String map_logo; // 图标logo
	public String purposeArea; // 比率
	public String taonum;// 淘几套数量
	public String dongid;// 团购活动ID
	public String lpcount; // 楼盘数
	public String flag;

	public String newCode; // 二维码扫描出来的楼盘
	public String miaoshaprice; // 秒杀
	public String qipaiprice;

	public String zhiding;

	public String istuijian;
	public String iszoom;

	public String isAD;
	public String isOnLine;
	public String isopen;
	public String iscomplex;
	public String complexpurpose; // 小区主力物业类型
	public String layout;
	public String score;
	public String status;
	public String picAddress;
	public String picurl;
	public String images;
	public String housetag;
	public String butieinfo;
	public String mobilepayment;
	public String CustomMade;

	/**
	 * zygwonline, zygwuserid and zygwusername are left out of toString.
	 */
	public String zygwonline;
	public String zygwuserid;
	public String zygwusername;
	/**
	 * x and y, mapx and mapy, and baidu_coord_x and baidu_coord_y are three separate pairs;
	 * toString prints only mapx and mapy.
	 */
	public String x;
	public String y;
	public String mapx;
	public String mapy;
	public String baidu_coord_x;
	public String baidu_coord_y;

	/**
	 * Fields appear in this method's own order rather than declaration order, starting with
	 * category and newCode, and roughly a third of the declared fields are left out.
	 */
	@Override
	public String toString() {
		return "XFListInfo [category=" + category + ", newCode=" + newCode
				+ ", domain=" + domain + ", houseurl=" + houseurl + ", video="
				+ video + ", isshow=" + isshow + ", title=" + title
				+ ", esftitle=" + esftitle + ", roundstation=" + roundstation
				+ ", address=" + address + ", tel=" + tel + ", developer="
				+ developer + ", detail=" + detail + ", comarea=" + comarea
				+ ", purpose=" + purpose + ", startTime=" + startTime
				+ ", picAddress=" + picAddress + ", price=" + price
				+ ", price_num=" + price_num + ", price_unit=" + price_unit
				+ ", price_type=" + price_type + ", bbs=" + bbs + ", photo="
				+ photo + ", news=" + news + ", saling=" + saling
				+ ", status=" + status + ", district=" + district
				+ ", video_id=" + video_id + ", dev_id=" + dev_id + ", city="
				+ city + ", blog=" + blog + ", solvivo_card=" + solvivo_card
				+ ", img_count=" + img_count + ", news_count=" + news_count
				+ ", price_date=" + price_date + ", character=" + character
				+ ", sale_card=" + sale_card + ", tuangou_count="
				+ tuangou_count + ", bbs_count=" + bbs_count
				+ ", projPubTimeString=" + projPubTimeString
				+ ", projMoveinDate_s=" + projMoveinDate_s + ", mapx=" + mapx
				+ ", mapy=" + mapy + ", startTime_s=" + startTime_s
				+ ", purposeArea=" + purposeArea + ", map_logo=" + map_logo
				+ ", area_buy=" + area_buy + ", tel400=" + tel400 + ", isAD="
				+ isAD + ", shoptype=" + shoptype + ", pricerate=" + pricerate
				+ ", score=" + score + ", microblognum=" + microblognum
				+ ", isopen=" + isopen + ", iscomplex=" + iscomplex
				+ ", complexpurpose=" + complexpurpose + ", projtype="
				+ projtype + ", propertyType=" + propertyType + ", layout="
				+ layout + ", projfitment=" + projfitment + ", appoint="
				+ appoint + ", dongid=" + dongid + ", taonum=" + taonum
				+ ", flag=" + flag + "]";
	}
}

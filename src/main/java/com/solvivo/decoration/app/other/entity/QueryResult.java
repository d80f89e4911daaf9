/*
 * Holds the envelope of a list reply: status strings such as result_code, message and ErrorCode,
 * an optional Advertisement, one typed list of T, and many counts and map values kept as raw text.
 * Only list is private; every other field is public and read directly. Counts such as total,
 * allcount, totalcount and TotalRecordCount are separate strings. Callers parse whichever one
 * their source fills and must handle null or non-numeric text.
 */
package com.solvivo.decoration.app.other.entity;

import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Advertisement;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryResult<T> implements Serializable {
	private static final long serialVersionUID = 350954527188831321L;
	public String result_code;
	public String message;
	public Advertisement advertisement;
	public String result;
	/**
	 * Private, unlike the other fields, so it is reached only through getList and setList; it is
	 * null until set.
	 */
	private ArrayList<T> list;

	public String args;
	public String code;
	// 爱租房字段
	public String return_result;
	public String description;
	/** 二手房跟新房 交易周期 */
	public String Num;
	public String allcount;

	public String total;
	public String count;
	public String type;
	/** 二手房带看（0 否 - 1 是） */
	public String IsTuanGou;
	/** 接口返回 数字 */
	public String ErrorCode;
	/** 交易周期--新房专用 */
	public String month_year;
	/** 近两年价格走势剧，放回价格数队列 */
	public String price_year;

	public String query;
	// -------------地图新加的字段
	public String maptype;
	public String centerX;
	public String centetY;
	public String mapzoom;
	public String realcount;
	public String itemcount;
	public String alltatal;
	public String keyX;
	public String keyY;
	public String rytype;

	/** 地铁信息 */
	public String trends;

	public String correctString;
	public String allResultNumdazhe;
	/**
	 * Returns the stored reference, which is null when no Advertisement was set.
	 */
	public Advertisement getAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(Advertisement advertisement) {
		this.advertisement = advertisement;
	}

    /**
     * Returns the stored list itself, not a copy, so callers that edit it change this result.
     */
    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
    public String timeused;
    public String sort;
	// newhome 大搜索
	/** allResultNum:该site下的房源信息数，返回了就整型；没有为空  */
	public String allResultNum;
	/** saleDatecount:本月累计成交套数     */
	public String saleDatecount;
	/** dazhecount:大宅合计      */
	public String dazheCount;
	public String isCorrentCity;
	/** landing存放的域名信息 */
	public String zixuncity;
	/**forum论坛数量  */
	public String forumCount;
	/**newstotal资讯的总集合  */
	public String newsTotal;
	public String dazheHeadPic;
	/** 信息条数 */
	public String infoCount;
	/** kpcount 代表是否存在开盘    */
	public String kpcount;
	/**  kaipanHeadPic  开盘接口的头图    */
	public String kaipanHeadPic;

	public String TotalRecordCount;
	public String benyueCount;
	public String evaluationagentcount;
	public String evaluationcount;
	public String evaluationusercount;
	public String resultcount;
	public String totalcount;
	public String tuangouCount;

}

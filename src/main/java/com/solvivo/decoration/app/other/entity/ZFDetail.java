/*
 * Holds one listing's detail as public fields: address and title, agent and contact numbers,
 * location and coordinates, size, price and payment terms, image fields and a video list, plus
 * groups of fields marked for home decoration, rental and floor-plan use. Every value except
 * videoList is a String, so callers must parse counts, prices and coordinates, and any field may
 * be null. It is Serializable with a fixed version number, so a whole instance can be passed
 * between components.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ZFDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	public String address;
	public String title;
	public String agentUsername;
	public String agentphotourl;
	public String agentcode;
	public String comname;
	public String rentintent;
	public String projcode;
	public String projname;
	public String purpose;
	public String rentinfo;
	public String receptiontime;
	public String baseservice;
	public String trafficInfo;
	public String subwayInfo;
	public String othersets;
	public String roomsets;
	public String gender;
	public String phone;
	public String telephone;
	public String usertel;
	public String houseid;
	public String delegateid;
	public String city;
	public String district;
	public String comarea;
	public String usercode;
	public String chinesename;
	public String username;
	public String area;
	public String housetitle;
	public String housetype;
	public String room;
	public String newroom;
	public String price;
	public String pricetype;
	public String housepicture;
	public String allacreage;
	public String useacreage;
	public String pumianjibietype;
	public String shangyongtype;
	public String fitment;
	public String floor;
	public String equitment;
	public String posttime;
	public String createtime;
	public String paytype;
	public String housefeature;
	public String housedetail;
	/**
	 * coordx and coordy, and baidu_coord_x and baidu_coord_y further down, are separate coordinate
	 * pairs; nothing here converts between them.
	 */
	public String coordx;
	public String coordy;
	public String linkurl;
	public String renttype;
	public String titleimg;
	public String issplit;
	public String entertime;
	public String cksl;
	public String phone400;
	public String timediff;
	public String paydetail;
	public String photoUrl;
	public String wuyecompany;
	public String builttime;
	public String faceto;
	public String unitblock;
	public String unithall;
	public String isOnline;
	/**
	 * The only field that is not a String; videocount is stored separately and is not derived from
	 * this list's size.
	 */
	public ArrayList<DetailVideoEntity> videoList;
	public String videocount;
	public String topimage;
	public String imgcount;
	// 家装用字段-----------------------------------------------------------------------------------------
	public String hymj;
	public String cwsl;
	public String jzxs;
	public String wuyefei;
	public String dxs;
	public String iswuyefei;
	public String sevenPhoto;
	public String managertel;
	public String managername;
	public String isSoufunbang;
	public String mapimg;
	public String linkman;
	public String ShopDelegateCount;
	public String companyimg;
	public String AssessCount;
	public String DESCRIPTION;
	/**
	 * Fitment, Floor, Room, Address, Title and the like differ from fitment, floor, room, address
	 * and title only by case; they are distinct fields and are filled independently.
	 */
	public String Fitment;
	public String Forward;
	// 租房用字段-----------------------------------------------------------------------------------------
	public String Floor;
	public String TotalFloor;
	public String ModifyDate;
	public String Room;
	public String Hall;
	public String Toilet;
	public String BuildingArea;
	public String PayDetail;
	public String LeaseStyle;
	public String Address;
	public String HouseStructure;
	public String Title;
	public String InsertTime;
	// 家装户型用
	public String stuctureimgs;
	public String pmimgs;
	public String hximgs;
	public String njimgs;
	public String xqimgs;
	public String inserttime;
	public String wjimgs;
	public String shinimgs;
	public String indoorimgs;
	public String tjg;
	public String jtimgs;

	public String tags;
	public String baidu_coord_x;
	public String baidu_coord_y;

	public String photourl;


	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this object;
	 * null if never set.
	 */
	public ArrayList<DetailVideoEntity> getVideoList() {
		return videoList;
	}

	/**
	 * Stores the given reference as is; passing null clears the list.
	 */
	public void setVideoList(ArrayList<DetailVideoEntity> videoList) {
		this.videoList = videoList;
	}
}

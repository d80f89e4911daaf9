/*
 * Serializable record made only of public String fields describing one listing: title and type,
 * location and coordinates, price, room counts and areas, floor details, and contact and message
 * fields. It has no constructors or methods, so every field starts null.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/**
 * 
 * 联系过房源实体类
 *
 */
public class ContactHouse implements Serializable{

	
	
	private static final long serialVersionUID = 1L;
	
	public String title;
	public String area;
	public String houseid;
	public String type;
	public String city;
	public String allacreage;
	public String istel;
	public String issms;
	public String time;
	public String purpose;
	public String tags;
	public String posttime;
	public String imgurl;
	public String price;
	public String price_unit;
	public String room;
	public String hall;
	public String toilet;
	public String kitchen;
	public String contact_name;
	public String housedetail;
	
	public String chinesename;
	public String houseid_for_newhouse;
	
	public String gender;
	
	public String mobilecode;
	public String smsbody;
	public String newroom;
	public String isrealhouse;
	public String comarea;
	public String buildarea;
	public String faceto;
	public String forward;
	public String houseage;
	public String floortype;
	public String floor;
	public String roomsets;
	public String registdate;
	public String phone;
	public String usertel;
	public String projname;
	public String projcode;
	public String x;
	public String y;
	public String housetype;
	
	public String checked;
	public String district;
	public String contractperson;
	public String boardcontent;
	
	/**
	 * This _id is a String, while Chat keeps its _id as a long.
	 */
	public String _id;
	public String zftype;

	

}

/*
 * Serializable record of location data held as twelve public strings: ID, Code, Name, Zone and
 * several city fields such as CityID, ProvinceID and CityState. Each field is public and also has
 * a getter and setter, so either path changes the same value. toString prints all twelve, each in
 * single quotes, so a null prints as 'null'.
 */
package com.solvivo.decoration.app.greendao.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Any added or
 * removed member changes it and stops older serialized copies from being read.
 */
public class ZhuanZhangCityList  implements Serializable {

	public String ID;
	public String Code;
	public String Name;
	/**
	 * 所属区域
	 */
	public String Zone;

	public String Citys;

	public String City;
	public String CityID;

	public String ProvinceID;
	public String CityName;

	/**
	 * 城市名称
	 */
	public String CityActualName;

	/**
	 * 城市 code
	 */
	public String CityCode;

	public String CityState;

	@Override
	public String toString() {
		return "ZhuanZhangCityList{" +
				"ID='" + ID + '\'' +
				", Code='" + Code + '\'' +
				", Name='" + Name + '\'' +
				", Zone='" + Zone + '\'' +
				", Citys='" + Citys + '\'' +
				", City='" + City + '\'' +
				", CityID='" + CityID + '\'' +
				", ProvinceID='" + ProvinceID + '\'' +
				", CityName='" + CityName + '\'' +
				", CityActualName='" + CityActualName + '\'' +
				", CityCode='" + CityCode + '\'' +
				", CityState='" + CityState + '\'' +
				'}';
	}

	public String getCityState() {
		return CityState;
	}

	public void setCityState(String cityState) {
		CityState = cityState;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getCityActualName() {
		return CityActualName;
	}

	public void setCityActualName(String cityActualName) {
		CityActualName = cityActualName;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getProvinceID() {
		return ProvinceID;
	}

	public void setProvinceID(String provinceID) {
		ProvinceID = provinceID;
	}

	public String getCityID() {
		return CityID;
	}

	public void setCityID(String cityID) {
		CityID = cityID;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCitys() {
		return Citys;
	}

	public void setCitys(String citys) {
		Citys = citys;
	}

	public String getZone() {
		return Zone;
	}

	public void setZone(String zone) {
		Zone = zone;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	/**
	 * Leaves all twelve fields null until they are set through setters or field access.
	 */
	public ZhuanZhangCityList() {
	}

	/**
	 * Takes all twelve values in field order. Only ID needs this, because its parameter has the
	 * field's exact name, while the others differ in case.
	 */
	public ZhuanZhangCityList(String ID, String code, String name, String zone, String citys, String city, String cityID, String provinceID, String cityName, String cityActualName, String cityCode, String cityState) {
		this.ID = ID;
		Code = code;
		Name = name;
		Zone = zone;
		Citys = citys;
		City = city;
		CityID = cityID;
		ProvinceID = provinceID;
		CityName = cityName;
		CityActualName = cityActualName;
		CityCode = cityCode;
		CityState = cityState;
	}
}

/*
 * Immutable located position: the coordinates are required, while city and address text are
 * optional.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

/** 定位结果：经纬度、城市、地址描述 */
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private double latitude;
	private double longitude;
	private String city;
	private String locationDesc;

	/**
	 * Coordinates only; city and description are set to "" rather than null.
	 */
	public LocationInfo(double latitude, double longitude) {
		this(latitude, longitude, "", "");
	}

	public LocationInfo(double latitude, double longitude, String city, String locationDesc) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.locationDesc = locationDesc;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getLocationDesc() {
		return locationDesc;
	}
}

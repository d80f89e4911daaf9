/*
 * Serializable request record with location, price, message content and counters, all held as
 * strings.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class RequestAgentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String _id;
	public String city;
	public String comarea;
	public String district;
	public String requestTime;
	public String type;
	public String price;
	public String x;
	public String y;
	public String location_address;
	public String msgContent;
	/**
	 * send_num, answer_num and noreadnum are counts stored as text and must be parsed before any
	 * arithmetic.
	 */
	public String send_num;
	public String answer_num;
	public String noreadnum;
	public String requestData;
	public String business_id;
	public String messageKey;
	public String hosueType;
	public String date;
	public String url;
	public String room;
}

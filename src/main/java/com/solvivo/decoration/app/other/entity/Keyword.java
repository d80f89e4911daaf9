package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

/**
 * Search keyword hit. The numeric suffixes 1 to 4 map to home, villa, shop and office counts, as
 * listed per field.
 */
public class Keyword implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String category;
	public String projname;
	public String comerce;
	public String purpose;
	public String countinfo;
	public String esfcount1;// 二手房 家庭
	public String esfcount2;// 二手房 别墅
	public String esfcount3;// 二手房 商铺
	public String esfcount4;// 二手房 写字楼
	/**
	 * esfcount and rentcount carry no suffix and are separate fields, not sums computed here.
	 */
	public String esfcount;
	public String rentcount1;// 租房 家庭
	public String rentcount2;// 租房 别墅
	public String rentcount3;// 租房 商铺
	public String rentcount4;// 租房 写字楼
	public String rentcount;
	public String district;
}

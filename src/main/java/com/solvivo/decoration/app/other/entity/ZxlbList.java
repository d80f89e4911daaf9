/*
 * One decoration type option, an ID and name pair kept as strings, with toString for logging.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

/**
 * 装修类型列表实体类
 *
 */
public class ZxlbList implements Serializable{
	public String zxlbid;// 装修类型Id
	public String zxlbname;// 装修类型名称
	@Override
	public String toString() {
		return "ZxlbList [zxlbid=" + zxlbid + ", zxlbname=" + zxlbname + "]";
	}
}

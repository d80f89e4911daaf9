/*
 * One decoration state option, an ID and name pair kept as strings, with toString for logging.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

/**
 * 装修状态列表实体类
 *
 */
public class StateList implements Serializable{
	public String stateid;//状态Id
	public String statename;//状态名称
	@Override
	public String toString() {
		return "StateList [stateid=" + stateid + ", statename=" + statename + "]";
	}
}

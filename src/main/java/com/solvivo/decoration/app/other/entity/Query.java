/*
 * Serializable result of a parse: one bean of any type together with a typed list.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 解析结果：一个 bean 和一个 T 的列表 */
public class Query<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Typed only as Object, so callers cast it to the type they expect.
	 */
	private Object bean;
	private ArrayList<T> list;

	public Object getBean() {
		return bean;
	}

	public void setBean(Object bean) {
		this.bean = bean;
	}

	public ArrayList<T> getList() {
		return list;
	}

	public void setList(ArrayList<T> list) {
		this.list = list;
	}
}

package com.solvivo.decoration.app.third.openapi.models;

import org.json.JSONObject;

/**
 * 解析接口
 *
 */
public interface IParseable {

	/**
	 * 将字符串转换为数据对象
	 *
	 * @param parseString 将被解析的字符串
	 * @return IParseable接口的实现类型的对象
	 */
	public Object parse(String parseString);

	/**
	 * 将JSONObject对象转换为数据对象
	 *
	 * @param jsonObject 将被解析的JSONObject对象
	 * @return IParseable接口的实现类型的对象
	 */
	public Object parse(JSONObject jsonObject);

}

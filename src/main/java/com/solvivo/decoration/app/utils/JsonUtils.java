/*
 * Turns JSON text into beans or lists with fastjson. The source is either the whole string, a
 * field of the top-level object, or a field inside that field. Every method first calls
 * isNewVersion and returns null without parsing when the text is null or contains the marker tag
 * checked there. Parse errors are printed and give null, except in getJsonList, which lets them
 * reach the caller.
 */
package com.solvivo.decoration.app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtils {
	/**
	 * json 转 Bean
	 * 
	 * @param str
	 * @param cls
	 * @return
	 */
	public static <T> T getJson(String str, Class<T> cls) {

		T t = null;
		if(!isNewVersion(str)){
			try {
				t = JSON.parseObject(str, cls);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return t;
	}

	/**
	 * 获取jsonobject
	 * @param jsonString
	 * @param root
	 * @param cls
	 * @param <T>
	 * @return
	 */
	public static <T> T getObject(String jsonString,String root,Class<T> cls){
		T t = null;
		if(!isNewVersion(jsonString)){
		try {
			JSONObject o = JSONObject.parseObject(jsonString);

			// getObject converts the root field to cls, and a missing field yields null.
			t = o.getObject(root, cls);

		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		return t;
	}

	/**
	 * json 转 List<Bean>
	 * 
	 * @param str
	 * @param cls
	 * @return
	 */
	public static <T> List<T> getJsonList(String str, Class<T> cls) {

		List<T> ts = null;

		if(!isNewVersion(str)){

			ts = JSON.parseArray(str,cls);
		}

		return ts;
	}

	/**
	 * string 转换成对应list
	 * 
	 * @param jsonString
	 * @param root
	 * @param cls
	 * @param <T>
	 * @return
	 */
	public static <T> List<T> getObjects(String jsonString, String root, Class<T> cls) {
		JSONObject o ;
		List<T> ts = null;
		if(!isNewVersion(jsonString)) {
			try{
				 o = JSONObject. parseObject(jsonString);

				// The root field is read back as JSON text and parsed again as an array of cls.
				String array = o.getString(root);

				ts = JSON.parseArray(array, cls);

			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return ts;
	}

	/**
	 * 解析两层的json
	 * 
	 * @param jsonString
	 * @param root1
	 * @param root2
	 * @param cls
	 * @param <T>
	 * @return
	 */
	public static <T> List<T> getDeepObjects(String jsonString, String root1, String root2, Class<T> cls) {
		JSONObject o1;
		JSONObject o2;
		List<T> ts = null;
		if(!isNewVersion(jsonString)) {
			try{
				o1 = JSONObject.parseObject(jsonString);

				// Each level is read as a string and parsed again, so root1 must hold an object
				// and root2 an array inside it. For example, {"data":{"list":[...]}} takes root1 =
				// data and root2 = list.
				String objstring1 = o1.getString(root1);
				o2 = JSONObject.parseObject(objstring1);
				String objstring2 = o2.getString(root2);

				ts = JSON.parseArray(objstring2, cls);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return ts;
	}
	/**
	 * 判断是否是新版本
	 * @param htmlStr
	 * @return
	 */
	public static boolean isNewVersion(String htmlStr){
		// The input is lowercased before the check, so the tag matches in any letter case.
		if(htmlStr==null || htmlStr.toLowerCase().contains("<trainserrmsgandroidios>")){
			return true;
		}
		else
			return false;
	}
}

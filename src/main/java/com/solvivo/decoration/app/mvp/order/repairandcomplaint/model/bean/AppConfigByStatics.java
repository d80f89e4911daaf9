/*
 * Holds app-wide settings as plain public String fields: page addresses, display texts, timing
 * values in seconds, group info and upgrade keys, alongside the issuccess/errormessage status
 * pair. It is Serializable so an instance can be passed or stored whole, and toString prints every
 * field for logging.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import java.io.Serializable;

public class AppConfigByStatics implements Serializable {
	public String wapurl1;//9楼官网地址
	public String myvoucherwap;//我的卡券
	public String uploaderrorfile;//上传错误文件地址
	public String indexcouponwenan;//首页领取大礼包计费文案
	public String getcouponsuccesswenan;//领取礼券成功后显示的计费文案
	public String indexsearchcontent;//首页hint 小区名称，楼盘名称，城市名称
	public String issuccess;//是否成功
	public String errormessage;//异常信息
	public String responsetime;//绝对更新时间：秒
	public String cachemessage;//缓存更新时间:秒
	public String groupname;//组别名称
	public String groupnum;
	public String ioskey;//ios升级密钥
	public String androidkey;//Androids升级密钥
	public String noticelisttime;

	@Override
	public String toString() {
		// Every value is printed quoted, including the numeric ones such as responsetime, and a
		// null field prints as the text null.
		return "AppConfigByStatics{" +
				"wapurl1='" + wapurl1 + '\'' +
				", myvoucherwap='" + myvoucherwap + '\'' +
				", uploaderrorfile='" + uploaderrorfile + '\'' +
				", indexcouponwenan='" + indexcouponwenan + '\'' +
				", getcouponsuccesswenan='" + getcouponsuccesswenan + '\'' +
				", indexsearchcontent='" + indexsearchcontent + '\'' +
				", issuccess='" + issuccess + '\'' +
				", errormessage='" + errormessage + '\'' +
				", responsetime='" + responsetime + '\'' +
				", cachemessage='" + cachemessage + '\'' +
				", groupname='" + groupname + '\'' +
				", groupnum='" + groupnum + '\'' +
				", ioskey='" + ioskey + '\'' +
				", androidkey='" + androidkey + '\'' +
				", noticelisttime='" + noticelisttime + '\'' +
				'}';
	}
}

/*
 * Serializable holder for app configuration values, all kept as public String fields, including
 * values that look like flags or numbers such as issuccess, responsetime and groupnum, so callers
 * must parse them themselves. The only behaviour is toString, for inspection.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class AppConfigByStatics implements Serializable {

    /**
     * wapurl1 : 二维码展示
     * myvoucherwap : 关于Wap2.0
     * uploaderrorfile : 提交服务器
     * indexcouponwenan : 使用优惠券设计师更优惠哟
     * getcouponsuccesswenan : 优惠券领取成功
     * indexsearchcontent : 请输入小区名称/ID/地址/开发商
     * issuccess : true
     * errormessage : 报错原因
     * responsetime : 0
     * cachemessage : 缓存报错原因
     * groupname : 大连?主城区
     * groupnum : 3
     * ioskey : IOS_KEY_PLACEHOLDER
     * androidkey : ANDROID_KEY_PLACEHOLDER
     * noticelisttime : 1367
     */

    public String wapurl1;
    public String myvoucherwap;
    public String uploaderrorfile;
    public String indexcouponwenan;
    public String getcouponsuccesswenan;
    public String indexsearchcontent;
    /**
     * Holds text, not a boolean, so a success check must compare against a string.
     */
    public String issuccess;
    public String errormessage;
    public String responsetime;
    public String cachemessage;
    public String groupname;
    public String groupnum;
    public String ioskey;
    public String androidkey;
    public String noticelisttime;

    @Override
    public String toString() {
        // Prints every field in declaration order as name='value'; a null field appears as null,
        // because string concatenation converts it to text.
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

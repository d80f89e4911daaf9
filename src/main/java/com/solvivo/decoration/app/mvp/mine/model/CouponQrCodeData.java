/*
 * Serializable container for coupon QR and sharing data: a QR address, general share text and
 * link, a title, a success flag kept as a string, and separate WeChat and SMS share texts plus a
 * WeChat link.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class CouponQrCodeData implements Serializable {
    public String wapurl;   //wap二维码地址
    public String sharecontent; // 分享内容
    public String shareurl;     // 分享地址
    public String title;        // 标题
    public String issuccess;    // 成功与否
    public String spreadingcodewechatconent; // 微信分享内容
    public String spreadingcodesmsconent;   //分享信息内容
    public String spreadingcodewechaturl; // 微信分享地址

    @Override
    public String toString() {
        // Prints each field as name='value', and unset fields show as null.
        return "CouponQrCodeData{" +
                "wapurl='" + wapurl + '\'' +
                ", sharecontent='" + sharecontent + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", title='" + title + '\'' +
                ", issuccess='" + issuccess + '\'' +
                ", spreadingcodewechatconent='" + spreadingcodewechatconent + '\'' +
                ", spreadingcodesmsconent='" + spreadingcodesmsconent + '\'' +
                ", spreadingcodewechaturl='" + spreadingcodewechaturl + '\'' +
                '}';
    }
}

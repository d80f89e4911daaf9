/*
 * Flat record that puts forum post fields and news headline fields in one type, all held as
 * strings, including hits, replyCount and is_img. It is Serializable with a fixed
 * serialVersionUID.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class PostsList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String cityherf;
    public String cityname;
    public String is_img;
    public String postUrl;
    public String hits;
    public String detailId;
    public String userid;
    public String username;
    public String nickname;
    public String dateAndTime;
    public String topic;
    public String masterId;
    public String announceid;
    public String bid;
    public String sign;
    public String content;
    public String replyCount;
    public String imgsrc;
    // 装修头条
    public String news_id;
    /**
     * Fields from news_id through news_typeId form the second group; nothing here ties them to the
     * post fields, and any unset field stays null.
     */
    public String newsnet;
    public String newsscope;
    public String news_sort;
    public String news_imgPath;
    public String news_title;
    public String news_quarry;
    public String news_description;
    public String news_url;
    public String news_time;
    public String news_typeId;


    /**
     * Lists all 29 fields with their values in single quotes, so a null topic prints as
     * topic='null', exactly like a topic holding the string null.
     */
    @Override
    public String toString() {
        return "PostsList{" +
                "cityherf='" + cityherf + '\'' +
                ", cityname='" + cityname + '\'' +
                ", is_img='" + is_img + '\'' +
                ", postUrl='" + postUrl + '\'' +
                ", hits='" + hits + '\'' +
                ", detailId='" + detailId + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", dateAndTime='" + dateAndTime + '\'' +
                ", topic='" + topic + '\'' +
                ", masterId='" + masterId + '\'' +
                ", announceid='" + announceid + '\'' +
                ", bid='" + bid + '\'' +
                ", sign='" + sign + '\'' +
                ", content='" + content + '\'' +
                ", replyCount='" + replyCount + '\'' +
                ", imgsrc='" + imgsrc + '\'' +
                ", news_id='" + news_id + '\'' +
                ", newsnet='" + newsnet + '\'' +
                ", newsscope='" + newsscope + '\'' +
                ", news_sort='" + news_sort + '\'' +
                ", news_imgPath='" + news_imgPath + '\'' +
                ", news_title='" + news_title + '\'' +
                ", news_quarry='" + news_quarry + '\'' +
                ", news_description='" + news_description + '\'' +
                ", news_url='" + news_url + '\'' +
                ", news_time='" + news_time + '\'' +
                ", news_typeId='" + news_typeId + '\'' +
                '}';
    }
}

/*
 * One documentary in a home-page list reply, with title, image, owner, city and style strings, two
 * amounts held as doubles and a chosen flag; HomeJiLuPianListJson carries a list of these.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.entity;

import java.io.Serializable;

public class HomeJiLuPianListInfo implements Serializable {

    /**
     * documentaryid
     */
    public String id;// 纪录片id
    /**
     * documentaryimg
     */
    public String headimg;// 纪录片大图
    /**
     * documentarytitle
     */
    public String titile;// 纪录片标题
    /**
     * ownername
     */
    public String ownername;// 姓名
    /**
     * cityname
     */
    public String cityname;// 所在城市
    public String roomstylename;// 房型名称
    public String designstyle;// 装修风格
    public String ownerlogo;// 业主头像
    /**
     * Unlike the string amount in DocumentaryDetailsListEntity this is a double, so its field
     * default is 0.0 rather than null.
     */
    public double totalamount;
    /**
     * Kept as a string, unlike the two double amounts.
     */
    public String pageview;
    public String summary;
    public String ownersoufunid;// 业主搜房id
    public String editorname;
    public String ischosen;    //0未精选1已精选
    public double orderamount;

    @Override
    public String toString() {
        // totalamount is a double but is wrapped in quotes here like the string fields, so a value
        // of 12.5 prints as totalamount='12.5'.
        return "HomeJiLuPianListInfo{" +
                "id='" + id + '\'' +
                ", headimg='" + headimg + '\'' +
                ", titile='" + titile + '\'' +
                ", ownername='" + ownername + '\'' +
                ", cityname='" + cityname + '\'' +
                ", roomstylename='" + roomstylename + '\'' +
                ", designstyle='" + designstyle + '\'' +
                ", ownerlogo='" + ownerlogo + '\'' +
                ", totalamount='" + totalamount + '\'' +
                ", pageview='" + pageview + '\'' +
                ", summary='" + summary + '\'' +
                ", ownersoufunid='" + ownersoufunid + '\'' +
                ", editorname='" + editorname + '\'' +
                ", ischosen='" + ischosen + '\'' +
                '}';
    }
}

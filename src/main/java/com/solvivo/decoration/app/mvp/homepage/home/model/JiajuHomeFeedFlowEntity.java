/*
 * Serializable record for one feed-flow item; InspirationListInfo receives a list of these and
 * passes it whole to FeedFlowSuccess. Every field is a String, counts and IDs included.
 */
package com.solvivo.decoration.app.mvp.homepage.home.model;

import java.io.Serializable;

public class JiajuHomeFeedFlowEntity implements Serializable{

    /**
     * TypeId : 43
     * Type : 0
     * ID : 96503
     * Title : 难得的一片非在线空白之地
     * Summary :
     * Tag : null
     * PictureCount : 0
     * LikeCount : 2
     * City : 0
     *
     * TypeId : 40
     * Type : 0
     * ID : 0
     * Title : #晒晒你的厨房#
     * Summary : 只为有滋有味的生活
     * Tag :
     * PictureCount : 0
     * LikeCount : 0
     * City : 0
     */

    public String TypeId;
    public String Type;                   // 是否是专题
    public String ID;
    public String Title;
    public String Img;
    public String Summary;
    public String Tag;                    //标签
    /**
     * Kept as a String, so a caller must parse it before comparing or adding counts.
     */
    public String PictureCount;           //图片数
    public String LikeCount;              // 喜爱度
    public String Url;
    public String City;
    public String Brand;//品牌

    /**
     * Wraps each field in single quotes, so null prints as 'null' and an empty value as '';
     * example: TypeId 43 gives TypeId='43'.
     */
    @Override
    public String toString() {
        return "JiajuHomeFeedFlowEntity{" +
                "TypeId='" + TypeId + '\'' +
                ", Type='" + Type + '\'' +
                ", ID='" + ID + '\'' +
                ", Title='" + Title + '\'' +
                ", Img='" + Img + '\'' +
                ", Summary='" + Summary + '\'' +
                ", Tag='" + Tag + '\'' +
                ", PictureCount='" + PictureCount + '\'' +
                ", LikeCount='" + LikeCount + '\'' +
                ", Url='" + Url + '\'' +
                ", City='" + City + '\'' +
                ", Brand='" + Brand + '\'' +
                '}';
    }

}

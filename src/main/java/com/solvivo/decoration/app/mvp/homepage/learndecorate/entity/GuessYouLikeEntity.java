/*
 * Plain holder, not Serializable, for one recommended item. Flags, counts, times and tags are all
 * kept as raw strings with no parsing or checks.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

public class GuessYouLikeEntity {
    /**
     * Compare against the strings "1" and "0"; nothing here converts the flag.
     */
    public String isSubject;//是否是专题 1-是 0-否
    public String imgpatch;//缩略图地址
    public String title;//标题
    public String summary;//摘要
    /**
     * Kept as one unsplit string; split on commas to get single tags.
     */
    public String tags;//标签 逗号分割
    public String newsid;//新闻id
    public String subjectUrl;//专题id 当为专题时subjectUrl有值
    public String pubtime;//发表时间
    public String citypy;//城市拼音
    public String newsnet;//新闻网
    public String avgClick;//平均点击数
    public String class1;//栏目
    public String class2;//栏目
    public String class3;//栏目

    @Override
    public String toString() {
        // Covers all fourteen fields in declaration order.
        return "GuessYouLikeEntity [isSubject=" + isSubject + ", imgpatch="
                + imgpatch + ", title=" + title + ", summary=" + summary
                + ", tags=" + tags + ", newsid=" + newsid + ", subjectUrl="
                + subjectUrl + ", pubtime=" + pubtime + ", citypy=" + citypy
                + ", newsnet=" + newsnet + ", avgClick=" + avgClick
                + ", class1=" + class1 + ", class2=" + class2 + ", class3="+ class3 + "]";
    }
}

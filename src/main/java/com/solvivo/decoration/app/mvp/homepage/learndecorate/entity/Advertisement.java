/*
 * Serializable holder of one advertisement entry: id, link, image path, title, type, keyword and
 * time, all kept as strings.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

import java.io.Serializable;

/**
 * 广告
 *
 */
public class Advertisement implements Serializable {
    public String news_id;
    public String news_url;
    public String news_imgPath;
    public String news_title;
    public String news_type;        // 新闻类型
    public String news_quarry;      // 新闻关键字
    public String news_time;        //新闻时间

    @Override
    public String toString() {
        // Prints all seven fields in declaration order; a null field shows as null.
        return "Advertisement [news_id=" + news_id + ", news_url="
                + news_url + ", "
                 + "news_imgPath=" + news_imgPath + ", news_title="
                + news_title + ", " + "news_type=" + news_type  + ", " + "news_quarry=" + news_quarry  + ", news_time="+news_time
                + "]";
    }
}

/*
 * Serializable holder of a scrolling item with two field groups. The news_* fields hold id, link,
 * image, description and title; the app_* fields hold link, image, title and summary.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

import java.io.Serializable;

/**
 * 滚动条
 *
 */
public class HeadSkatingEntity implements Serializable {
    public String news_id;
    public String news_url;
    public String news_imgPath;
    public String news_description;
    public String news_title;
    public String app_url;
    public String app_imgpath;
    public String app_newstitle;
    public String app_newssummary;

    @Override
    public String toString() {
        // Prints all nine fields in declaration order.
        return "HeadSkatingEntity [news_id=" + news_id + ", news_url="
                + news_url + ", "
                + "news_imgPath=" + news_imgPath + ", news_description="
                + news_description + "," + " news_title="
                + news_title + ","
                + " app_url=" + app_url + "," + " app_imgpath="
                + app_imgpath + ", "+"app_newstitle="
                + app_newstitle + ", "+"app_newssummary="
                + app_newssummary +
                "]";
    }
}

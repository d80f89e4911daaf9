/*
 * Serializable holder of a scrolling item's id, link, image path and title.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

import java.io.Serializable;

/**
 * 滚动条
 *
 */
public class HeadSkatingDatas implements Serializable {
    public String news_id;
    public String news_url;
    public String news_imgPath;
    public String news_title;

    @Override
    public String toString() {
        // Prints all four fields in declaration order.
        return "HeadSkatingDatas [news_id=" + news_id + ", news_url="
                + news_url + ", "
                + "news_imgPath=" + news_imgPath + ", news_title="
                + news_title +
                "]";
    }
}

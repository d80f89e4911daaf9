/*
 * One news item paired with the item tag, holding a url, an image path and a title; unlike most of
 * these types, it is not Serializable.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

public class NewsEntity {
    public String news_url;
    public String news_imgPath;
    public String news_title;
}

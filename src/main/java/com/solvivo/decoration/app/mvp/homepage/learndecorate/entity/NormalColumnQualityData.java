/*
 * Serializable holder for one column entry: a normal and a wireless version of both link and
 * image, plus a title and comma-separated tags.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

import java.io.Serializable;

public class NormalColumnQualityData implements Serializable {

    public String url; // 链接

    public String imagePath; // 图片
    public String wirelessUrl; // 优化链接
    public String wirelessImagePath; // WAP图片
    public String title; // 标题
    public String tagShow; // 标签多个以逗号分隔
}

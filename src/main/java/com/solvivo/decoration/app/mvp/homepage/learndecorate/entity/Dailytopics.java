/*
 * Serializable holder for one daily topic: cover image, title, link and city name, all public
 * strings. Only the link also has a getter and a setter.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.entity;

import java.io.Serializable;

/**
 * 每日专题
 */

public class Dailytopics implements Serializable{

    /**
     * A fixed id stops the runtime from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public String topicspic; //封面图

    public String topictitle; //每日专题详情

    public String topicwapurl; //每日专题对应连接

    public String topiccityname; //城市名

    public String getTopicwapurl() {
        return topicwapurl;
    }

    public void setTopicwapurl(String topicwapurl) {
        this.topicwapurl = topicwapurl;
    }

    @Override
    public String toString() {
        return "Dailytopics [topicspic=" + topicspic + ", topictitle="
                + topictitle + ", topicwapurl=" + topicwapurl + ", topiccityname=" + topiccityname + "]";
    }
}

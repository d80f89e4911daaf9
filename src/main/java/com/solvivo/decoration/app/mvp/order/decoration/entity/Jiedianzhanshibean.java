/*
 * Holds what the node evaluation page shows: the node id and name, its start and completion dates,
 * the score, description, pictures and position, plus the success flag, the error message, and the
 * automatic-score flag with its text.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 节点评价页面实体类
 */
public class Jiedianzhanshibean implements Serializable {
    /**
     * The score and both automatic-score fields are strings as sent by the server, so callers
     * parse them or compare them as text.
     */
    public String score;
    public String noteid;
    public String notename;
    public String kaigongdate;
    public String jungongdate;
    public String desc;
    public String pics;
    public String position;
    public String issuccess;
    public String errormessage;
    public String isautomaticscore;
    public String automaticstr;

    @Override
    public String toString() {
        return "Jiedianzhanshibean{" +
                "score='" + score + '\'' +
                ", noteid='" + noteid + '\'' +
                ", notename='" + notename + '\'' +
                ", kaigongdate='" + kaigongdate + '\'' +
                ", jungongdate='" + jungongdate + '\'' +
                ", desc='" + desc + '\'' +
                ", pics='" + pics + '\'' +
                ", position='" + position + '\'' +
                ", issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                ", isautomaticscore='" + isautomaticscore + '\'' +
                ", automaticstr='" + automaticstr + '\'' +
                '}';
    }
}

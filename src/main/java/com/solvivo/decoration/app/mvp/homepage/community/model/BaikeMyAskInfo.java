package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

/**
 * Reply to posting a question; the new question id, experience and coin reward come back with the
 * code.
 */
public class BaikeMyAskInfo implements Serializable{
    public  String askid;
    public String Rich;//最多获得
    public String Exp;
    /**
     * 提问
     *  code
     *  message
     *  askid
     *  Exp ：经验
     *  Rich：金币
     */
    private static final long serialVersionUID = 1L;
    public String code;
    public String message;
}

/*
 * Reply data returned after a like: Code, AnswerId, Ding and ErrMsg, all strings, each printed by
 * toString.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

/**
 * 点赞后返回的信息
 */
public class DianZanBackInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String Code;
    public String AnswerId;
    public String Ding;
    public String ErrMsg;

    @Override
    public String toString() {
        return "DianZanBackInfo [Code=" + Code + ", AnswerId=" + AnswerId + ", Ding=" + Ding + ",  ErrMsg=" + ErrMsg
                + "]";
    }

}

/*
 * Holds the server's reply after a node comment is submitted, reduced to a success flag and an
 * error message kept as raw strings.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 提交评价信息后服务器返回的
 */
public class SubmitNodeCommentInfo implements Serializable {
    public String issuccess;
    public String errormessage;

    @Override
    public String toString() {
        return "SubmitNodeCommentInfo{" +
                "issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                '}';
    }
}

/*
 * Serializable holder for status fields shared by API replies. Every field is kept as a raw
 * string, and toString prints each one for logging.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

/**
 * 接口请求返回的公共属性
 */

public class CommonResult implements Serializable {

    public String count;
    public String issuccess;
    public String errormessage;
    public String trainserrmsgandroidios;
    public String sort;
    public String timeUsed;
    public String query;
    /**
     * This is a separate field from count because the two names differ only in case, and toString
     * prints both.
     */
    public String Count;

    @Override
    public String toString() {
        return "CommonResult{" +
                "count='" + count + '\'' +
                ", issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                ", trainserrmsgandroidios='" + trainserrmsgandroidios + '\'' +
                ", sort='" + sort + '\'' +
                ", timeUsed='" + timeUsed + '\'' +
                ", query='" + query + '\'' +
                ", Count='" + Count + '\'' +
                '}';
    }
}

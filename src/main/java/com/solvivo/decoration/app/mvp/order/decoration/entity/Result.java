/*
 * Carries only the success flag and error message returned after evaluation tags are fetched.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 获取评价标签后返回的数据实体类
 */
public class Result implements Serializable {
    public String issuccess;
    public String errormessage;

    @Override
    public String toString() {
        return "Result [issuccess=" + issuccess + ", errormessage="
                + errormessage + "]";
    }

}

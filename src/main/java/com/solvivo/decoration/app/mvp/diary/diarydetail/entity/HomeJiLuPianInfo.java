/*
 * Status reply that carries two sets of status fields, a lower-case issuccess/errormessage pair
 * and a capitalized IsSuccess/ErrorMsg pair, plus a record count and an update count, all as
 * strings.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.entity;

import java.io.Serializable;

public class HomeJiLuPianInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 记录条数
     */
    public String recordcount;
    /**
     * 0成功，-1失败
     */
    public String issuccess;
    /**
     * 结果说明
     */
    public String errormessage;
    public String trainserrmsgandroidios;

    /**
     * 0成功，-1失败
     */
    public String IsSuccess;
    /**
     * 结果说明
     */
    public String ErrorMsg;
    /**
     * Kept as a string, so an unset value stays null instead of defaulting to zero.
     */
    public String UpdateCount;

    @Override
    public String toString() {
        return "HomeJiLuPianInfo [recordcount=" + recordcount + ", issuccess="
                + issuccess + ", errormessage=" + errormessage
                + ", trainserrmsgandroidios=" + trainserrmsgandroidios
                + ", IsSuccess=" + IsSuccess + ", ErrorMsg=" + ErrorMsg
                + ", UpdateCount=" + UpdateCount + "]";
    }

}

/*
 * Top-level reply for a home-page documentary list: a status string, a message, a record count and
 * HomeJiLuPianListInfo items. It mirrors DocumentaryDetailsJsonEntity but uses the list item type
 * that has no node lists.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeJiLuPianListJson implements Serializable {
    /**
     * 0成功，-1失败
     */
    public String issuccess;// 是否成功		0成功，-1失败

    /**
     * errormessage
     */
    public String errormessage;// 结果说明

    /**
     * recordcount
     */
    public String recordcount;// 记录条数

    /**
     * documentarylist
     */
    public ArrayList<HomeJiLuPianListInfo> documentarylist;// 纪录片列表

    @Override
    public String toString() {
        // A null list is concatenated as the text "null".
        return "HomeJiLuPianListJson{" +
                "issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                ", recordcount='" + recordcount + '\'' +
                ", documentarylist=" + documentarylist +
                '}';
    }
}

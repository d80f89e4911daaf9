/*
 * Holds the parsed reply of a documentary comment count query: a highlight flag, a record total,
 * an unread comment count, and a success flag with its error text.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class MyDocumentaryCommentCountEntity implements Serializable {
    public String isred;//	0 不加红
    public String myrecordcount;//	我的记录总数
    public String documentaryunread;//	纪实评论未读数量
    public String issuccess;//	1 成功
    public String errormessage;//	错误原因

    @Override
    public String toString() {
        // Every field is quoted, so a null field prints as 'null'.
        return "MyDocumentaryCommentCountEntity{" +
                "isred='" + isred + '\'' +
                ", myrecordcount='" + myrecordcount + '\'' +
                ", documentaryunread='" + documentaryunread + '\'' +
                ", issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                '}';
    }
}

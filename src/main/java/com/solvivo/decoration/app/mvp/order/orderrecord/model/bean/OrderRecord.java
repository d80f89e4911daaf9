/*
 * Serializable record of one order history entry: creation time, display user name and content
 * text, plus a flag for marking the first entry of a list.
 */
package com.solvivo.decoration.app.mvp.order.orderrecord.model.bean;

import java.io.Serializable;

public class OrderRecord implements Serializable {
    public String createtime,displayusername,content;
    public boolean isFirstItem = false; //是否为第一个item

    @Override
    public String toString() {
        return "OrderRecord{" +
                "createtime='" + createtime + '\'' +
                ", displayusername='" + displayusername + '\'' +
                ", content='" + content + '\'' +
                ", isFirstItem=" + isFirstItem +
                '}';
    }
}

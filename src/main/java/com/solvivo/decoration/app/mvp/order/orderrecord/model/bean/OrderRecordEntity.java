/*
 * Serializable response envelope with a root string, a success flag kept as a string, and an error
 * message; toString prints all three fields.
 */
package com.solvivo.decoration.app.mvp.order.orderrecord.model.bean;

import java.io.Serializable;

public class OrderRecordEntity implements Serializable {
    public String root,issuccess,errormessage;

    @Override
    public String toString() {
        return "OrderRecordEntity{" +
                "root='" + root + '\'' +
                ", issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                '}';
    }
}

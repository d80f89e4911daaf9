/*
 * Holds a serializable reply envelope of Message, Result and Count strings, with a toString that
 * prints all three.
 */
package com.solvivo.decoration.app.mvp.order.voucher.model;

import java.io.Serializable;

public class GoodsOrderBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public String Message;
    public String Result;
    public String Count;

    @Override
    public String toString() {
        return "GoodsOrderBean{" +
                "Message='" + Message + '\'' +
                ", Result='" + Result + '\'' +
                ", Count='" + Count + '\'' +
                '}';
    }
}

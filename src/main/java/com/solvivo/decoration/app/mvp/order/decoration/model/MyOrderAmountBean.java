/*
 * Holds an order amount with the response's success flag and error message, all as public strings,
 * printable through toString.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

public class MyOrderAmountBean implements Serializable {
    public String amount;
    public String issuccess;
    public String errormessage;

    @Override
    public String toString() {
        return "MyOrderAmountBean{" +
                "amount='" + amount + '\'' +
                ", issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                '}';
    }
}

/*
 * Holds a paid amount with the response's success flag and error message as public strings,
 * printable through toString.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

public class MyPaidAmountBean implements Serializable {
    /**
     * Pinned so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    public String paid;
    public String issuccess;
    public String errormessage;

    @Override
    public String toString() {
        return "MyPaidAmountBean{" +
                "paid='" + paid + '\'' +
                ", issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                '}';
    }
}

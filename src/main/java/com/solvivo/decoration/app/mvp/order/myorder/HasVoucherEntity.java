/*
 * Serializable holder of four public String fields, with no logic of its own.
 */
package com.solvivo.decoration.app.mvp.order.myorder;

import java.io.Serializable;

public class HasVoucherEntity implements Serializable {

    public String Result;
    public String Message;
    public String IsCoupon;
    public String IsProduct;
}

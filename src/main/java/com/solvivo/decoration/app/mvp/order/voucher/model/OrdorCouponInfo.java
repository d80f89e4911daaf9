/*
 * Holds a serializable reply with Result, Message and the redeem code list as one raw string.
 */
package com.solvivo.decoration.app.mvp.order.voucher.model;

import java.io.Serializable;

public class OrdorCouponInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    public String Result;
    public String Message;
    /**
     * Left out of toString.
     */
    public String RedeemCodeList;
    @Override
    public String toString() {
        return "OrdorCouponInfo[" +
                "Result="+Result+
                " ,Message="+Message+
                "]";
    }
}

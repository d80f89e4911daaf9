/*
 * Carries a voucher check result as public Strings printed by toString: the code, its discount as
 * text, and issuccess with errormessage.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

/**
 *
 * 验证能否使用兑换券
 */
public class YanzhengVoucherEntity implements Serializable {
    public String vouchercode;
    /**
     * discountmoney stays a String and is not parsed here.
     */
    public String discountmoney;
    public String issuccess;
    public String errormessage;

    @Override
    public String toString() {
        return "YanzhengVoucherEntity{" +
                "vouchercode='" + vouchercode + '\'' +
                ", discountmoney='" + discountmoney + '\'' +
                ", issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                '}';
    }
}

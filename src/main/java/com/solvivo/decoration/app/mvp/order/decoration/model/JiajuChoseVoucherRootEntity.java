/*
 * Carries a voucher list response's status: success flag, error message and voucher count, all as
 * strings.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

/**
 * 代金券列表信息
 */
public class JiajuChoseVoucherRootEntity implements Serializable {
    public String issuccess;
    public String errormessage;
    /**
     * Kept as text, so it must be parsed before any arithmetic.
     */
    public String vouchercount; //代金券数量

    @Override
    public String toString() {
        return "JiajuChoseVoucherRootEntity [issuccess=" + issuccess + ", errormessage=" + errormessage
                + ", vouchercount=" + vouchercount + "]";
    }

}

/*
 * Holds one voucher as public string fields, plus a selection flag. toString prints every field
 * for logging.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

/**
 * 代金券列表信息
 */
public class JiaJuChoseVoucherListEntity implements Serializable {
    public String vouchercode;
    public String voucheramount;
    public String vouchername;
    public String voucherpic;
    public String minpayamount;
    public String vouchercity;
    public String vouchercontent;

    /**
     * Defaults to 0 until set.
     */
    public int isChoose; //是否选中状态

    @Override
    public String toString() {
        return "JiaJuChoseVoucherListEntity{" +
                "vouchercode='" + vouchercode + '\'' +
                ", voucheramount='" + voucheramount + '\'' +
                ", vouchername='" + vouchername + '\'' +
                ", voucherpic='" + voucherpic + '\'' +
                ", minpayamount='" + minpayamount + '\'' +
                ", vouchercity='" + vouchercity + '\'' +
                ", vouchercontent='" + vouchercontent + '\'' +
                ", isChoose=" + isChoose +
                '}';
    }
}

/*
 * Holds the coupon reply parsed from XML in DiscountCouponRequest. Any non-null instance reaches
 * the listener, whatever its fields contain.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class MyVoucherEntitiy implements Serializable {
    public String UserInfoDegree;
    public String VoucherCount;
    public String VoucherWap;

    @Override
    public String toString() {
        return "MyVoucherEntitiy{" +
                "UserInfoDegree='" + UserInfoDegree + '\'' +
                ", VoucherCount='" + VoucherCount + '\'' +
                ", VoucherWap='" + VoucherWap + '\'' +
                '}';
    }
}

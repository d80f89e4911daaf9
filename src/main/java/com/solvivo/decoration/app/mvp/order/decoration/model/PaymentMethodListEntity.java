/*
 * Pairs an OrderType string with the list of PayMethodEntity options.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支付方式实体类
 */
public class PaymentMethodListEntity implements Serializable {
    public String OrderType;
    /**
     * Null until assigned, in which case toString prints null. Otherwise ArrayList prints each
     * element through PayMethodEntity.toString.
     */
    public ArrayList<PayMethodEntity> PaymentModelList;

    @Override
    public String toString() {
        return "PaymentMethodListEntity{" +
                "OrderType='" + OrderType + '\'' +
                ", PaymentModelList=" + PaymentModelList +
                '}';
    }
}

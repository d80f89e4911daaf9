/*
 * Records one paid item as public String fields with a fixed serialVersionUID, and toString lists
 * all six fields.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

/**
 * 已付金额的子项，记录详细信息
 */
public class PaidAmount implements Serializable {
    private static final long serialVersionUID = 1L;
    public String displayname;//	支付类型如：预付款或者优惠券支付
    /**
     * The name is spelled displayamonut, and toString prints that spelling. The amount is text,
     * not a number.
     */
    public String displayamonut;//	支付的金额
    public String displaytime;//	支付时间
    public String displaystate;//	支付的状态
    public String displaystatename;//	支付状态的名字：如：未退款
    public String paynoteid;

    /**
     * A null field prints as the word null inside its quotes.
     */
    @Override
    public String toString() {
        return "PaidAmount{" +
                "displayname='" + displayname + '\'' +
                ", displayamonut='" + displayamonut + '\'' +
                ", displaytime='" + displaytime + '\'' +
                ", displaystate='" + displaystate + '\'' +
                ", displaystatename='" + displaystatename + '\'' +
                ", paynoteid='" + paynoteid + '\'' +
                '}';
    }
}

/*
 * Holds the payment details for an order as twenty public String fields. They cover amounts, pay
 * method, notify and return addresses, request metadata, and a success flag with its error
 * message. No field is parsed or validated, and toString prints all of them.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

/**
 * 实际支付金额
 */
public class RealPayMoneyEntity implements Serializable {
    /**
     * realpaymoney and payamount are separate text fields, and nothing here relates one to the
     * other or computes either.
     */
    public String realpaymoney;//	实际支付金额
    public String payamount;//	金额
    public String paytypeid;//	支付方式id
    public String paytypename;//	支付方式名称
    public String notifyurl;//	通知地址
    public String bizid;//	银联商务编号
    public String extraparam;//	额外参数
    public String returnurl;//	返回地址
    public String payorderid;//	支付订单id
    public String version;//	接口版本
    public String paytitle;//	支付标题
    public String paycontent;//	支付内容
    public String tradetype;//	交易类型
    public String paymentpartner;//	支付类型
    public String paymentmode;//	支付模式
    public String enablepaymethod;//	支付方式
    /**
     * issuccess and errormessage travel with the payment data and are not interpreted by this
     * class.
     */
    public String issuccess;
    public String errormessage;
    public String ordertype;//订单类型(客户端不需要关注)
    public String ordermode;//订单分类(客户端不需要关注)

    /**
     * Concatenates all twenty fields in declaration order, and a null field appears as null.
     */
    @Override
    public String toString() {
        return "RealPayMoneyEntity{" +
                "realpaymoney='" + realpaymoney + '\'' +
                ", payamount='" + payamount + '\'' +
                ", paytypeid='" + paytypeid + '\'' +
                ", paytypename='" + paytypename + '\'' +
                ", notifyurl='" + notifyurl + '\'' +
                ", bizid='" + bizid + '\'' +
                ", extraparam='" + extraparam + '\'' +
                ", returnurl='" + returnurl + '\'' +
                ", payorderid='" + payorderid + '\'' +
                ", version='" + version + '\'' +
                ", paytitle='" + paytitle + '\'' +
                ", paycontent='" + paycontent + '\'' +
                ", tradetype='" + tradetype + '\'' +
                ", paymentpartner='" + paymentpartner + '\'' +
                ", paymentmode='" + paymentmode + '\'' +
                ", enablepaymethod='" + enablepaymethod + '\'' +
                ", issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                ", ordertype='" + ordertype + '\'' +
                ", ordermode='" + ordermode + '\'' +
                '}';
    }
}

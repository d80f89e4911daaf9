/*
 * Carries the confirm-payment detail reply, with unpaid and current amounts, earnest, coupon,
 * integral and pay-type fields, as raw strings. ConfirmPayActivityModelImpl fills it through
 * XmlParserManager.getBean, and toString prints every field for logging.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

public class ConfirmpayDetailEntity implements Serializable {

    /**
     * Money values stay as the strings that were parsed, so callers must convert them before
     * comparing or summing.
     */
    public String unpayamount;
    public String curpayamount;
    public String isuseearnest;
    public String earnestid;
    public String earnestamount;
    public String paytypeid;
    public String paytypename;
    public String iscoupon;
    public String couponid;
    public String couponamount;
    public String integralnum;
    public String integraldiscount;
    /**
     * ConfirmPayActivityModelImpl passes the bean to onGetConfirmPayDetailSuccess only when this
     * equals "1". Any other value, null included, leads to a failure callback with a fixed
     * message, and the bean is not passed on.
     */
    public String issuccess;
    public String ordertype;
    /**
     * This field is not forwarded on failure, because the detail request's failure path sends only
     * "请求失败".
     */
    public String errormessage;
    public String designfee;
    public String isfirstpay;
    public String curpaynoteunpaid;
    public String curpaynotetypeid;
    public String curpaynotetypename;
    public String smallmoney;

    @Override
    public String toString() {
        return "ConfirmpayDetailEntity{" +
                "unpayamount='" + unpayamount + '\'' +
                ", curpayamount='" + curpayamount + '\'' +
                ", isuseearnest='" + isuseearnest + '\'' +
                ", earnestid='" + earnestid + '\'' +
                ", earnestamount='" + earnestamount + '\'' +
                ", paytypeid='" + paytypeid + '\'' +
                ", paytypename='" + paytypename + '\'' +
                ", iscoupon='" + iscoupon + '\'' +
                ", couponid='" + couponid + '\'' +
                ", couponamount='" + couponamount + '\'' +
                ", integralnum='" + integralnum + '\'' +
                ", integraldiscount='" + integraldiscount + '\'' +
                ", issuccess='" + issuccess + '\'' +
                ", ordertype='" + ordertype + '\'' +
                ", errormessage='" + errormessage + '\'' +
                ", designfee='" + designfee + '\'' +
                ", isfirstpay='" + isfirstpay + '\'' +
                ", curpaynoteunpaid='" + curpaynoteunpaid + '\'' +
                ", curpaynotetypeid='" + curpaynotetypeid + '\'' +
                ", curpaynotetypename='" + curpaynotetypename + '\'' +
                ", smallmoney='" + smallmoney + '\'' +
                '}';
    }
}

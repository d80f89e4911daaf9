/*
 * Holds one payment-detail record: title, payment state, current and original amounts, unpaid
 * note, deposit and voucher deductions, payment method, pos number, promotion flag, and the
 * response's success flag and error message. Every value is a string in a public field. A getter
 * and setter pair reads and writes each field directly, so field access and accessor calls always
 * see the same value. OrderDetailActivityModelImpl treats the record as successful only when
 * issuccess equals "1", and otherwise shows errormessage.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

/**
 * 付款明细
 */
public class OrderDetailEntity implements Serializable {
    public String paytitle;//标题
    public String paystate;//支付状态id
    public String paystatename;//支付状态

    /**
     * Money values are strings, so parse them before comparing or adding amounts.
     */
    public String paymoney;//支付金额
    public String originalpaymoney;
    public String curpaynoteunpaid;//未支付款项

    public String earnestdeduction;//保证金抵扣
    public String earnestid;//保证金id
    public String coupondeduction;//代金券抵扣

    public String paytypeid;//支付方式
    public String paytypename;//支付方式说明
    public String posno;

    /**
     * Compared against "1" to decide success; a null value makes that comparison throw.
     */
    public String issuccess;
    /**
     * Forwarded to the failure callback when the request is not successful.
     */
    public String errormessage;


    public String hasphysicalpromotion;

    public String getPaytitle() {
        return paytitle;
    }

    public void setPaytitle(String paytitle) {
        this.paytitle = paytitle;
    }

    public String getPaystate() {
        return paystate;
    }

    public void setPaystate(String paystate) {
        this.paystate = paystate;
    }

    public String getPaystatename() {
        return paystatename;
    }

    public void setPaystatename(String paystatename) {
        this.paystatename = paystatename;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public String getOriginalpaymoney() {
        return originalpaymoney;
    }

    public void setOriginalpaymoney(String originalpaymoney) {
        this.originalpaymoney = originalpaymoney;
    }

    public String getCurpaynoteunpaid() {
        return curpaynoteunpaid;
    }

    public void setCurpaynoteunpaid(String curpaynoteunpaid) {
        this.curpaynoteunpaid = curpaynoteunpaid;
    }

    public String getEarnestdeduction() {
        return earnestdeduction;
    }

    public void setEarnestdeduction(String earnestdeduction) {
        this.earnestdeduction = earnestdeduction;
    }

    public String getEarnestid() {
        return earnestid;
    }

    public void setEarnestid(String earnestid) {
        this.earnestid = earnestid;
    }

    public String getCoupondeduction() {
        return coupondeduction;
    }

    public void setCoupondeduction(String coupondeduction) {
        this.coupondeduction = coupondeduction;
    }

    public String getPaytypeid() {
        return paytypeid;
    }

    public void setPaytypeid(String paytypeid) {
        this.paytypeid = paytypeid;
    }

    public String getPaytypename() {
        return paytypename;
    }

    public void setPaytypename(String paytypename) {
        this.paytypename = paytypename;
    }

    public String getPosno() {
        return posno;
    }

    public void setPosno(String posno) {
        this.posno = posno;
    }

    public String getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(String issuccess) {
        this.issuccess = issuccess;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getHasphysicalpromotion() {
        return hasphysicalpromotion;
    }

    public void setHasphysicalpromotion(String hasphysicalpromotion) {
        this.hasphysicalpromotion = hasphysicalpromotion;
    }
}

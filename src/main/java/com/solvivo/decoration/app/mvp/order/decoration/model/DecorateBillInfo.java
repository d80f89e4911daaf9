/*
 * Holds a decoration bill reply as raw string fields parsed by XmlParserManager.getBean, with
 * toString listing every field for logging.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

public class DecorateBillInfo implements Serializable {

    /**
     * Amounts are kept as the strings read from the reply, so any arithmetic needs parsing by the
     * caller.
     */
    public String amount;
    public String paid;
    public String unpay;
    public String discountamount;
    public String dingjinid;
    public String earneststate;
    public String earneststatename;
    public String earnestamount;
    public String curpayamount;
    public String hasphysicalpromototion;
    public String chargetype;
    public String isusercoupou;
    /**
     * DecorateBillActivityModelImpl treats only "1" as success, and a null value here makes its
     * equals check throw, which ends in the generic failure.
     */
    public String issuccess;
    /**
     * This text is forwarded to the listener when issuccess is not "1", and a null or empty value
     * becomes an empty string.
     */
    public String errormessage;

    @Override
    public String toString() {
        return "DecorateBillInfo{" +
                "amount='" + amount + '\'' +
                ", paid='" + paid + '\'' +
                ", unpay='" + unpay + '\'' +
                ", discountamount='" + discountamount + '\'' +
                ", dingjinid='" + dingjinid + '\'' +
                ", earneststate='" + earneststate + '\'' +
                ", earneststatename='" + earneststatename + '\'' +
                ", earnestamount='" + earnestamount + '\'' +
                ", curpayamount='" + curpayamount + '\'' +
                ", hasphysicalpromototion='" + hasphysicalpromototion + '\'' +
                ", chargetype='" + chargetype + '\'' +
                ", isusercoupou='" + isusercoupou + '\'' +
                ", issuccess='" + issuccess + '\'' +
                ", errormessage='" + errormessage + '\'' +
                '}';
    }
}

/*
 * Holds the fields of a generated payment order as public Strings that callers read and write
 * directly, with no getters, setters or checks. Amounts such as allmoney, TradeAmount and
 * paid_amount stay as text, and toString joins every field for logging.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

/**
 * 生成支付订单信息
 *
 */
public class OrderResult implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * removing a field therefore makes earlier serialized instances unreadable.
     */
    public String result;
    public String message;
    public String allmoney;
    public String orderid;
    public String popularizeid;
    public String type;
    public String tradetype;
    public String tradeaccount;
    public String returnurl;
    public String notifyurl;
    public String extraparam;
    public String title;
    public String des;
    /**
     * Field names mix styles (BizID, TradeAmount, paid_amount) and are kept exactly as written.
     * toString prints each under that same name.
     */
    public String BizID;
    public String TradeAmount;
    public String Version;
    public String paid_amount;
    public String paymentpartner;
    public String paymentmode;
    public String enablepaymethod;

    @Override
    public String toString() {
        return "OrderResult{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", allmoney='" + allmoney + '\'' +
                ", orderid='" + orderid + '\'' +
                ", popularizeid='" + popularizeid + '\'' +
                ", type='" + type + '\'' +
                ", tradetype='" + tradetype + '\'' +
                ", tradeaccount='" + tradeaccount + '\'' +
                ", returnurl='" + returnurl + '\'' +
                ", notifyurl='" + notifyurl + '\'' +
                ", extraparam='" + extraparam + '\'' +
                ", title='" + title + '\'' +
                ", des='" + des + '\'' +
                ", BizID='" + BizID + '\'' +
                ", TradeAmount='" + TradeAmount + '\'' +
                ", Version='" + Version + '\'' +
                ", paid_amount='" + paid_amount + '\'' +
                ", paymentpartner='" + paymentpartner + '\'' +
                ", paymentmode='" + paymentmode + '\'' +
                ", enablepaymethod='" + enablepaymethod + '\'' +
                '}';
    }
}

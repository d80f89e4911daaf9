/*
 * Describes one payment method with public String fields plus a selection flag.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

/**
 * 记录支付方式
 */
public class PayMethodEntity implements Serializable {
    public String PaymentID;
    public String PaymentName;
    public String PaymentTitle;
    public String PaymentDesc;
    /**
     * A boxed Boolean that starts at false. If code sets it to null, unboxing it in a condition
     * throws NullPointerException.
     */
    public Boolean isselected=false;

    @Override
    public String toString() {
        return "PayMethodEntity{" +
                "PaymentID='" + PaymentID + '\'' +
                ", PaymentName='" + PaymentName + '\'' +
                ", PaymentTitle='" + PaymentTitle + '\'' +
                ", PaymentDesc='" + PaymentDesc + '\'' +
                ", isselected=" + isselected +
                '}';
    }
}

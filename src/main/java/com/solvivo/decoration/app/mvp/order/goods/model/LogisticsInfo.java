/*
 * Holds a logistics response as five public strings. These are the Result and Message status pair
 * plus KDState, KDName and KDOrderid, all printed by toString.
 */
package com.solvivo.decoration.app.mvp.order.goods.model;

import java.io.Serializable;

public class LogisticsInfo implements Serializable {

    public String Result;

    public String Message;

    public String KDState;

    public String KDName;

    public String KDOrderid;

    @Override
    public String toString() {
        return "LogisticsInfo{" +
                "Result='" + Result + '\'' +
                ", Message='" + Message + '\'' +
                ", KDState='" + KDState + '\'' +
                ", KDName='" + KDName + '\'' +
                ", KDOrderid='" + KDOrderid +
                '}';
    }
}

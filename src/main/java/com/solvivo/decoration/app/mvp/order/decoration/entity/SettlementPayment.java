/*
 * Receives the server's answer to a settlement-payment request as an outcome flag and two error
 * texts, all strings, which toString prints together.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 获取结算款信息后返回的实体类
 */
public class SettlementPayment implements Serializable {
//    IsSuccess 是否成功，ErrorMessage 错误提示，TrainsErrMsgAndroidIOS 错误提示
    public String IsSuccess;
    public String ErrorMessage;
    public String TrainsErrMsgAndroidIOS;

    @Override
    public String toString() {
        return "SettlementPayment{" +
                "IsSuccess='" + IsSuccess + '\'' +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                ", TrainsErrMsgAndroidIOS='" + TrainsErrMsgAndroidIOS + '\'' +
                '}';
    }
}

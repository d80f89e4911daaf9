/*
 * Holds the Message, Content and ServerTime fields that SetPayPassWord reads from a parsed
 * pay-password reset reply.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.model;

import java.io.Serializable;

public class MyMoneyResetInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String Message;
    public String Content;
    public String ServerTime;

}

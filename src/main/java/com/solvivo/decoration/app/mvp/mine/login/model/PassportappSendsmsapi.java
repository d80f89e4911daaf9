/*
 * Carries a message and a tip as public String fields that stay null until set; toString prints
 * both as name='value'.
 */
package com.solvivo.decoration.app.mvp.mine.login.model;

import java.io.Serializable;

/**
 * 用于APP端发验证码
 */

public class PassportappSendsmsapi implements Serializable {
    public String Message;
    public String Tip;

    @Override
    public String toString() {
        return "PassportappSendsmsapi{" +
                "Message='" + Message + '\'' +
                ", Tip='" + Tip + '\'' +
                '}';
    }
}

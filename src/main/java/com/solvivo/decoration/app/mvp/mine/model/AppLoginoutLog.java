/*
 * Serializable pair of a server Message and a Tip string, with a toString that prints both.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class AppLoginoutLog implements Serializable {
    /**
     * A fixed version id keeps Java serialization of this class stable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Message : 系统繁忙,请稍候再试
     * Tip :
     */

    public String Message;
    public String Tip;

    @Override
    public String toString() {
        return "AppLoginoutLog{" +
                "Message='" + Message + '\'' +
                ", Tip='" + Tip + '\'' +
                '}';
    }
}

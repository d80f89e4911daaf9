/*
 * Holds one display row of an amount record: title, amount, time and state, all as text. The
 * fields are public and also exposed through getters and setters that read and write the same
 * field, so both access paths stay interchangeable.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

public class OrderAmount  implements Serializable {
    public String displayname;//标题
    public String displayamount;//金额
    public String displaytime;//时间
    public String displaystate;//状态
    /**
     * Leaves every field null until set.
     */
    public OrderAmount() {
    }
    public String getDisplayname() {
        return displayname;
    }
    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }
    public String getDisplayamount() {
        return displayamount;
    }
    public void setDisplayamount(String displayamount) {
        this.displayamount = displayamount;
    }
    public String getDisplaytime() {
        return displaytime;
    }
    public void setDisplaytime(String displaytime) {
        this.displaytime = displaytime;
    }
    public String getDisplaystate() {
        return displaystate;
    }
    public void setDisplaystate(String displaystate) {
        this.displaystate = displaystate;
    }
    @Override
    public String toString() {
        return "OrderAmount{" +
                "displayname='" + displayname + '\'' +
                ", displayamount='" + displayamount + '\'' +
                ", displaytime='" + displaytime + '\'' +
                ", displaystate='" + displaystate + '\'' +
                '}';
    }


}

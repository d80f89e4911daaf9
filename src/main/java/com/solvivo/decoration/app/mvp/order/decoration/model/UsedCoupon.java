/*
 * Describes one used coupon as public String fields, with a toString that prints all eight.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

public class UsedCoupon implements Serializable {
    public String title;
    /**
     * couponamount is text, so any arithmetic needs the caller to parse it first.
     */
    public String couponamount;
    public String usetime;
    public String useorder;
    /**
     * usestate is an unparsed string, and no allowed values are defined here.
     */
    public String usestate;
    public String couponsn;
    public String expirystart;
    public String expiryend;

    @Override
    public String toString() {
        return "UsedCoupon{" +
                "title='" + title + '\'' +
                ", couponamount='" + couponamount + '\'' +
                ", usetime='" + usetime + '\'' +
                ", useorder='" + useorder + '\'' +
                ", usestate='" + usestate + '\'' +
                ", couponsn='" + couponsn + '\'' +
                ", expirystart='" + expirystart + '\'' +
                ", expiryend='" + expiryend + '\'' +
                '}';
    }
}

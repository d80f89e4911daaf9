/*
 * Holds one promotion entry as public Strings, including dates and status, with a toString that
 * lists all eight fields.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.io.Serializable;

/**
 * OrderAmount 的子项
 *
 */

public class Promotion implements Serializable {
    public String title;//	促销名称
    public String promotionname;//	促销提示：已使用或将失效
    public String usetime;//	使用时间
    public String useorder;//	使用的订单号码
    /**
     * The used status is kept as text and never converted, so callers compare the string
     * themselves.
     */
    public String isusedstatus;//	是否已使用状态值
    public String promotionsn;//	促销编号
    /**
     * expirystart and expiryend are unparsed strings. Nothing here checks their format or that the
     * start comes before the end.
     */
    public String expirystart;//	有效期开始时间
    public String expiryend;//	有效期结束时间


    @Override
    public String toString() {
        return "Promotion{" +
                "title='" + title + '\'' +
                ", promotionname='" + promotionname + '\'' +
                ", usetime='" + usetime + '\'' +
                ", useorder='" + useorder + '\'' +
                ", isusedstatus='" + isusedstatus + '\'' +
                ", promotionsn='" + promotionsn + '\'' +
                ", expirystart='" + expirystart + '\'' +
                ", expiryend='" + expiryend + '\'' +
                '}';
    }
}

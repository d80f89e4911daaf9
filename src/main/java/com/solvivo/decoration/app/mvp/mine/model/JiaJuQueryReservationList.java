/*
 * Serializable page of reservation query results, with the count, the result and the success
 * fields all kept as strings.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

/**
 * 类说明：我的-------------约-----------查询
 *
 */

public class JiaJuQueryReservationList implements Serializable {
    private static final long serialVersionUID = 1L;

    public String page;
    public String Message;
    public String TotalCount;
    public String Result;

    public String issuccess;
    public String errormessage;

}

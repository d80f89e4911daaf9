/*
 * Holds the AvailableMoneyQuantity string parsed from the transferable-amount reply.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model;

import java.io.Serializable;

public class ZhuanToPeopleResultList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String AvailableMoneyQuantity;
}

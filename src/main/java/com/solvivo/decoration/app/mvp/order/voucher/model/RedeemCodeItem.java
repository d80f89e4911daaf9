/*
 * Pairs a redeem code with its state string.
 */
package com.solvivo.decoration.app.mvp.order.voucher.model;

import java.io.Serializable;

public class RedeemCodeItem implements Serializable{
    public String Code;
    public String CodeState;
}

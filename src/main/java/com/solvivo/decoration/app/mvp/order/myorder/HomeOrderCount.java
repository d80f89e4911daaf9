/*
 * Holder of a single public string field carrying an order count.
 */
package com.solvivo.decoration.app.mvp.order.myorder;

public class HomeOrderCount {
    public String ordercount;
}

/*
 * Holds the Result and Message returned when receipt of goods is confirmed.
 */
package com.solvivo.decoration.app.mvp.order.goods.model;

import java.io.Serializable;

/**
 * 确认收货返回bean
 */

public class ReceiptGoodsBean implements Serializable{
    // "Result": 1,
    // "Message": "已确认收货"
    public String Result;
    public String Message;
}

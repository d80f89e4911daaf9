/*
 * Single-method callback. In LinkPhoneTextView the String it receives is the matched digit text
 * itself.
 */
package com.solvivo.decoration.app.mvp.order.goods.view;

/**
 *
 * 文字链接点击监听事件
 * 
 */

public interface LinkClickListener {
    void linkOnClick(String text);
}

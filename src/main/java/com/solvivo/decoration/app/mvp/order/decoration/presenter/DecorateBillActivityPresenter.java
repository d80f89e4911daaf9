/*
 * One void request that loads the decoration bill from a string map.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import java.util.HashMap;

public interface DecorateBillActivityPresenter {
    void RequestDecorateBill(HashMap<String, String> map);
}

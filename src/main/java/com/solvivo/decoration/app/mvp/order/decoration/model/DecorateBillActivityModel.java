/*
 * Declares the single bill-detail request, answered through
 * DecorateBillActivityModelImpl.OnResultListener.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import java.util.HashMap;

public interface DecorateBillActivityModel {
    void DecorateBillDetailRequest(HashMap<String, String> param, DecorateBillActivityModelImpl.OnResultListener lisenter);
}

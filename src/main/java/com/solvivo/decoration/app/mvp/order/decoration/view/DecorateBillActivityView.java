/*
 * Progress, success and failure callbacks for loading one decoration bill.
 */
package com.solvivo.decoration.app.mvp.order.decoration.view;

import com.solvivo.decoration.app.mvp.order.decoration.model.DecorateBillInfo;

public interface DecorateBillActivityView {

    void ResultDecorateBillProgress();

    void ResultDecorateBillSuccess(DecorateBillInfo decorateBillInfo);

    void ResultDecorateBillFailure(String e);

}

/*
 * Callbacks a view implements to receive bank-list, pay-in-with-fee, ShouXuList and
 * BrandTypeDetail results. Each OnStart method pairs with the Result method of the same task, and
 * OnFailurePayInApplyWithFee covers the pay-in task when it fails.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.view;

import com.solvivo.decoration.app.mvp.mine.mymoney.model.PayList;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ResultReason;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ShouXuList;
import com.solvivo.decoration.app.other.entity.Query;

public interface IPayMoneyView {
    void OnStartFindBankTask();
    void ResultFindBankTask(Query<PayList> result);
    void OnStartPayInApplyWithFee();
    void OnFailurePayInApplyWithFee();
    void ResultPayInApplyWithFee(ResultReason resultReason);
    void ResultShouXuTask(Query<ShouXuList> result);
    void ResultMyBrandTypeDetailTask(BrandTypeDetail detail);
}

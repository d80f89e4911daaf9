/*
 * Relays the confirm-payment screen's four requests to a model that this presenter creates itself,
 * passing this object as the listener, and forwards each model callback to the matching view
 * method. Only the payment-detail and immediate-pay flows have Start callbacks. The pay-method and
 * voucher checks report only success or failure, so any progress display for those must be started
 * and ended by the view itself. The presenter keeps no state beyond the view and model references.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import com.solvivo.decoration.app.mvp.order.decoration.model.ConfirmPayActivityModelImpl;
import com.solvivo.decoration.app.mvp.order.decoration.model.ConfirmpayDetailEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.PaymentMethodListEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.RealPayMoneyEntity;
import com.solvivo.decoration.app.mvp.order.decoration.model.YanzhengVoucherEntity;
import com.solvivo.decoration.app.mvp.order.decoration.view.ConfirmPayActivityView;

import java.util.HashMap;
import java.util.List;

public class ConfirmPayActivityPresenterImpl implements ConfirmPayActivityPresenter, ConfirmPayActivityModelImpl.OnResultListener {
    private ConfirmPayActivityView confirmPayActivityView;
    private ConfirmPayActivityModelImpl confirmPayActivityModelImpl;

    public ConfirmPayActivityPresenterImpl(ConfirmPayActivityView confirmPayActivityView){
        this.confirmPayActivityView = confirmPayActivityView;
        // The model is created after the view is stored. The order does not matter, because no
        // request is issued until a Request method is called.
        confirmPayActivityModelImpl = new ConfirmPayActivityModelImpl();
    }

    @Override
    public void RequestGetConfirmPayDetail(HashMap<String, String> map) {
        confirmPayActivityModelImpl.GetConfirmPayDetailRequest(map,this);
    }

    @Override
    public void RequestGetPayMethed(HashMap<String, String> map) {
        confirmPayActivityModelImpl.GetPayMethedRequest(map,this);
    }

    @Override
    public void RequestVoucherYanzheng(HashMap<String, String> map) {
        confirmPayActivityModelImpl.VoucherYanzhengRequest(map,this);
    }

    @Override
    public void RequestSendRightNowPay(HashMap<String, String> map) {
        confirmPayActivityModelImpl.SendRightNowPayRequest(map,this);
    }

    @Override
    public void onGetConfirmPayDetailSuccess(ConfirmpayDetailEntity info) {
        confirmPayActivityView.ResultGetConfirmPayDetailSuccess(info);
    }

    @Override
    public void onGetConfirmPayDetailFailure(String errorStr) {
        confirmPayActivityView.ResultGetConfirmPayDetailFailure(errorStr);
    }

    /**
     * The start event is delivered under the view name ResultGetConfirmPayDetailProgress, not
     * ...Start, so renaming either side means editing this line.
     */
    @Override
    public void onGetConfirmPayDetailStart() {
        confirmPayActivityView.ResultGetConfirmPayDetailProgress();
    }
    /**
     * The list is passed by reference, so the view receives the same list object the model
     * produced, and changes the view makes to it are shared.
     */
    @Override
    public void onGetPayMethedSuccess(List<PaymentMethodListEntity> info) {
        confirmPayActivityView.ResultGetPayMethedSuccess(info);
    }

    @Override
    public void onGetPayMethedFailure(String errorStr) {
        confirmPayActivityView.ResultGetPayMethedFailure(errorStr);
    }
    /**
     * The voucher check has no Start counterpart in this listener; only this success callback and
     * the failure callback below reach the view.
     */
    @Override
    public void onVoucherYanzhengSuccess(YanzhengVoucherEntity info) {
        confirmPayActivityView.ResultVoucherYanzhengSuccess(info);
    }

    @Override
    public void onVoucherYanzhengFailure(String errorStr) {
        confirmPayActivityView.ResultVoucherYanzhengFailure(errorStr);
    }
    /**
     * The immediate-pay success carries a RealPayMoneyEntity, which is a different type from the
     * detail entity returned earlier in the flow.
     */
    @Override
    public void onSendRightNowPaySuccess(RealPayMoneyEntity info) {
        confirmPayActivityView.ResultSendRightNowPaySuccess(info);
    }

    @Override
    public void onSendRightNowPayFailure(String errorStr) {
        confirmPayActivityView.ResultSendRightNowPayFailure(errorStr);
    }

    @Override
    public void onSendRightNowPayStart() {
        confirmPayActivityView.ResultSendRightNowPayStart();
    }
}

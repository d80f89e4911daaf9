/*
 * Relays the single decoration-bill request to a model that this presenter creates itself, passing
 * this object as the listener, and forwards the model's start, success and failure callbacks to
 * the view. The only state is the view and model references.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import com.solvivo.decoration.app.mvp.order.decoration.model.DecorateBillActivityModelImpl;
import com.solvivo.decoration.app.mvp.order.decoration.model.DecorateBillInfo;
import com.solvivo.decoration.app.mvp.order.decoration.view.DecorateBillActivityView;

import java.util.HashMap;

public class DecorateBillActivityPresenterImpl implements DecorateBillActivityPresenter, DecorateBillActivityModelImpl.OnResultListener{
    private DecorateBillActivityView decorateBillActivityView;
    private DecorateBillActivityModelImpl decorateBillActivityModelImpl;

    public DecorateBillActivityPresenterImpl(DecorateBillActivityView decorateBillActivityView){
        this.decorateBillActivityView = decorateBillActivityView;
        decorateBillActivityModelImpl = new DecorateBillActivityModelImpl();
    }


    @Override
    public void RequestDecorateBill(HashMap<String, String> map) {
        // The model's method is named DecorateBillDetailRequest; the map is passed to it
        // unchanged.
        decorateBillActivityModelImpl.DecorateBillDetailRequest(map,this);
    }

    @Override
    public void onDecorateBillSuccess(DecorateBillInfo info) {
        decorateBillActivityView.ResultDecorateBillSuccess(info);
    }

    @Override
    public void onDecorateBillFailure(String errorStr) {
        decorateBillActivityView.ResultDecorateBillFailure(errorStr);
    }

    /**
     * The start event reaches the view as ResultDecorateBillProgress rather than ...Start.
     */
    @Override
    public void onDecorateBillStart() {
        decorateBillActivityView.ResultDecorateBillProgress();
    }
}

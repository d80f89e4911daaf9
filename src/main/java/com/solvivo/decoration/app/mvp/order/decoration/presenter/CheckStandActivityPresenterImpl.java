/*
 * Connects the checkout screen to its data model. Each of the four Request methods hands its
 * parameter map unchanged to a model that this presenter creates for itself, and passes this
 * object as the listener. The model answers through the on...Start, on...Success and on...Failure
 * callbacks, and each one is relayed to the view method with the matching Result name. The only
 * state is the two references set in the constructor. Nothing is cached, so repeating a request
 * simply sends it again. The view given to the constructor must be non-null, or the first callback
 * throws NullPointerException.
 */
package com.solvivo.decoration.app.mvp.order.decoration.presenter;

import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.CreatePayDetailInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.MakeSurePayBackInf;
import com.solvivo.decoration.app.mvp.order.decoration.entity.OrderState;
import com.solvivo.decoration.app.mvp.order.decoration.model.CheckStandActivityModelImpl;
import com.solvivo.decoration.app.mvp.order.decoration.view.CheckStandActivityView;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

public class CheckStandActivityPresenterImpl implements CheckStandActivityPresenter, CheckStandActivityModelImpl.OnResultListener{

    /**
     * Receives every callback. It is assigned only in the constructor and is held for the
     * presenter's whole life.
     */
    private CheckStandActivityView checkStandActivityView;
    private CheckStandActivityModelImpl checkStandActivityModelImpl;

    public CheckStandActivityPresenterImpl(CheckStandActivityView checkStandActivityView){
        // The model is built here rather than passed in, so each presenter gets its own fresh
        // model instance. Building it before storing the view is harmless, because the constructor
        // issues no request.
        checkStandActivityModelImpl = new CheckStandActivityModelImpl();
        this.checkStandActivityView = checkStandActivityView;
    }

    @Override
    public void RequestMakeSurePay(HashMap<String, String> map) {
        // Passing this as the listener routes the payment outcome back into onMakeSurePay.... The
        // map is forwarded as is, so its required keys are whatever the model's request expects.
        checkStandActivityModelImpl.MakeSurePayRequest(map,this);
    }

    @Override
    public void RequestGetInformation(HashMap<String, String> map) {
        checkStandActivityModelImpl.GetInformationRequest(map,this);
    }

    @Override
    public void RequestCheckOrderState(HashMap<String, String> map) {
        checkStandActivityModelImpl.CheckOrderStateRequest(map,this);
    }

    @Override
    public void RequestUserPayPasswordIsSet(HashMap<String, String> map) {
        checkStandActivityModelImpl.UserPayPasswordIsSetRequest(map,this);
    }

    /**
     * The payment result arrives wrapped in Query and reaches the view untouched, so any
     * unwrapping or status check happens in the view.
     */
    @Override
	public void onMakeSurePaySuccess(Query<MakeSurePayBackInf> info) {
    	checkStandActivityView.ResultMakeSurePaySuccess(info);
    }

    @Override
	public void onMakeSurePayFailure(String errorStr) {
    	checkStandActivityView.ResultMakeSurePayFailure(errorStr);
    }

    @Override
	public void onMakeSurePayStart() {
    	checkStandActivityView.ResultMakeSurePayStart();
    }
    @Override
    public void onGetInformationSuccess(Query<CreatePayDetailInfo> info) {
        checkStandActivityView.ResultGetInformationSuccess(info);
    }

    @Override
    public void onGetInformationFailure(String errorStr) {
        checkStandActivityView.ResultGetInformationFailure(errorStr);
    }

    @Override
    public void onGetInformationStart() {
        checkStandActivityView.ResultGetInformationStart();
    }
    @Override
    public void onCheckOrderStateSuccess(Query<OrderState> info) {
        checkStandActivityView.ResultCheckOrderStateSuccess(info);
    }

    @Override
    public void onCheckOrderStateFailure(String errorStr) {
        checkStandActivityView.ResultCheckOrderStateFailure(errorStr);
    }

    @Override
    public void onCheckOrderStateStart() {
        checkStandActivityView.ResultCheckOrderStateStart();
    }
    /**
     * Unlike the other three success callbacks, this one carries a MyMoneyBaseInfo instead of a
     * Query wrapper.
     */
    @Override
    public void onUserPayPasswordIsSetSuccess(MyMoneyBaseInfo info) {
        checkStandActivityView.ResultUserPayPasswordIsSetSuccess(info);
    }

    @Override
    public void onUserPayPasswordIsSetFailure(String errorStr) {
        checkStandActivityView.ResultUserPayPasswordIsSetFailure(errorStr);
    }

    @Override
    public void onUserPayPasswordIsSetStart() {
        checkStandActivityView.ResultUserPayPasswordIsSetStart();
    }
}

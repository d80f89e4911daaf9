/*
 * Relays between a screen view and MyDetailInfoActivity2ModelImpl. Each Request method passes its
 * arguments to the model created in the constructor. For the map-based requests and
 * RequestshowQQgroup it also passes itself as the OnResultListener, and the model then calls one
 * of the paired success or failure methods, which forward the result unchanged to the matching
 * view method. RequestgetQQgroupKey and RequestjoinQQGroup hand the model a Context or Activity
 * without a listener, so no result comes back through this class.
 */
package com.solvivo.decoration.app.mvp.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.solvivo.decoration.app.mvp.mine.model.CouponQrCodeData;
import com.solvivo.decoration.app.mvp.mine.model.MyDetailInfoActivity2ModelImpl;
import com.solvivo.decoration.app.mvp.mine.model.MyDocumentaryCommentCountEntity;
import com.solvivo.decoration.app.mvp.mine.reply.entity.Common;
import com.solvivo.decoration.app.mvp.mine.reply.entity.UnReadCountItem;
import com.solvivo.decoration.app.mvp.mine.view.MyDetailInfoActivity2View;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDetailInfoActivity2PresenterImpl implements MyDetailInfoActivity2Presenter, MyDetailInfoActivity2ModelImpl.OnResultListener{

    /**
     * Set once in the constructor and the only target of every callback.
     */
    private MyDetailInfoActivity2View myDetailInfoActivity2View;

    /**
     * One model per presenter, created here rather than passed in, so all requests share it.
     */
    private MyDetailInfoActivity2ModelImpl myDetailInfoActivity2ModelImpl;

    public MyDetailInfoActivity2PresenterImpl(MyDetailInfoActivity2View myDetailInfoActivity2View) {
        this.myDetailInfoActivity2View = myDetailInfoActivity2View;
        this.myDetailInfoActivity2ModelImpl = new MyDetailInfoActivity2ModelImpl();
    }

    //获取优惠券数据的回调
    @Override
    public void onGetCouponQrCodeDataSuccess(CouponQrCodeData couponQrCodeData) {
        // The QR-code request and the instance request both deliver CouponQrCodeData, but through
        // separate callbacks, so each answer reaches its own view method.
        myDetailInfoActivity2View.ResultGetCouponQrCodeDataSuccess(couponQrCodeData);
    }

    //获取优惠券数据失败的回调
    @Override
    public void onGetCouponQrCodeDataFailure(String s) {
        myDetailInfoActivity2View.ResultGetCouponQrCodeDataFailure(s);
    }

    //获取优惠券数据的回调
    @Override
    public void onGetCouponDataInstanceSuccess(CouponQrCodeData couponQrCodeData) {
        myDetailInfoActivity2View.ResultGetCouponDataInstanceSuccess(couponQrCodeData);
    }

    //获取优惠券数据失败的回调
    @Override
    public void onGetCouponDataInstanceFailure(String s) {
        myDetailInfoActivity2View.ResultGetCouponDataInstanceFailure(s);
    }

    //审核记录是否有回复的回调
    @Override
    public void onJlpIsHfSuccess(MyDocumentaryCommentCountEntity myDocumentaryCommentCountEntity) {
        myDetailInfoActivity2View.ResultJlpIsHfSuccess(myDocumentaryCommentCountEntity);
    }

    @Override
    public void onJlpIsHfFailure(String s) {
        myDetailInfoActivity2View.ResultJlpIsHfFailure(s);
    }

    @Override
    public void onSqIsHfSuccess(Query<UnReadCountItem> unReadCountItemQuery) {
        // The whole Query wrapper is passed on, not just its list.
        myDetailInfoActivity2View.ResultSqIsHfSuccess(unReadCountItemQuery);
    }

    @Override
    public void onSqIsHfFailure(String s) {
        myDetailInfoActivity2View.ResultSqIsHfFailure(s);
    }

    @Override
    public void onAskIsHfSuccess(ArrayList<Common> commonArrayList) {
        myDetailInfoActivity2View.ResultAskIsHfSuccess(commonArrayList);
    }

    @Override
    public void onAskIsHfFailure(String s) {
        myDetailInfoActivity2View.ResultAskIsHfFailure(s);
    }

    @Override
    public void onShowQQgroupSuccess(boolean isShow) {
        // Only a boolean reaches the view here, and this class has no failure callback for this
        // request.
        myDetailInfoActivity2View.ResultShowQQgroupSuccess(isShow);
    }

    @Override
    public void RequestGetCouponQrCodeData(HashMap<String, String> map) {
        myDetailInfoActivity2ModelImpl.GetCouponQrCodeDataRequest(map, this);
    }

    @Override
    public void RequestGetCouponDataInstance(HashMap<String, String> map) {
        myDetailInfoActivity2ModelImpl.GetCouponDataInstanceRequest(map, this);
    }

    @Override
    public void RequestJlpIsHf(HashMap<String, String> params) {
        myDetailInfoActivity2ModelImpl.JlpIsHfRequest(params, this);
    }

    @Override
    public void RequestSqIsHf(HashMap<String, String> map) {
        myDetailInfoActivity2ModelImpl.SqIsHfRequest(map, this);
    }

    @Override
    public void RequestAskIsHf(HashMap<String, String> map) {
        myDetailInfoActivity2ModelImpl.AskIsHfRequest(map, this);
    }

    @Override
    public void RequestshowQQgroup(Context context) {
        // Passes the Context together with this listener, so the answer returns via
        // onShowQQgroupSuccess.
        myDetailInfoActivity2ModelImpl.showQQgroupRequest(context, this);
    }

    @Override
    public void RequestgetQQgroupKey(Context mContext) {
        // No listener is passed, so any outcome stays inside the model.
        myDetailInfoActivity2ModelImpl.getQQgroupKeyRequest(mContext);
    }

    @Override
    public void RequestjoinQQGroup(Activity context, String key) {
        // The Activity and key go straight to the model, and no result is delivered back here.
        myDetailInfoActivity2ModelImpl.joinQQGroupRequest(context, key);
    }
}

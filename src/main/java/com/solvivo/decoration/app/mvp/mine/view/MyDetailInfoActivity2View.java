/*
 * Callback contract a presenter uses to return results to a detail screen. It has success and
 * failure pairs for the Ask, Sq and Jlp lookups, for coupon QR-code data and for coupon details.
 * Each success carries a typed payload and each failure carries a string. The QQ-group request has
 * only a success callback, which carries a boolean that says whether the group should be shown.
 */
package com.solvivo.decoration.app.mvp.mine.view;

import com.solvivo.decoration.app.mvp.mine.model.CouponQrCodeData;
import com.solvivo.decoration.app.mvp.mine.model.MyDocumentaryCommentCountEntity;
import com.solvivo.decoration.app.mvp.mine.reply.entity.Common;
import com.solvivo.decoration.app.mvp.mine.reply.entity.UnReadCountItem;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.ArrayList;

public interface MyDetailInfoActivity2View {


    void ResultAskIsHfSuccess(ArrayList<Common> list);

    void ResultAskIsHfFailure(String string);

    void ResultSqIsHfSuccess(Query<UnReadCountItem> unReadList);

    void ResultSqIsHfFailure(String string);

    void ResultJlpIsHfSuccess(MyDocumentaryCommentCountEntity entity);

    void ResultJlpIsHfFailure(String string);

    //优惠券界面的请求
    void ResultGetCouponQrCodeDataSuccess(CouponQrCodeData couponQrCodeData);

    void ResultGetCouponQrCodeDataFailure(String failureString);

    //查看优惠券详情的请求
    void ResultGetCouponDataInstanceSuccess(CouponQrCodeData couponQrCodeData);

    void ResultGetCouponDataInstanceFailure(String failureString);

    //是否显示QQ群的请求
    void ResultShowQQgroupSuccess(boolean show_qq_group);

}

/*
 * Callbacks through which the application page receives progress, load, submit, picture-upload and
 * company-list outcomes; the load result arrives as a raw string.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.GetUserCompanyListEntity;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.other.entity.Query;

/**
 * Implemented by the form page, and called by its presenter when each request step starts,
 * succeeds or fails.
 */
public interface TabApplicationView {

    /**
     * 开始显示 加载显示窗
     */
    void showProgressDialog();

    /**
     * 网络数据请求成功
     */
    void loadDataSuccess(String result);

    /**
     * 网络数据请求异常
     */
    void loadDataFailure(String failMsg);


    //开始提交 加载显示窗
    void showSubmmitProgress();

    //提交成功
    void submmitSuccess(CommonResult commonResult);

    //上传图片成功
    void uploadPicSuccess(String result);

    //上传图片失败
    void uploadPicFailure(String failMsg);


    //获取公司列表成功
    void loadCompanySuccess(Query<GetUserCompanyListEntity> result);
}

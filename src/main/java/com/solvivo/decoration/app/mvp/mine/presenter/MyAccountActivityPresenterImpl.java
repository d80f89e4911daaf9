/*
 * Connects an account view to its model in both directions. Each Request method hands its
 * arguments to a MyAccountActivityModelImpl created in the constructor and passes this presenter
 * as the model's OnResultListener. Each on-callback then forwards the model's result unchanged to
 * the matching view method. The two id-to-name methods return the model's answer directly instead
 * of going through a callback, and RequestExitRIZhi passes no listener, so nothing from it reaches
 * the view.
 */
package com.solvivo.decoration.app.mvp.mine.presenter;

import com.solvivo.decoration.app.mvp.mine.model.HeaderAndNickNameInfo;
import com.solvivo.decoration.app.mvp.mine.model.MyAccountActivityModelImpl;
import com.solvivo.decoration.app.mvp.mine.view.MyAccountActivityView;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;
import com.solvivo.decoration.app.other.entity.MyAccountInfoAll;
import com.solvivo.decoration.app.other.entity.SaveUserInfoResult;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAccountActivityPresenterImpl implements MyAccountActivityPresenter, MyAccountActivityModelImpl.OnResultListener{

    /**
     * Set once in the constructor; every callback forwards to it.
     */
    private MyAccountActivityView myAccountActivityView;

    /**
     * One model per presenter, created here; all requests go through this instance.
     */
    private MyAccountActivityModelImpl myAccountActivityModelImpl;

    public MyAccountActivityPresenterImpl(MyAccountActivityView myAccountActivityView) {
        this.myAccountActivityView = myAccountActivityView;
        myAccountActivityModelImpl = new MyAccountActivityModelImpl();
    }

    //显示加载进度条的回调
    @Override
    public void onShowLoadProgress() {
        myAccountActivityView.ShowLoadProgress();
    }

    //获取数据成功的回调
    @Override
    public void onMyAccountDetailSuccess(MyAccountInfoAll myAccountInfoAll, ArrayList<MyAccountInfo>... MyAccountInfoList) {
        // The varargs lists arrive as an array and are passed on as that same array, in the same
        // order.
        myAccountActivityView.ResultMyAccountDetailSuccess(myAccountInfoAll, MyAccountInfoList);
    }

    //获取数据失败的回调
    @Override
    public void onMyAccountDetailFailure(String errorStr) {
        myAccountActivityView.ResultMyAccountDetailFailure(errorStr);
    }

    //显示更新进度的回调
    @Override
    public void onShowSubmitProgress() {
        myAccountActivityView.ShowSubmitProgress();
    }

    //更新数据成功的回调
    @Override
    public void onHeaderAndNickNameSuccess(HeaderAndNickNameInfo headerAndNickNameInfo) {
        myAccountActivityView.ResultHeaderAndNickNameSuccess(headerAndNickNameInfo);
    }

    //更新数据失败的回调
    @Override
    public void onHeaderAndNickNameFailure(String errorStr) {
        myAccountActivityView.ResultHeaderAndNickNameFailure(errorStr);
    }

    //完善个人信息成功的回调
    @Override
    public void onSubmitSuccess(SaveUserInfoResult saveUserInfoResult) {
        myAccountActivityView.ResultSubmitSuccess(saveUserInfoResult);
    }

    //完善个人信息失败的回调
    @Override
    public void onSubmitFailure(String errorStr) {
        myAccountActivityView.ResultSubmitFailure(errorStr);
    }

    //上传图片的回调
    @Override
    public void onUpLoadPicProgress(float bytesRead, long contentLength) {
        // Progress values are forwarded unchanged: bytes read so far as a float and the total
        // length as a long.
        myAccountActivityView.ShowUpLoadPicProgress(bytesRead, contentLength);
    }

    //上传图片成功的回调
    @Override
    public void onUpLoadPicSuccess(String upLoadNetUrl) {
        myAccountActivityView.ResultUpLoadPicSuccess(upLoadNetUrl);
    }

    //上传图片错误的回调
    @Override
    public void onUpLoadPicFailure(String errorStr) {
        myAccountActivityView.ResultUpLoadPicFailure(errorStr);
    }

    //获取我的账户详情
    @Override
    public void RequestMyAccountDetail(HashMap<String, String> params) {
        // Results come back through this presenter's callbacks because it passes itself as the
        // listener.
        myAccountActivityModelImpl.MyAccountDetailRequest(params, this);
    }

    //维修、打包、翻新、种类ID和名称对应
    @Override
    public String RequestIdToName(String id, ArrayList<MyAccountInfo> list) {
        // Synchronous: returns the model's name for the id, with no callback involved.
        return myAccountActivityModelImpl.IdToNameRequest(id, list);
    }

    //修改用户的昵称、擅长和头像
    @Override
    public void RequestUpHeaderAndNickName(HashMap<String, String> params) {
        myAccountActivityModelImpl.UpHeaderAndNickNameRequest(params, this);
    }

    //完善个人信息
    @Override
    public void RequestSaveAccountDetail(HashMap<String, String> map) {
        myAccountActivityModelImpl.SaveAccountDetailRequest(map, this);
    }

    //上传图片
    @Override
    public void RequestUpLOadPic(String uploadUri) {
        myAccountActivityModelImpl.UpLOadPicRequest(uploadUri, this);
    }

    //获取维修、打包、翻新ID和名称
    @Override
    public String[] RequestxhfgIdAndName(ArrayList<MyAccountInfo> xhfgArraysh) {
        // Synchronous like RequestIdToName; the array comes straight from the model.
        return myAccountActivityModelImpl.xhfgIdAndNameRequest(xhfgArraysh);
    }

    @Override
    public void RequestExitRIZhi(HashMap<String, String> map) {
        // The only request sent without this presenter as listener, so the view hears nothing back
        // from it.
        myAccountActivityModelImpl.ExitRIZhiRequest(map);
    }
}

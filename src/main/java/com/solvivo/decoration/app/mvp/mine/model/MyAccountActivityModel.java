/*
 * Account operations that a model implements: saving and loading account details from string maps,
 * uploading an image by file path, and updating the avatar and nickname, each reporting through
 * MyAccountActivityModelImpl.OnResultListener, plus a logout log call that takes no callback.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import com.solvivo.decoration.app.other.entity.MyAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;

public interface MyAccountActivityModel {


    void SaveAccountDetailRequest(HashMap<String,String> map,MyAccountActivityModelImpl.OnResultListener OnResultListener);//保存账户详情
    void MyAccountDetailRequest(HashMap<String,String> maps,MyAccountActivityModelImpl.OnResultListener OnResultListener);//账户详情
    void UpLOadPicRequest(String ImageFile,MyAccountActivityModelImpl.OnResultListener OnResultListener);//上传图片
    void ExitRIZhiRequest(HashMap<String,String> maps);//退出

    void UpHeaderAndNickNameRequest(HashMap<String, String> maps, MyAccountActivityModelImpl.OnResultListener OnResultListener);//上传头像

    /**
     * Unlike the request methods, this method and the next return their value directly instead of
     * through a listener.
     */
    String IdToNameRequest(String id, ArrayList<MyAccountInfo> RegionList);//银行种类Id转Name
    String[] xhfgIdAndNameRequest(ArrayList<MyAccountInfo> RegionList);//银行种类
}

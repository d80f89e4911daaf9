/*
 * Declares the account-screen requests a presenter accepts: loading and saving account details,
 * updating header and nickname, uploading a picture from a local path, RequestExitRIZhi with a
 * parameter map, and two synchronous lookups that map ids to names from a list of MyAccountInfo.
 */
package com.solvivo.decoration.app.mvp.mine.presenter;

import com.solvivo.decoration.app.other.entity.MyAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;

public interface MyAccountActivityPresenter {

    /**
     * 获取我的账户详情
     * @param params
     */
    void RequestMyAccountDetail(HashMap<String, String> params);

    /**
     * 维修、打包、翻新、种类ID和名称对应
     * @param id
     * @param list
     * @return
     */
    String RequestIdToName(String id, ArrayList<MyAccountInfo> list);

    /**
     * 修改用户的昵称、擅长和头像
     * @param params
     */
    void RequestUpHeaderAndNickName(HashMap<String, String> params);

    /**
     * 完善个人信息
     * @param params
     */
    void RequestSaveAccountDetail(HashMap<String, String> params);

    /**
     *上传图片
     * @param localUrl
     */
    void RequestUpLOadPic(String localUrl);

    /**
     * 获取维修、打包、翻新ID和名称
     * @param list
     * @return
     */
    String[] RequestxhfgIdAndName(ArrayList<MyAccountInfo> list);

    void RequestExitRIZhi(HashMap<String, String> map);
}

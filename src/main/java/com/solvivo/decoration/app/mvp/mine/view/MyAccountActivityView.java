/*
 * Callback contract a presenter uses to drive an account screen: a load-progress hook plus result
 * callbacks for fetching header and nickname, fetching account details, uploading a picture with
 * progress reports, and submitting user info. Each success callback carries its payload and each
 * failure callback carries a message.
 */
package com.solvivo.decoration.app.mvp.mine.view;

import com.solvivo.decoration.app.mvp.mine.model.HeaderAndNickNameInfo;
import com.solvivo.decoration.app.other.entity.MyAccountInfo;
import com.solvivo.decoration.app.other.entity.MyAccountInfoAll;
import com.solvivo.decoration.app.other.entity.SaveUserInfoResult;

import java.util.ArrayList;

public interface MyAccountActivityView {
    void ShowLoadProgress();

    void ResultHeaderAndNickNameSuccess(HeaderAndNickNameInfo info);

    void ResultHeaderAndNickNameFailure(String failureLog);

    /**
     * The trailing list parameter is varargs, so a caller may pass any number of account lists,
     * including none.
     */
    void ResultMyAccountDetailSuccess(MyAccountInfoAll allInfo, ArrayList<MyAccountInfo>... list);

    void ResultMyAccountDetailFailure(String failureLog);

    void ShowUpLoadPicProgress(float percent, long current);

    void ResultUpLoadPicSuccess(String url);

    void ResultUpLoadPicFailure(String message);

    void ShowSubmitProgress();

    void ResultSubmitSuccess(SaveUserInfoResult result);

    void ResultSubmitFailure(String message);
}

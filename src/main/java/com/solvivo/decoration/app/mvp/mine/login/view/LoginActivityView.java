/*
 * Callbacks that a login screen implements to receive results: the outcomes of account login, of
 * the third-party info lookup and of third-party login, verification-code results, and a countdown
 * delivered as text through ResultTimerCount until ResultTimerFinish. Failures carry a message
 * string.
 */
package com.solvivo.decoration.app.mvp.mine.login.view;

import com.solvivo.decoration.app.mvp.mine.login.model.YzCode;
import com.solvivo.decoration.app.mvp.mine.login.model.passthirdpartyinfoEntity;
import com.solvivo.decoration.app.other.entity.User;

/**
 * 说明：登录方式
 */

public interface LoginActivityView {

    void ResultLogInSuccess(User user);
    void ResultLogInFailure(String exception);

    void ResultPassThirdPartyInfoStart();
    void ResultPassThirdPartyInfoSuccess(passthirdpartyinfoEntity entity);

    void ResultPassThirdPartyInfoFailure(String error);

    void ResultVerificationCodeSuccess(YzCode bean);
    void ResultVerificationCodeFailure(String Failure);

    void ResultTimerCount(String time);
    void ResultTimerFinish();
    void ShowSubmitProgress();

    void ResultPassportThirdLoginSuccess(User user);
    void ResultPassportThirdLoginFailure(String meg);

}

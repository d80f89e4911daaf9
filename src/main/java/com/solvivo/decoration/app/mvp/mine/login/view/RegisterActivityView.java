/*
 * Callbacks that a registration screen implements: progress, success and failure for the
 * whether-registered check (success carries an int flag), for verification-code sending and for
 * registration itself, plus countdown ticks as text and a finish signal.
 */
package com.solvivo.decoration.app.mvp.mine.login.view;

import com.solvivo.decoration.app.mvp.mine.login.model.YzCode;
import com.solvivo.decoration.app.other.entity.User;

/**
 * 说明：注册
 */

public interface RegisterActivityView {

    void ShowSubmitProgress();
    void ResultwhetherRegisterSuccess(int isFlag);
    void ResultwhetherRegisterFailure(String Exception);
    void ResultwhetherRegisterProgress();

    void ResultVerificationCodeSuccess(YzCode bean);
    void ResultVerificationCodeFailure(String exception);

    void ResultRegisterSuccess(User user);
    void ResultRegisterFailure(String exception);

    void ResultTimerCount(String time);
    void ResultTimerFinish();
}

/*
 * Declares the register screen's requests: each takes its request parameters as a map plus a
 * listener, and reports back only through that listener's callbacks, never through return values.
 */
package com.solvivo.decoration.app.mvp.mine.login.model;

import java.util.HashMap;

public interface RegisterActivityModel {

    void VerificationCodeRequest(HashMap<String, String> map, RegisterActivityModelImpl.OnResultListener lisenter);

    /**
     * Takes no map because it only starts a local countdown and sends no request.
     */
    void TimerRequest(RegisterActivityModelImpl.OnResultListener lisenter);

    void RegisterRequest(HashMap<String, String> map, RegisterActivityModelImpl.OnResultListener lisenter);

    void onWhetherRegisterRequest(HashMap<String, String> map, RegisterActivityModelImpl.OnResultListener lisenter);

    void onSpreadingCodeRegisterRequest(HashMap<String, String> map, RegisterActivityModelImpl.OnResultListener lisenter);

}

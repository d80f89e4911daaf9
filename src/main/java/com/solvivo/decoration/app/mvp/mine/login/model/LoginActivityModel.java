/*
 * Contract for the login screen's data layer: network requests that take their parameters as a
 * map, plus a countdown request with no parameters, all reporting through
 * LoginActivityModelImpl.OnResultListener.
 */
package com.solvivo.decoration.app.mvp.mine.login.model;

import java.util.HashMap;

public interface LoginActivityModel {
  void LogInRequest(HashMap<String, String> map, LoginActivityModelImpl.OnResultListener lisenter);

  void VerificationCodeRequest(HashMap<String, String> map, LoginActivityModelImpl.OnResultListener lisenter);

  void TimerRequest(LoginActivityModelImpl.OnResultListener lisenter);

  void PassThirdPartyInfoRequest(HashMap<String, String> map, LoginActivityModelImpl.OnResultListener lisenter);

  void PassportThirdLoginRequest(HashMap<String, String> map, LoginActivityModelImpl.OnResultListener lisenter);
}

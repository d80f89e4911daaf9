/*
 * Contract for the phone-binding screen's data layer. It has five request methods, and each takes
 * its query parameters as a map and reports back through
 * BindThirdPhoneActivityModelImpl.OnResultListener, so callers depend on the implementation's
 * nested listener type.
 */
package com.solvivo.decoration.app.mvp.mine.login.model;

import java.util.HashMap;

public interface BindThirdPhoneActivityModel {
  void GetThirdYzRequest(HashMap<String, String> map, BindThirdPhoneActivityModelImpl.OnResultListener lisenter);

  void IfRegisterPhoneRequest(HashMap<String, String> map, BindThirdPhoneActivityModelImpl.OnResultListener lisenter);

  void LoginRequest(HashMap<String, String> map, BindThirdPhoneActivityModelImpl.OnResultListener lisenter);

  void PassportThirdLoginRequest(HashMap<String, String> map, BindThirdPhoneActivityModelImpl.OnResultListener lisenter);

  void GetNormalYzRequest(HashMap<String, String> map, BindThirdPhoneActivityModelImpl.OnResultListener lisenter);
}

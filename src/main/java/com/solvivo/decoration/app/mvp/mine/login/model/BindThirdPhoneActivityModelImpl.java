/*
 * Sends each phone-binding request through the shared string endpoint and turns the reply into a
 * typed result for the listener. Every method follows the same path: the parameter map goes out
 * with a cache header built from that same map, work runs on the io scheduler, and results are
 * delivered on the Android main thread. The XML reply is then parsed by XmlParserManager into a
 * bean, and a success or failure callback fires. The class keeps no state, and the listener passed
 * to each call is its only link back to the caller.
 */
package com.solvivo.decoration.app.mvp.mine.login.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BindThirdPhoneActivityModelImpl implements BindThirdPhoneActivityModel {
  @Override
  public void PassportThirdLoginRequest(HashMap<String, String> map, final OnResultListener lisenter) {
    // No start callback here, unlike the two code requests and login; the parsed User goes to
    // success without any check of its result fields.
    RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map)).
        subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // Transport or stream errors pass the throwable's message straight through, and getMessage
        // may return null.
        lisenter.onPassportThirdLoginFailure(e.getMessage());
      }

      @Override
      public void onNext(String xml) {
        try {
          // Whatever getBean returns is handed to the listener as is, since no null or result-code
          // check follows.
          User user = XmlParserManager.getBean(xml, User.class);
          lisenter.onPassportThirdLoginSuccess(user);
        } catch (Exception e) {
          // Any exception while parsing is reported as a failure with a fixed text instead of the
          // exception's own message.
          e.printStackTrace();
          lisenter.onPassportThirdLoginFailure("请求失败");
        }
      }
    });
  }

  @Override
  public void GetThirdYzRequest(HashMap<String, String> map, final OnResultListener lisenter) {
	  RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io())
			  .observeOn(AndroidSchedulers.mainThread()).
			  doOnRequest(new Action1<Long>() {
				  @Override
				  public void call(Long aLong) {
					  lisenter.onGetThirdYzStart();
				  }
			  }).
			  subscribe(new Observer<String>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        lisenter.onGetThirdYzFailure(e.getMessage());
      }

      @Override
      public void onNext(String xml) {
        try {
          // The third-party flow parses the reply as YzCode, while GetNormalYzRequest parses
          // PassportappSendsmsapi; the two code requests differ only in this type and in their
          // callbacks.
          YzCode yzCode = XmlParserManager.getBean(xml, YzCode.class);
          lisenter.onGetThirdYzSuccess(yzCode);
        } catch (Exception e) {
          e.printStackTrace();
          lisenter.onGetThirdYzFailure("请求失败");
        }
      }
    });
  }

  @Override
  public void GetNormalYzRequest(HashMap<String, String> map, final OnResultListener lisenter) {
    RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).
        doOnRequest(new Action1<Long>() {
          @Override
          public void call(Long aLong) {
            lisenter.onGetNormalYzStart();
          }
        }).
        subscribe(new Observer<String>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            lisenter.onGetNormalYzFailure(e.getMessage());
          }

          @Override
          public void onNext(String xml) {
            try {
              PassportappSendsmsapi yzCode = XmlParserManager.getBean(xml, PassportappSendsmsapi.class);
              lisenter.onGetNormalYzSuccess(yzCode);
            } catch (Exception e) {
              e.printStackTrace();
              lisenter.onGetNormalYzFailure("请求失败");
            }
          }
        });
  }

  @Override
  public void LoginRequest(HashMap<String, String> map, final OnResultListener listener) {
	  RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map)).
			  subscribeOn(Schedulers.io())
			  .observeOn(AndroidSchedulers.mainThread())
			  .doOnRequest(new Action1<Long>() {
				  @Override
				  public void call(Long aLong) {
					  listener.onLoginStart();
				  }
			  })
			  .subscribe(new Observer<String>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        listener.onLoginFailure(e.getMessage());
      }

      @Override
      public void onNext(String xml) {
        try {
          User user = XmlParserManager.getBean(xml, User.class);
          listener.onLoginSuccess(user);
        } catch (Exception e) {
          e.printStackTrace();
          listener.onLoginFailure("请求失败");
        }
      }
    });
  }

  @Override
  public void IfRegisterPhoneRequest(HashMap<String, String> map, final OnResultListener listener) {
    RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map)).
        subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            listener.onIfRegisterPhoneFailure(e.getMessage());
          }

          @Override
          public void onNext(String xml) {
            try {
              MobileInfo mobileInfo = XmlParserManager.getBean(xml, MobileInfo.class);
              listener.onIfRegisterPhoneSuccess(mobileInfo);
            } catch (Exception e) {
              e.printStackTrace();
              listener.onIfRegisterPhoneFailure("请求失败");
            }
          }
        });
  }

  /**
   * Success and failure callbacks arrive on the main thread because of observeOn, while start
   * callbacks fire during the subscribe call. Start methods exist only for the third-party code,
   * normal code and login requests.
   */
  public interface OnResultListener {
    void onGetThirdYzStart();

    void onGetThirdYzSuccess(YzCode entity);

    void onGetThirdYzFailure(String e);

	void onGetNormalYzStart();

	void onGetNormalYzSuccess(PassportappSendsmsapi entity);

    void onGetNormalYzFailure(String e);

	void onLoginStart();

	void onLoginSuccess(User info);

    void onLoginFailure(String e);

    void onPassportThirdLoginSuccess(User info);

    void onPassportThirdLoginFailure(String e);

    void onIfRegisterPhoneSuccess(MobileInfo info);

    void onIfRegisterPhoneFailure(String e);
  }
}

/*
 * Runs the login screen's requests and a resend countdown, reporting everything through one
 * listener interface. The network methods share one pipeline: the map goes to the common string
 * endpoint with a cache header derived from it, runs on the io scheduler, and is parsed from XML
 * on the main thread. Login and verification-code replies are checked against the result code
 * "100" before success is reported. The two third-party requests pass their parsed bean on without
 * that check. The only state is the lazily created countdown timer.
 */
package com.solvivo.decoration.app.mvp.mine.login.model;

import android.os.CountDownTimer;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivityModelImpl implements LoginActivityModel {
  /**
   * Null until the first TimerRequest, then kept and reused for every later countdown.
   */
  private CodeTimer codeTimer;

  @Override
  public void LogInRequest(HashMap<String, String> map, final OnResultListener lisenter) {
	  RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io())
			  .observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
		  @Override
		  public void call(Long aLong) {
			  lisenter.onLogInStart();
		  }
	  }).subscribe(new Observer<String>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // Transport errors report the raw exception message, which may be null, rather than the
        // fixed login failure text.
        lisenter.onLogInFailure(e.getMessage());
      }

      @Override
      public void onNext(String xml) {
        try {
          User user = XmlParserManager.getBean(xml, User.class);
          // Success needs a non-null User whose return_result is exactly "100". With "100" the
          // listener gets onLogInSuccess. Any other code gives failure: the User's error_reason is
          // passed through if it is non-empty, and the fixed text is used if it is empty. A null
          // return_result throws inside the try and ends in the catch with the same fixed text.
          if (user != null && user.return_result.equals("100")) {
            lisenter.onLogInSuccess(user);
          } else if (user != null) {
            lisenter.onLogInFailure(StringUtils.isNullOrEmpty(user.error_reason) ? "登陆失败" : user.error_reason);
          } else {
            lisenter.onLogInFailure("登陆失败");
          }
        } catch (
            Exception e) {
          e.printStackTrace();
          lisenter.onLogInFailure("登陆失败");
        }
      }
    });
  }

  @Override
  public void VerificationCodeRequest(HashMap<String, String> map, final OnResultListener lisenter) {
    RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map)).
        subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            lisenter.onVerificationCodeFailure(e.getMessage());
          }

          @Override
          public void onNext(String xml) {
            try {
              YzCode yzCode=  XmlParserManager.getBean(xml, YzCode.class);
              // Same rule as login: only a parsed YzCode with return_result "100" counts as sent.
              // Otherwise its non-empty error_reason is reported, or a fixed text if there is
              // none.
              if (yzCode != null && yzCode.return_result.equals("100")) {
                lisenter.onVerificationCodeSuccess(yzCode);
              } else if (yzCode != null) {
                lisenter.onVerificationCodeFailure(StringUtils.isNullOrEmpty(yzCode.error_reason) ? "验证码发送失败" : yzCode.error_reason);
              } else {
                lisenter.onVerificationCodeFailure("验证码发送失败");
              }
            } catch (
                Exception e) {
              e.printStackTrace();
              lisenter.onVerificationCodeFailure("验证码发送失败");
            }
          }
        });
  }

  @Override
  public void TimerRequest(OnResultListener lisenter) {
    if (codeTimer == null) {
      codeTimer = new CodeTimer(60000, 1000, lisenter);
    }
    codeTimer.start();
  }

  @Override
  public void PassThirdPartyInfoRequest(HashMap<String, String> map, final OnResultListener lisenter) {
	  RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io())
			  .observeOn(AndroidSchedulers.mainThread())
			  .
					  doOnRequest(new Action1<Long>() {
						  @Override
						  public void call(Long aLong) {
							  lisenter.onPassThirdPartyInfoStart();
						  }
					  })
			  .subscribe(new Observer<String>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        lisenter.onPassThirdPartyInfoFailure(e.getMessage());
      }

      @Override
      public void onNext(String xml) {
        try {
          passthirdpartyinfoEntity tphmInfo = XmlParserManager.getBean(xml, passthirdpartyinfoEntity.class);
          lisenter.onPassThirdPartyInfoSuccess(tphmInfo);
        } catch (Exception e) {
          e.printStackTrace();
          lisenter.onPassThirdPartyInfoFailure("请求失败");
        }
      }
    });
  }

  @Override
  public void PassportThirdLoginRequest(HashMap<String, String> map, final OnResultListener lisenter) {
    RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        lisenter.onPassportThirdLoginFailure(e.getMessage());
      }

      @Override
      public void onNext(String xml) {
        try {
          User user = XmlParserManager.getBean(xml, User.class);
          lisenter.onPassportThirdLoginSuccess(user);
        } catch (Exception e) {
          e.printStackTrace();
          lisenter.onPassportThirdLoginFailure("请求失败");
        }
      }
    });
  }

  /**
   * Adapts Android's CountDownTimer to the listener: each tick becomes a seconds-remaining string,
   * and the end becomes onTimerFinish.
   */
  private class CodeTimer extends CountDownTimer {
    private OnResultListener lisenter;

    public CodeTimer(long millisInFuture, long countDownInterval, OnResultListener lisenter) {
      super(millisInFuture, countDownInterval);
      this.lisenter = lisenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Integer division truncates, so 59998 ms left gives "59", 1500 gives "1" and 999 gives "0".
      lisenter.onTimerCount(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
      // Called when the countdown reaches its end; no final count value is sent here, so the
      // listener resets its own display.
      lisenter.onTimerFinish();
    }
  }

  /**
   * Success and failure callbacks for network requests arrive on the main thread through
   * observeOn, and timer callbacks come from CountDownTimer. Start callbacks exist only for the
   * login and third-party info requests.
   */
  public interface OnResultListener {
	  void onLogInStart();

	  void onLogInSuccess(User info);

    void onLogInFailure(String e);

    void onVerificationCodeSuccess(YzCode info);

    void onVerificationCodeFailure(String e);

    void onTimerCount(String count);

    void onTimerFinish();

    void onPassThirdPartyInfoStart();

    void onPassThirdPartyInfoSuccess(passthirdpartyinfoEntity info);

    void onPassThirdPartyInfoFailure(String e);

    void onPassportThirdLoginSuccess(User info);

    void onPassportThirdLoginFailure(String e);
  }
}

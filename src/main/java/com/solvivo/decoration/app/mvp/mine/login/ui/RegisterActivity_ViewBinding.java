/*
 * Connects RegisterActivity's fields and handlers to its views using ButterKnife helpers. The
 * constructor finds each required view under source, casts it into the activity's field, and
 * attaches any listener, keeping each listener-bearing view and its listener object here. All
 * three text fields route afterTextChanged to the single target method passwordAfterTextChanged,
 * and three clickable views use debounced click listeners. unbind may be called only once after
 * construction: it clears the activity's fields, detaches every listener through the stored
 * references, then nulls target so that a second call throws.
 */
package com.solvivo.decoration.app.mvp.mine.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.decoration.app.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Held until unbind; setting it to null is what lets unbind detect a repeated call.
   */
  protected T target;

  /**
   * Each text field is kept together with its watcher because removeTextChangedListener needs the
   * same watcher instance that was added.
   */
  private View cellPhoneNumberView;
  private TextWatcher cellPhoneNumberTextWatcher;
  private View verificationCodeView;
  private TextWatcher verificationCodeTextWatcher;
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  /**
   * Click targets need only the view itself, since unbind detaches their listener by setting it to
   * null.
   */
  private View getVerificationCodeView;
  private View eyeImgView;
  private View registeredView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source, and this description string is used
    // in that error to name both the field and the method that depend on the view.
    view = Utils.findRequiredView(source, R.id.cellPhoneNumber, "field 'cellPhoneNumber' and method 'passwordAfterTextChanged'");
    // castView checks that the found view is an EditText and reports the field name on a mismatch
    // before the view is stored in the activity.
    target.cellPhoneNumber = Utils.castView(view, R.id.cellPhoneNumber, "field 'cellPhoneNumber'", EditText.class);
    cellPhoneNumberView = view;
    // Only afterTextChanged forwards anything; castParam casts the Editable (argument 0) to
    // passwordAfterTextChanged's parameter 0.
    cellPhoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.passwordAfterTextChanged(Utils.castParam(s, "afterTextChanged", 0, "passwordAfterTextChanged", 0));
      }
    };
    ((TextView) view).addTextChangedListener(cellPhoneNumberTextWatcher);
    // Uses the same wiring as the phone field, so edits in any of the three fields reach the
    // activity through one method.
    view = Utils.findRequiredView(source, R.id.verificationCode, "field 'verificationCode' and method 'passwordAfterTextChanged'");
    target.verificationCode = Utils.castView(view, R.id.verificationCode, "field 'verificationCode'", EditText.class);
    verificationCodeView = view;
    verificationCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.passwordAfterTextChanged(Utils.castParam(s, "afterTextChanged", 0, "passwordAfterTextChanged", 0));
      }
    };
    ((TextView) view).addTextChangedListener(verificationCodeTextWatcher);
    // A separate watcher instance per field lets each one be removed from its own view.
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'passwordAfterTextChanged'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.passwordAfterTextChanged(Utils.castParam(s, "afterTextChanged", 0, "passwordAfterTextChanged", 0));
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    // Bound without a listener, so this view needs no tracking field and no detach step in unbind.
    target.invitationCode = Utils.findRequiredViewAsType(source, R.id.invitationCode, "field 'invitationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerificationCode, "field 'getVerificationCode' and method 'sendYzmOnClick'");
    target.getVerificationCode = Utils.castView(view, R.id.getVerificationCode, "field 'getVerificationCode'", TextView.class);
    getVerificationCodeView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so quick double taps on the
    // send-code view do not each call sendYzmOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendYzmOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eyeImg, "field 'eyeImg' and method 'PasswordShowOnClick'");
    target.eyeImg = Utils.castView(view, R.id.eyeImg, "field 'eyeImg'", ImageView.class);
    eyeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PasswordShowOnClick(p0);
      }
    });
    // Stored as a plain View with no cast, because no specific widget type is required.
    target.linear4 = Utils.findRequiredView(source, R.id.linear4, "field 'linear4'");
    target.invitationCodeImg = Utils.findRequiredViewAsType(source, R.id.invitationCodeImg, "field 'invitationCodeImg'", ImageView.class);
    // The register button uses the same debounced wiring and forwards to RegisterOnclick.
    view = Utils.findRequiredView(source, R.id.registered, "field 'registered' and method 'RegisterOnclick'");
    target.registered = Utils.castView(view, R.id.registered, "field 'registered'", Button.class);
    registeredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RegisterOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so that the null check and all the clearing use one reference.
    T target = this.target;
    // A second unbind lands here, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the views.
    target.cellPhoneNumber = null;
    target.verificationCode = null;
    target.password = null;
    target.invitationCode = null;
    target.getVerificationCode = null;
    target.eyeImg = null;
    target.linear4 = null;
    target.invitationCodeImg = null;
    target.registered = null;

    ((TextView) cellPhoneNumberView).removeTextChangedListener(cellPhoneNumberTextWatcher);
    // Each watcher is removed before its references are nulled; nulling first would leave it
    // attached to the EditText with no way to remove it.
    cellPhoneNumberTextWatcher = null;
    cellPhoneNumberView = null;
    ((TextView) verificationCodeView).removeTextChangedListener(verificationCodeTextWatcher);
    verificationCodeTextWatcher = null;
    verificationCodeView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    // Clearing the click listener detaches the debounced listener, which holds target.
    getVerificationCodeView.setOnClickListener(null);
    getVerificationCodeView = null;
    eyeImgView.setOnClickListener(null);
    eyeImgView = null;
    registeredView.setOnClickListener(null);
    registeredView = null;

    // Runs last, after all the cleanup, so the guard above rejects any later call.
    this.target = null;
  }
}

/*
 * Robolectric test of password sign-in and of phone verification. It signs in as wang, first with
 * a wrong password and then with the right one, and checks the user that the app saves. It then
 * signs in as zhao, whose phone is not verified, refuses a wrong code and binds a phone with the
 * right one. The logIn helper signs a user in through the same LoginActivity steps, always with
 * the password 123456.
 */
package com.solvivo.decoration.app.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.login.ui.LoginActivity;
import com.solvivo.decoration.app.mvp.mine.ui.VerificationPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends MineTestBase {
	@Test
	public void signsInWithAccountAndPassword() throws Exception {
		// Saves a null user, so the user checked afterwards can only be the one this sign-in
		// saves.
		SolvivoApp.getSelf().saveUser(null);
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("fromType", 1)).setup().get();
		// tv_switch is clicked before the account and password fields are filled, so the form used
		// is the account-and-password one.
		a.findViewById(R.id.tv_switch).performClick();
		((EditText) a.findViewById(R.id.et_account)).setText("wang");
		((EditText) a.findViewById(R.id.et_password)).setText("654321");
		a.findViewById(R.id.btn_login).performClick();
		idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) a.findViewById(R.id.et_password)).setText("123456");
		a.findViewById(R.id.btn_login).performClick();
		idleUntil(a::isFinishing);
		// RESULT_OK and the saved user, id 1001 with nickname 小王, both come from a successful
		// sign-in.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		assertEquals("1001", SolvivoApp.getSelf().getUser_2().userid);
		assertEquals("小王", SolvivoApp.getSelf().getUser_2().nickname);

		// zhao has not verified a phone: a wrong code is refused, the right one binds the phone to the account
		logIn("zhao");
		// zhao's ismobilevalid is "0" after sign-in, the unverified state.
		assertEquals("0", SolvivoApp.getSelf().getUser_2().ismobilevalid);
		final VerificationPhoneActivity v = Robolectric.buildActivity(VerificationPhoneActivity.class).setup().get();
		((EditText) v.findViewById(R.id.et_phonenumber_verification)).setText("13955550001");
		v.findViewById(R.id.bt_getverification_code).performClick();
		idleUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) v.findViewById(R.id.et_verification_verification)).setText("123465");
		v.findViewById(R.id.tv_submit_verification).performClick();
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) v.findViewById(R.id.et_verification_verification)).setText("123456");
		v.findViewById(R.id.tv_submit_verification).performClick();
		idleUntil(v::isFinishing);
		// Signing in again reloads zhao from the server, so the phone and ismobilevalid="1" show
		// what the server stored.
		logIn("zhao");
		assertEquals("13955550001", SolvivoApp.getSelf().getUser_2().mobilephone);
		assertEquals("1", SolvivoApp.getSelf().getUser_2().ismobilevalid);
	}

	/**
	 * Signs in through the login screen and returns only once it finishes; every account used here
	 * has the password 123456.
	 */
	static void logIn(String name) throws Exception {
		SolvivoApp.getSelf().saveUser(null);
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("fromType", 1)).setup().get();
		a.findViewById(R.id.tv_switch).performClick();
		((EditText) a.findViewById(R.id.et_account)).setText(name);
		((EditText) a.findViewById(R.id.et_password)).setText("123456");
		a.findViewById(R.id.btn_login).performClick();
		idleUntil(a::isFinishing);
	}
}

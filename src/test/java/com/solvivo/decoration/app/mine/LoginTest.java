package com.solvivo.decoration.app.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.login.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends MineTestBase {
	@Test
	public void signsInWithAccountAndPassword() throws Exception {
		SolvivoApp.getSelf().saveUser(null);
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("fromType", 1)).setup().get();
		a.findViewById(R.id.tv_switch).performClick();
		((EditText) a.findViewById(R.id.et_account)).setText("wang");
		((EditText) a.findViewById(R.id.et_password)).setText("654321");
		a.findViewById(R.id.btn_login).performClick();
		idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) a.findViewById(R.id.et_password)).setText("123456");
		a.findViewById(R.id.btn_login).performClick();
		idleUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		assertEquals("1001", SolvivoApp.getSelf().getUser_2().userid);
		assertEquals("小王", SolvivoApp.getSelf().getUser_2().nickname);
	}
}

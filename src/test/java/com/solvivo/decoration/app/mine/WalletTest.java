package com.solvivo.decoration.app.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.ui.SetPayPasswordActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.ui.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class WalletTest extends MineTestBase {
	@Test
	public void aPayPasswordOnceSetMustBeGivenToChangeIt() throws Exception {
		final SetPayPasswordActivity a = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
		idleUntil(() -> a.findViewById(R.id.btn_submit).isEnabled());
		assertEquals(View.GONE, a.findViewById(R.id.ll_old_password).getVisibility());
		((EditText) a.findViewById(R.id.et_pay_password)).setText("246810");
		((EditText) a.findViewById(R.id.et_pay_password_new)).setText("246810");
		a.findViewById(R.id.btn_submit).performClick();
		idleUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		final SetPayPasswordActivity b = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
		idleUntil(() -> b.findViewById(R.id.btn_submit).isEnabled());
		assertEquals(View.VISIBLE, b.findViewById(R.id.ll_old_password).getVisibility());

		final RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		final ListView records = (ListView) r.findViewById(R.id.lv_record);
		idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
	}
}

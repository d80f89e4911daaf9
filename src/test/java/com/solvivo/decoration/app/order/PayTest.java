package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderResult;
import com.solvivo.decoration.app.mvp.order.decoration.ui.CheckStandActivity;
import com.solvivo.decoration.app.third.alipay.AlipayClientActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends OrderTestBase {
	@Test
	public void aPaymentThroughAlipayStaysUnpaid() throws Exception {
		OrderResult o = new OrderResult();
		o.title = "中期款";
		o.BizID = "P1";
		o.TradeAmount = "24000.00";
		o.paid_amount = "24000.00";
		CheckStandActivity a = Robolectric.buildActivity(CheckStandActivity.class, new Intent().putExtra("orderResult", o)
				.putExtra("jiajuOrderid", "1101").putExtra("ordertype", "0").putExtra("orderMode", "1")).setup().get();
		((RadioButton) a.findViewById(R.id.rb_alipay)).setChecked(true);
		a.findViewById(R.id.btn_pay).performClick();
		final ShadowActivity sa = shadowOf(a);
		idleUntil(() -> sa.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult alipay = sa.getNextStartedActivityForResult();
		assertEquals(AlipayClientActivity.class.getName(), alipay.intent.getComponent().getClassName());
		sa.receiveResult(alipay.intent, 200, new Intent());
		idleUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertFalse(sa.getResultCode() == Activity.RESULT_OK);
	}
}

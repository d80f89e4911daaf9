/*
 * Tests for paying a decoration order: ConfirmPayActivity's pay-method popup, its amount change
 * and voucher pick, CheckStandActivity handing off to AlipayClientActivity, and the cookies
 * AlipayWapActivity sets. openThePayment builds the payment screen for order 1101. pickTheVoucher
 * opens ChoseVoucherActivity from that screen, picks the first voucher below the header, leaves
 * with back and returns the picker's result. What a payment sent is read from Store's payrecords
 * for order 1101. Each hand-off reads the intent started for a result from the shadow, builds the
 * next screen from it and feeds the result back with receiveResult.
 */
package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.model.JiaJuChoseVoucherListEntity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.CheckStandActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.ChoseVoucherActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.ConfirmPayActivity;
import com.solvivo.decoration.app.third.alipay.AlipayClientActivity;
import com.solvivo.decoration.app.third.alipay.AlipayWapActivity;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PayTest extends OrderTestBase {
	@Test
	public void aPaymentWithAVoucherThroughAlipayStaysUnpaid() throws Exception {
		ConfirmPayActivity c = openThePayment();
		final ShadowActivity sc = shadowOf(c);
		// a finger on a pay method's name in the popup picks it and closes the popup
		UtilsVar.screenWidth = c.getResources().getDisplayMetrics().widthPixels; // set by the splash screen; the popup's width
		c.findViewById(R.id.paymethod_rl).performClick();
		PopupWindow pop = shadowOf(c.getApplication()).getLatestPopupWindow();
		// Touching the method's name picks it and must close the popup, with no separate confirm
		// step.
		Finger.touchWord(pop.getContentView(), "在线支付");
		assertFalse(pop.isShowing());
		// the popup's × closes it
		c.findViewById(R.id.paymethod_rl).performClick();
		PopupWindow again = shadowOf(c.getApplication()).getLatestPopupWindow();
		// the tick shows on the chosen method only
		ShadowLooper.idleMainLooper(); // the rows are bound again as the popup is laid out
		AdapterView<?> methods = (AdapterView<?>) again.getContentView().findViewById(R.id.paymentmethods_lv);
		int ticked = 0;
		// Only rows the AdapterView has laid out are counted. In each row, the tick must be
		// visible with an image exactly when its label is 在线支付.
		for (int i = 0; i < methods.getChildCount(); i++) {
			ImageView tick = (ImageView) methods.getChildAt(i).findViewById(R.id.selete_iv);
			boolean chosen = "在线支付".equals(((TextView) methods.getChildAt(i).findViewById(R.id.paymethodselect_tx_top)).getText().toString());
			assertEquals(chosen, tick.isShown() && tick.getDrawable() != null);
			ticked += chosen ? 1 : 0;
		}
		assertEquals(1, ticked); // the chosen method's row is seen, with its tick
		ImageView close = (ImageView) again.getContentView().findViewById(R.id.close_iv);
		assertNotNull(close.getDrawable()); // the × a user looks for
		Finger.touch(close);
		assertFalse(again.isShowing());
		// 修改金额: the dialog's 确定 takes the amount typed
		Finger.touchWord(c.getWindow().getDecorView(), "修改金额");
		View change = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) change.findViewById(R.id.et_changepaynum)).setText("20000");
		Finger.touchWord(change, "确定");
		// The amount typed, 20000, is shown as 20000.00 in nowpay_right.
		assertEquals("20000.00", ((TextView) c.findViewById(R.id.nowpay_right)).getText().toString());
		pickTheVoucher(c);
		c.findViewById(R.id.rightnow_pay).performClick();
		// peek leaves the started intent in place, so the get below can still take it.
		idleUntil(() -> sc.peekNextStartedActivityForResult() != null);
		Intent checkout = sc.getNextStartedActivityForResult().intent;
		assertEquals(CheckStandActivity.class.getName(), checkout.getComponent().getClassName());
		// The payment record saved for 1101 carries V1401, the voucher picked above.
		assertEquals("V1401", Store.one("payrecords", "OrderID", "1101").get("Vouchercode"));
		CheckStandActivity a = Robolectric.buildActivity(CheckStandActivity.class, checkout).setup().get();
		((RadioButton) a.findViewById(R.id.rb_alipay)).setChecked(true);
		a.findViewById(R.id.btn_pay).performClick();
		final ShadowActivity sa = shadowOf(a);
		idleUntil(() -> sa.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult alipay = sa.getNextStartedActivityForResult();
		assertEquals(AlipayClientActivity.class.getName(), alipay.intent.getComponent().getClassName());
		// 200 is neither RESULT_OK (-1) nor RESULT_CANCELED (0). Given that code and an empty
		// intent, the screen must show 订单未支付, stay open and not set RESULT_OK.
		sa.receiveResult(alipay.intent, 200, new Intent());
		idleUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertFalse(sa.getResultCode() == Activity.RESULT_OK);
	}

	@Test
	public void aVoucherPickedAgainAfterTheAmountIsChangedIsTakenOffOnce() throws Exception {
		ConfirmPayActivity c = openThePayment();
		Finger.touchWord(c.getWindow().getDecorView(), "修改金额");
		View change = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) change.findViewById(R.id.et_changepaynum)).setText("20000");
		Finger.touchWord(change, "确定");
		// the voucher (500) is picked, then picked again: 20000 - 500 either time
		for (int i = 0; i < 2; i++) {
			pickTheVoucher(c);
			assertEquals("19500.00", ((TextView) c.findViewById(R.id.shouldpay_account_left)).getText().toString()
					+ ((TextView) c.findViewById(R.id.shouldpay_account_right)).getText().toString());
		}
	}

	@Test
	public void aVoucherUnsetByAChangedAmountIsNotSentWithThePayment() throws Exception {
		ConfirmPayActivity c = openThePayment();
		final ShadowActivity sc = shadowOf(c);
		pickTheVoucher(c);
		// a changed amount sets the voucher back to 未使用
		Finger.touchWord(c.getWindow().getDecorView(), "修改金额");
		View change = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) change.findViewById(R.id.et_changepaynum)).setText("20000");
		Finger.touchWord(change, "确定");
		// After the amount change, the voucher row must read 未使用.
		assertEquals("未使用", ((TextView) c.findViewById(R.id.conpous_right_tx)).getText().toString());
		// The record count before paying is used as the index of the record this payment adds.
		int before = Store.find("payrecords", "OrderID", "1101").size();
		c.findViewById(R.id.rightnow_pay).performClick();
		idleUntil(() -> sc.peekNextStartedActivityForResult() != null);
		Map<String, Object> sent = Store.find("payrecords", "OrderID", "1101").get(before);
		try {
			assertFalse(String.valueOf(sent.get("Vouchercode")).contains("V1401"));
		} finally {
			// The record is removed whether or not the assert passes, so later counts start from
			// the same records.
			Store.remove("payrecords", sent);
		}
	}

	@Test
	public void theWapPaymentPageGetsTheSignInCookiesOverHttpsOnly() throws Exception {
		// The page is opened over http. Checking the cookie on both schemes shows the passport=
		// cookie is set for the https address only.
		Robolectric.buildActivity(AlipayWapActivity.class, new Intent().putExtra("payUrl", "http://pay.example/wap")).setup();
		assertNull(CookieManager.getInstance().getCookie("http://pay.example/wap"));
		assertTrue(CookieManager.getInstance().getCookie("https://pay.example/wap").contains("passport="));
	}

	/** Opens order 1101's payment, signed, and waits until its voucher row can be tapped. */
	private ConfirmPayActivity openThePayment() throws Exception {
		ConfirmPayActivity c = Robolectric.buildActivity(ConfirmPayActivity.class, new Intent().putExtra("orderId", "1101")
				.putExtra("fromType", 4).putExtra("isSignCon", "1")).setup().get();
		// Tests wait until the voucher row is clickable before any of them clicks on the screen.
		idleUntil(() -> c.findViewById(R.id.conpous_rl).isClickable());
		return c;
	}

	/**
	 * Picks the voucher in row 1 of ChoseVoucherActivity and hands the picker's result code and
	 * intent back to c through receiveResult.
	 */
	private void pickTheVoucher(ConfirmPayActivity c) throws Exception {
		final ShadowActivity sc = shadowOf(c);
		c.findViewById(R.id.conpous_rl).performClick();
		ShadowActivity.IntentForResult pick = sc.getNextStartedActivityForResult();
		ChoseVoucherActivity v = Robolectric.buildActivity(ChoseVoucherActivity.class, pick.intent).setup().get();
		final AdapterView<?> vouchers = (AdapterView<?>) v.findViewById(R.id.lv_voucher_list);
		// More than one child means that a voucher row beyond the header has been laid out.
		idleUntil(() -> vouchers.getAdapter() != null && vouchers.getChildCount() > 1);
		vouchers.performItemClick(vouchers.getChildAt(1), 1, 1); // row 0 is the list's header
		// isChoose turning to 1 on the adapter item shows the pick has taken hold before back is
		// pressed.
		idleUntil(() -> ((JiaJuChoseVoucherListEntity) vouchers.getAdapter().getItem(1)).isChoose == 1);
		// Back goes through onKeyDown, so the picker sets its result as it would on a real back
		// press. That result is then read from its shadow.
		v.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		sc.receiveResult(pick.intent, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
	}
}

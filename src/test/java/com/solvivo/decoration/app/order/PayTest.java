package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.model.JiaJuChoseVoucherListEntity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.CheckStandActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.ChoseVoucherActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.ConfirmPayActivity;
import com.solvivo.decoration.app.third.alipay.AlipayClientActivity;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class PayTest extends OrderTestBase {
	@Test
	public void aPaymentWithAVoucherThroughAlipayStaysUnpaid() throws Exception {
		ConfirmPayActivity c = Robolectric.buildActivity(ConfirmPayActivity.class, new Intent().putExtra("orderId", "1101")
				.putExtra("fromType", 4).putExtra("isSignCon", "1")).setup().get();
		final ShadowActivity sc = shadowOf(c);
		idleUntil(() -> c.findViewById(R.id.conpous_rl).isClickable());
		// a finger on a pay method's name in the popup picks it and closes the popup
		UtilsVar.screenWidth = c.getResources().getDisplayMetrics().widthPixels; // set by the splash screen; the popup's width
		c.findViewById(R.id.paymethod_rl).performClick();
		PopupWindow pop = shadowOf(c.getApplication()).getLatestPopupWindow();
		ArrayList<View> name = new ArrayList<>();
		idleUntil(() -> {
			pop.getContentView().findViewsWithText(name, "在线支付", View.FIND_VIEWS_WITH_TEXT);
			return !name.isEmpty() && name.get(0).getHeight() > 0;
		});
		int[] at = new int[2];
		name.get(0).getLocationInWindow(at);
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			name.get(0).getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + name.get(0).getWidth() / 2f, at[1] + name.get(0).getHeight() / 2f, 0));
		ShadowLooper.idleMainLooper();
		assertFalse(pop.isShowing());
		c.findViewById(R.id.conpous_rl).performClick();
		ShadowActivity.IntentForResult pick = sc.getNextStartedActivityForResult();
		ChoseVoucherActivity v = Robolectric.buildActivity(ChoseVoucherActivity.class, pick.intent).setup().get();
		final AdapterView<?> vouchers = (AdapterView<?>) v.findViewById(R.id.lv_voucher_list);
		idleUntil(() -> vouchers.getAdapter() != null && vouchers.getChildCount() > 1);
		vouchers.performItemClick(vouchers.getChildAt(1), 1, 1); // row 0 is the list's header
		idleUntil(() -> ((JiaJuChoseVoucherListEntity) vouchers.getAdapter().getItem(1)).isChoose == 1);
		v.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		sc.receiveResult(pick.intent, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
		c.findViewById(R.id.rightnow_pay).performClick();
		idleUntil(() -> sc.peekNextStartedActivityForResult() != null);
		Intent checkout = sc.getNextStartedActivityForResult().intent;
		assertEquals(CheckStandActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("V1401", Store.one("payrecords", "OrderID", "1101").get("Vouchercode"));
		CheckStandActivity a = Robolectric.buildActivity(CheckStandActivity.class, checkout).setup().get();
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

/*
 * Robolectric tests of a decoration order. One calls DecorateOrderActivityPresenterImpl directly
 * and takes its result with await under the name of the view method that receives it. It then
 * follows the bill screen to the amounts and payment-detail screens. Two tests change order 1102
 * in Store so that it is ready to settle, open it as the order after 1101 and confirm the final
 * payment. They restore the changed fields in finally so later tests see the order as it was.
 */
package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderInfo;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.DecorateOrderActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.ui.DecorateBillActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.DecorateOrderActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.OrderDetailActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.OrderMoneyActivity;
import com.solvivo.decoration.app.mvp.order.decoration.view.DecorateOrderActivityView;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class DecorationOrderTest extends OrderTestBase {
	@Test
	public void theOrderAndItsPaymentNotesComeFromTheStandIn() throws Exception {
		// The presenter gets a view from view(...) and the request from des(...), built from
		// key/value pairs.
		new DecorateOrderActivityPresenterImpl(view(DecorateOrderActivityView.class))
				.RequestOrderDetail(des("messagename", "Gethandler_GetMyOrderNew", "SolvivoID", "1001", "OrderID", "1101"));
		OrderInfo info = await("ResultOrderDetailSuccess");
		assertEquals("望京花园 3-2-801", info.getEstateName());
		// The amount comes back as a String with two decimals.
		assertEquals("60000.00", info.getAmount());
		// the bill's total opens the amounts screen, a row for each payment note with its state
		DecorateBillActivity bill = Robolectric.buildActivity(DecorateBillActivity.class, new Intent().putExtra("orderId", "1101")
				.putExtra("orderType", "0").putExtra("isSignCon", "1")).setup().get();
		bill.findViewById(R.id.rl_total_amount).performClick();
		// OrderMoneyActivity is built from the intent the bill screen started, so it receives the
		// order extras that the bill passes on.
		OrderMoneyActivity money = Robolectric.buildActivity(OrderMoneyActivity.class, shadowOf(bill).getNextStartedActivity()).setup().get();
		final ListView notes = (ListView) money.findViewById(R.id.lv_list);
		// Order 1101 has three payment notes.
		idleUntil(() -> notes.getAdapter().getCount() == 3);
		// Position 1 is the second note, 中期款, and it is still unpaid.
		View note = notes.getAdapter().getView(1, null, notes);
		assertEquals("中期款", ((TextView) note.findViewById(R.id.tv_number)).getText().toString());
		assertEquals("未支付", ((TextView) note.findViewById(R.id.tv_orderstate)).getText().toString());
		// the bill's 付款记录 opens the details of the note to pay now
		bill.findViewById(R.id.btn_pay_record).performClick();
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(bill).getNextStartedActivity()).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.Point);
		idleUntil(() -> title.getText().length() > 0);
		// The detail opened from 付款记录 is for 中期款, the unpaid note seen above.
		assertEquals("中期款", title.getText().toString());
	}

	@Test
	public void theFinalPaymentIsSettledFromTheOrder() throws Exception {
		// Store.one returns the order's map itself, so put changes what the server returns, and
		// each put's return value is the old value, kept for the restore in finally.
		Map<String, Object> order = Store.one("decoorders", "OrderId", "1102"); // made ready to settle for this test
		Object measured = order.put("IsShowMeasurementButton", "false");
		Object settled = order.put("IsSettlementPayment", "1");
		try {
			DecorateOrderActivity d = openTheNextOrderToSettle();
			// The bottom button asks for confirmation in a dialog, and the payment is sent only
			// after 确认 is touched.
			d.findViewById(R.id.do_btBottom).performClick();
			Finger.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
			// Success is read from the server's data: IsSettlementPayment turns from "1" to "0".
			idleUntil(() -> "0".equals(order.get("IsSettlementPayment")));
		} finally {
			order.put("IsSettlementPayment", settled);
			order.put("IsShowMeasurementButton", measured);
		}
	}

	@Test
	public void theFinalPaymentIsSettledForTheOrderShownWhenNoOrderFollows() throws Exception {
		Map<String, Object> order = Store.one("decoorders", "OrderId", "1102"); // made ready to settle, and the last order, for this test
		Object measured = order.put("IsShowMeasurementButton", "false");
		Object settled = order.put("IsSettlementPayment", "1");
		// An empty NextOrderId makes 1102 the last order.
		Object next = order.put("NextOrderId", "");
		try {
			DecorateOrderActivity d = openTheNextOrderToSettle();
			// With no order after it, the screen must still show 1102, so the settlement that
			// follows is for that order.
			assertTrue(((TextView) d.findViewById(R.id.textview_orderid)).getText().toString().contains("1102"));
			d.findViewById(R.id.do_btBottom).performClick();
			Finger.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
			idleUntil(() -> "0".equals(order.get("IsSettlementPayment")));
		} finally {
			order.put("IsSettlementPayment", settled);
			order.put("IsShowMeasurementButton", measured);
			order.put("NextOrderId", next);
		}
	}

	/** Opens the order list's first order (1101), goes on to the next one and waits for its 结算尾款. */
	private DecorateOrderActivity openTheNextOrderToSettle() throws Exception {
		// A "from" extra of "OrderList" opens the screen on the list's first order.
		DecorateOrderActivity d = Robolectric.buildActivity(DecorateOrderActivity.class, new Intent().putExtra("from", "OrderList")).setup().get();
		TextView orderId = (TextView) d.findViewById(R.id.textview_orderid);
		idleUntil(() -> orderId.getText().toString().contains("1101"));
		d.findViewById(R.id.btn_right1).performClick(); // 下个订单
		// Waits until the bottom label reads 结算尾款, which the flags set on 1102 should produce.
		idleUntil(() -> "结算尾款".equals(((TextView) d.findViewById(R.id.do_tvBottom)).getText().toString()));
		return d;
	}
}

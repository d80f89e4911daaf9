/*
 * Tests for the decoration order screens: the order detail presenter, the bill with its amounts
 * and payment-record screens, settling the final payment from the order screen, and paging of the
 * bill's promotions list. A presenter is checked through a view made by view(), and its result is
 * awaited under the name of the view callback. Screens are built with Robolectric and followed
 * from one to the next through the intent each one started. A test that edits a Store row saves
 * the values that put returns, or keeps the maps it added, and restores or removes them in
 * finally. Two helpers open order 1101 and step to the next order to settle, and drag the
 * promotions list to its end.
 */
package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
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
import com.solvivo.decoration.app.mvp.order.decoration.ui.PhysicalPromotion;
import com.solvivo.decoration.app.mvp.order.decoration.view.DecorateOrderActivityView;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecorationOrderTest extends OrderTestBase {
	@Test
	public void theOrderAndItsPaymentNotesComeFromTheStandIn() throws Exception {
		// The request map carries the message name and ids. The result arrives through the
		// ResultOrderDetailSuccess callback, which await returns.
		new DecorateOrderActivityPresenterImpl(view(DecorateOrderActivityView.class))
				.RequestOrderDetail(des("messagename", "Gethandler_GetMyOrderNew", "SolvivoID", "1001", "OrderID", "1101"));
		OrderInfo info = await("ResultOrderDetailSuccess");
		assertEquals("望京花园 3-2-801", info.getEstateName());
		assertEquals("60000.00", info.getAmount());
		// the bill's total opens the amounts screen, a row for each payment note with its state
		DecorateBillActivity bill = Robolectric.buildActivity(DecorateBillActivity.class, new Intent().putExtra("orderId", "1101")
				.putExtra("orderType", "0").putExtra("isSignCon", "1")).setup().get();
		bill.findViewById(R.id.rl_total_amount).performClick();
		// The click on the total starts OrderMoneyActivity. Its intent is taken from the bill's
		// shadow, so the amounts screen gets the extras the bill gave it.
		OrderMoneyActivity money = Robolectric.buildActivity(OrderMoneyActivity.class, shadowOf(bill).getNextStartedActivity()).setup().get();
		final ListView notes = (ListView) money.findViewById(R.id.lv_list);
		idleUntil(() -> notes.getAdapter().getCount() == 3);
		// Order 1101 has three payment notes. Row 1, the middle one, is rendered through getView
		// so its labels are read as they would be drawn.
		View note = notes.getAdapter().getView(1, null, notes);
		assertEquals("中期款", ((TextView) note.findViewById(R.id.tv_number)).getText().toString());
		assertEquals("未支付", ((TextView) note.findViewById(R.id.tv_orderstate)).getText().toString());
		// the bill's 付款记录 opens the details of the note to pay now
		bill.findViewById(R.id.btn_pay_record).performClick();
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(bill).getNextStartedActivity()).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.Point);
		// Point is filled only after the detail loads. Waiting for text that is not empty avoids
		// reading it while it is still blank.
		idleUntil(() -> title.getText().length() > 0);
		assertEquals("中期款", title.getText().toString());
	}

	@Test
	public void theFinalPaymentIsSettledFromTheOrder() throws Exception {
		Map<String, Object> order = Store.one("decoorders", "OrderId", "1102"); // made ready to settle for this test
		// put returns the previous value, which is kept so finally can restore the shared row.
		// These two fields make order 1102 offer 結算尾款 once it is reached.
		Object measured = order.put("IsShowMeasurementButton", "false");
		Object settled = order.put("IsSettlementPayment", "1");
		try {
			DecorateOrderActivity d = openTheNextOrderToSettle();
			// The bottom button opens a confirm dialog. Touching 确认 sends the settlement, which
			// shows up as the Store row's IsSettlementPayment turning to "0".
			d.findViewById(R.id.do_btBottom).performClick();
			Finger.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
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
		// An empty NextOrderId makes 1102 the last order. The check below confirms the screen
		// still shows 1102 when the settlement is sent, so it goes to the order on screen.
		Object next = order.put("NextOrderId", "");
		try {
			DecorateOrderActivity d = openTheNextOrderToSettle();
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

	@Test
	public void theBillsPromotionsListTheNextPageOnceWhenScrolledToTheEnd() throws Exception {
		List<Map<String, Object>> more = new ArrayList<>(); // 20 more promotions: a full first page and one row on the second
		// The loop runs for i = 2 to 21, twenty times. Each copy is a new HashMap of user 1001's
		// promotion, so the rows in Store are separate maps, and the added maps are kept for
		// removal in finally.
		for (int i = 2; i <= 21; i++) more.add(Store.add("promotions", new HashMap<>(Store.one("promotions", "SolvivoID", "1001"))));
		try {
			DecorateBillActivity bill = Robolectric.buildActivity(DecorateBillActivity.class, new Intent().putExtra("orderId", "1101")
					.putExtra("orderType", "0").putExtra("isSignCon", "1")).setup().get();
			View promotions = bill.findViewById(R.id.rl_sales_promotion);
			// The promotions row appears only after the bill has loaded, so the click waits until
			// it is shown.
			idleUntil(promotions::isShown);
			promotions.performClick();
			PhysicalPromotion p = Robolectric.buildActivity(PhysicalPromotion.class, shadowOf(bill).getNextStartedActivity()).setup().get();
			final ListView list = (ListView) p.findViewById(R.id.lv_physicalpromotion);
			idleUntil(() -> list.getAdapter().getCount() == 22); // 20 rows, the header and the footer
			dragUpToTheEnd(list);
			// Dragging to the end is expected to load the second page. The count must go past 22
			// before the exact 23 is checked.
			idleUntil(() -> list.getAdapter().getCount() > 22);
			assertEquals(23, list.getAdapter().getCount()); // the one promotion of the second page, not the first page again
		} finally {
			for (Map<String, Object> m : more) Store.remove("promotions", m);
		}
	}

	/** A slow finger drag up the list, again and again, until its last row (the footer) shows, then let go. */
	private static void dragUpToTheEnd(ListView list) throws Exception {
		// A list that is not yet laid out has height 0. The move loop below would then run no
		// steps and the drag would go nowhere.
		idleUntil(() -> list.getHeight() > 0);
		float x = list.getWidth() / 2f;
		// At most 20 drags. The loop stops as soon as the last adapter position, the footer, is
		// visible, so a list already at its end is not dragged at all.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, list.getHeight() - 10, 0));
			// The moves go in 20-pixel steps from 10 px above the bottom down to just above 10 px.
			// For a height of 500, y runs 490, 470 and on to 30, which is 24 moves.
			for (int y = list.getHeight() - 10; y > 10; y -= 20)
				list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
			// Idling the main looper lets the scroll, and any page load it starts, run before the
			// loop checks the last visible position again.
			ShadowLooper.idleMainLooper();
		}
	}

	/** Opens the order list's first order (1101), goes on to the next one and waits for its 结算尾款. */
	private DecorateOrderActivity openTheNextOrderToSettle() throws Exception {
		DecorateOrderActivity d = Robolectric.buildActivity(DecorateOrderActivity.class, new Intent().putExtra("from", "OrderList")).setup().get();
		TextView orderId = (TextView) d.findViewById(R.id.textview_orderid);
		// The order screen is opened from the list with no order id, and it must first show 1101.
		idleUntil(() -> orderId.getText().toString().contains("1101"));
		d.findViewById(R.id.btn_right1).performClick(); // 下个订单
		// The bottom label turning to 结算尾款 is the sign that the next order has loaded and can be
		// settled.
		idleUntil(() -> "结算尾款".equals(((TextView) d.findViewById(R.id.do_tvBottom)).getText().toString()));
		return d;
	}
}

package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderAmount;
import com.solvivo.decoration.app.mvp.order.decoration.model.OrderInfo;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.DecorateOrderActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.OrderMoneyActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.ui.DecorateBillActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.OrderDetailActivity;
import com.solvivo.decoration.app.mvp.order.decoration.view.DecorateOrderActivityView;
import com.solvivo.decoration.app.mvp.order.decoration.view.OrderMoneyActivityView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class DecorationOrderTest extends OrderTestBase {
	@Test
	@SuppressWarnings("unchecked")
	public void theOrderAndItsPaymentNotesComeFromTheStandIn() throws Exception {
		new DecorateOrderActivityPresenterImpl(view(DecorateOrderActivityView.class))
				.RequestOrderDetail(des("messagename", "Gethandler_GetMyOrderNew", "SolvivoID", "1001", "OrderID", "1101"));
		OrderInfo info = await("ResultOrderDetailSuccess");
		assertEquals("望京花园 3-2-801", info.getEstateName());
		assertEquals("60000.00", info.getAmount());
		new OrderMoneyActivityPresenterImpl(view(OrderMoneyActivityView.class))
				.RequestOrderMoney(des("messagename", "Gethandler_GetMyOrderAmount", "SolvivoID", "1001", "OrderID", "1101"));
		await("ResultOrderMoneySuccess");
		List<OrderAmount> notes = (List<OrderAmount>) calls.get("ResultOrderMoneySuccess")[1];
		assertEquals(3, notes.size());
		assertEquals("中期款", notes.get(1).displayname);
		assertEquals("未支付", notes.get(1).displaystate);
		// the bill's current payment opens the details of the note to pay now
		DecorateBillActivity bill = Robolectric.buildActivity(DecorateBillActivity.class, new Intent().putExtra("orderId", "1101")
				.putExtra("orderType", "0").putExtra("isSignCon", "1")).setup().get();
		bill.findViewById(R.id.rl_to_paid).performClick();
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(bill).getNextStartedActivity()).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.Point);
		idleUntil(() -> title.getText().length() > 0);
		assertEquals("中期款", title.getText().toString());
	}
}

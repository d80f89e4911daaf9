/*
 * Tests for goods orders: the list and logistics presenters, the goods order screen's tabs, the
 * logistics screen's call popup, and the receipt screen's shipping countdown. Orders are added to
 * Store with the fields the screens read, then screens are built with Robolectric and read once
 * idleUntil sees the loaded rows. A tab's list is found by scanning the activity's support
 * fragments for that tab's fragment type and looking up the list in its view. Times are written
 * relative to the current clock, through ago() or a formatted Date, so the half-hour payment
 * window and the countdown depend on when the test runs.
 */
package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.goods.model.KDInfo;
import com.solvivo.decoration.app.mvp.order.goods.model.LogisticsInfo;
import com.solvivo.decoration.app.mvp.order.goods.presenter.GoodsOrderStylePresenter;
import com.solvivo.decoration.app.mvp.order.goods.presenter.LogisticsInfoPresenter;
import com.solvivo.decoration.app.mvp.order.goods.ui.GoodsOrderActivity;
import com.solvivo.decoration.app.mvp.order.goods.ui.JiaJuReceiptGoodsInfoActivity;
import com.solvivo.decoration.app.mvp.order.goods.ui.LogisticsInfoActivity;
import com.solvivo.decoration.app.mvp.order.goods.ui.fragment.GoodsOrderPayFragment;
import com.solvivo.decoration.app.mvp.order.goods.ui.fragment.UnreceiptGoodsFragment;
import com.solvivo.decoration.app.mvp.order.goods.view.IGoodsFragmentView;
import com.solvivo.decoration.app.mvp.order.goods.view.ILogisticsInfoView;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBeanItem;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

public class GoodsOrderTest extends OrderTestBase {
	@Test
	public void undeliveredGoodsOrdersAndTheirLogistics() throws Exception {
		new GoodsOrderStylePresenter(view(IGoodsFragmentView.class)).getGoodsOrderData(des("messagename", "OrderProductListForApp",
				"solvivoId", "1001", "type", "2", "page", "1", "pagesize", "20"));
		// The first order is checked by id, product name and pay-state text. The result comes back
		// through the getGoodsOrderSuccess callback.
		Query<GoodsOrderBeanItem> orders = await("getGoodsOrderSuccess");
		assertEquals("1301", orders.getList().get(0).ID);
		assertEquals("橡木复合地板", orders.getList().get(0).ProductName);
		assertEquals("买家已付款", orders.getList().get(0).PayStateText);
		new LogisticsInfoPresenter(view(ILogisticsInfoView.class)).getLogisticsInfo(des("messagename", "KuaiDiForApp", "soufunid", "1001", "id", "1301"));
		Query<KDInfo> kd = await("getLogisticsInfoDetailsSuccess");
		// The bean holds the courier's name and the list holds the tracking steps, three of them
		// for order 1301.
		assertEquals("顺丰速运", ((LogisticsInfo) kd.getBean()).KDName);
		assertEquals(3, kd.getList().size());
		// a shipped order (made up here) on the 待收货 tab of the goods order screen
		Store.add("goodsorders", StandInServer.map("OrderID", "1302", "SolvivoID", "1001", "ProductID", "1202", "Num", "1", "Status", "2", "IsNew", "0", "CreateTime", "2026-12-05 09:30:00"));
		// The screen is built after 1302 is in Store, so the 待收货 tab's load includes it.
		GoodsOrderActivity a = Robolectric.buildActivity(GoodsOrderActivity.class).setup().get();
		// a finger on the tab's word 待收货 shows that tab and marks the word's line
		Finger.touchWord(a.getWindow().getDecorView(), "待收货");
		// The picked tab's underline background is a ColorDrawable, and its colour is compared as
		// one ARGB int.
		assertEquals(0xffff5500, ((ColorDrawable) a.findViewById(R.id.tv_unreceipt_line).getBackground()).getColor());
		View list = null;
		// list stays null if no UnreceiptGoodsFragment is among the manager's fragments.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof UnreceiptGoodsFragment) list = f.getView().findViewById(R.id.lv_all_goods_order);
		ArrayList<View> shown = new ArrayList<>();
		// rows is an effectively final copy of list, which lets the lambda below use it.
		View rows = list;
		idleUntil(() -> {
			rows.findViewsWithText(shown, "卖家已发货", View.FIND_VIEWS_WITH_TEXT);
			return !shown.isEmpty();
		});
		// findViewsWithText appends to its list, so shown is cleared after the wait before the
		// 确认收货 views are counted. Exactly one is expected, for order 1302.
		shown.clear();
		rows.findViewsWithText(shown, "确认收货", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
		// its logistics: a touch on the courier's number opens the call popup, whose 取消 closes it
		LogisticsInfoActivity li = Robolectric.buildActivity(LogisticsInfoActivity.class, new Intent().putExtra("id", "1302")).setup().get();
		shown.clear();
		idleUntil(() -> {
			li.getWindow().getDecorView().findViewsWithText(shown, "13900001111", View.FIND_VIEWS_WITH_TEXT);
			return !shown.isEmpty();
		});
		TextView courier = (TextView) shown.get(0);
		// The touch lands five characters into the phone number. x is the text's left padding plus
		// the layout's horizontal offset of that character, so the number is hit even when it sits
		// inside a longer text.
		Finger.touchAt(courier, courier.getTotalPaddingLeft() + courier.getLayout().getPrimaryHorizontal(courier.getText().toString().indexOf("13900001111") + 5));
		// The popup is the latest one the application shadow recorded. Touching its 取消 must
		// dismiss it.
		PopupWindow call = shadowOf(li.getApplication()).getLatestPopupWindow();
		Finger.touchWord(call.getContentView(), "取消");
		assertFalse(call.isShowing());
		// a cancelled order (made up here) is left out of 全部
		Store.add("goodsorders", StandInServer.map("OrderID", "1303", "SolvivoID", "1001", "ProductID", "1202", "Num", "1", "Status", "-1", "IsNew", "0", "CreateTime", "2026-12-06 09:30:00"));
		// calls is cleared before the type "0" request, so the getGoodsOrderSuccess that await
		// returns is this request's result and not the earlier one.
		calls.clear();
		new GoodsOrderStylePresenter(view(IGoodsFragmentView.class)).getGoodsOrderData(des("messagename", "OrderProductListForApp", "solvivoId", "1001", "type", "0", "page", "1", "pagesize", "20"));
		Query<GoodsOrderBeanItem> all = await("getGoodsOrderSuccess");
		// Every returned id is checked, so 1303 anywhere in the list fails the test.
		for (GoodsOrderBeanItem o : all.getList()) assertNotEquals("1303", o.ID);
	}

	@Test
	public void anUnpaidOrderPastItsHalfHourIsNotOfferedForPayment() throws Exception {
		// two unpaid orders (made up here): one placed 5 minutes ago, one 65 minutes ago, past its 30-minute window
		Store.add("goodsorders", StandInServer.map("OrderID", "1311", "SolvivoID", "1001", "ProductID", "1202", "Num", "4", "Status", "0", "IsNew", "0", "CreateTime", ago(5)));
		Store.add("goodsorders", StandInServer.map("OrderID", "1312", "SolvivoID", "1001", "ProductID", "1201", "Num", "65", "Status", "0", "IsNew", "0", "CreateTime", ago(65)));
		GoodsOrderActivity a = Robolectric.buildActivity(GoodsOrderActivity.class).setup().get();
		Finger.touchWord(a.getWindow().getDecorView(), "待付款");
		ListView list = null;
		// The 待付款 tab's list is found by fragment type, the same way as on the unshipped tab.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof GoodsOrderPayFragment) list = (ListView) f.getView().findViewById(R.id.lv);
		ArrayList<String> ids = new ArrayList<>();
		ListView rows = list;
		// ids is rebuilt on each poll, and adapter items that are not GoodsOrderBeanItem are
		// skipped. Waiting for 1311, the five-minute order, shows the list has loaded before the
		// absence of 1312 is checked.
		idleUntil(() -> {
			ids.clear();
			for (int i = 0; i < rows.getAdapter().getCount(); i++) {
				Object o = rows.getAdapter().getItem(i);
				if (o instanceof GoodsOrderBeanItem) ids.add(((GoodsOrderBeanItem) o).ID);
			}
			return ids.contains("1311");
		});
		// The id list doubles as the failure message, so a failing run shows what the tab held.
		assertFalse(ids.toString(), ids.contains("1312"));
	}

	@Test
	public void aShippedOrderWhoseShipTimeHasDashesKeepsItsScreenOpen() throws Exception {
		// This ship time uses dashes, while the next test writes its time with slashes.
		Store.add("goodsorders", StandInServer.map("OrderID", "1304", "SolvivoID", "1001", "ProductID", "1202", "Num", "1", "Status", "2", "IsNew", "0",
				"CreateTime", "2026-12-05 09:30:00", "FaHuoTime", "2026-12-06 10:00:00"));
		JiaJuReceiptGoodsInfoActivity r = Robolectric.buildActivity(JiaJuReceiptGoodsInfoActivity.class, new Intent().putExtra("id", "1304")).setup().get();
		idleUntil(() -> ((TextView) r.findViewById(R.id.tv_delivertime)).length() > 0);
		// Two seconds of main-looper time give the countdown time to tick. The screen must stay
		// open and tv_minute must read "--".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(r.isFinishing());
		assertEquals("--", ((TextView) r.findViewById(R.id.tv_minute)).getText().toString());
	}

	@Test
	public void aShippedOrdersScreenLeftWithBackOpensNothingLater() throws Exception {
		// shipped 14 days 23 hours 30 minutes ago: its countdown ends at its next tick
		Store.add("goodsorders", StandInServer.map("OrderID", "1305", "SolvivoID", "1001", "ProductID", "1202", "Num", "1", "Status", "2", "IsNew", "0",
				"CreateTime", "2026-12-05 09:30:00", "FaHuoTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() - (14 * 24 * 60 + 23 * 60 + 30) * 60_000L))));
		ActivityController<JiaJuReceiptGoodsInfoActivity> c = Robolectric.buildActivity(JiaJuReceiptGoodsInfoActivity.class, new Intent().putExtra("id", "1305")).setup();
		idleUntil(() -> ((TextView) c.get().findViewById(R.id.tv_delivertime)).length() > 0);
		// The screen is paused, stopped and destroyed before the countdown's next tick. The two
		// seconds idled afterwards let that tick run, and no activity may start from it.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}

	/**
	 * Returns now minus the given minutes, with dashes as in the CreateTime values above; for
	 * example, ago(65) is 3,900,000 ms earlier. The multiply happens in long through 60_000L, so a
	 * large minute count does not overflow int.
	 */
	static String ago(int minutes) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60_000L));
	}
}

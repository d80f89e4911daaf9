/*
 * Robolectric tests for the wallet screens: setting a pay password, recharge and its payment
 * screen, withdrawal with its password confirmation, its result and its records, and how
 * withdrawal handles a failing server. Each test builds activities, waits with idleUntil until
 * loads have filled the views, then drives them with clicks, typed text or Finger touches. A
 * hand-off between screens is followed by reading the intent a screen started from its shadow and
 * building the next activity from that intent, or by answering it with receiveResult. The first
 * test depends on its own order: the password set in its first half is what makes the second
 * SetPayPasswordActivity show the old-password row.
 */
package com.solvivo.decoration.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.ui.FindPayPasswordActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.ui.SetPayPasswordActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.ui.DrawMoneyRecordActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.ui.MyMoneyTiXianActicity;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.ui.TiXianResultActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.ui.PayMoney;
import com.solvivo.decoration.app.mvp.mine.mymoney.ui.RechargeActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.NewSetPasswordActivity;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

public class WalletTest extends MineTestBase {
	@Test
	public void aPayPasswordOnceSetMustBeGivenToChangeIt() throws Exception {
		final SetPayPasswordActivity a = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
		// An enabled submit button is taken as the sign that the screen has finished loading. Only
		// after that is the visibility of ll_old_password worth checking.
		idleUntil(() -> a.findViewById(R.id.btn_submit).isEnabled());
		assertEquals(View.GONE, a.findViewById(R.id.ll_old_password).getVisibility());
		((EditText) a.findViewById(R.id.et_pay_password)).setText("246810");
		((EditText) a.findViewById(R.id.et_pay_password_new)).setText("246810");
		// Both fields hold the same six digits. The test expects this submit to finish the screen
		// with RESULT_OK, which is read back from the shadow.
		a.findViewById(R.id.btn_submit).performClick();
		idleUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		// This screen is built only after the first one has succeeded, so it runs with a password
		// already set. ll_old_password must now be visible.
		final SetPayPasswordActivity b = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
		idleUntil(() -> b.findViewById(R.id.btn_submit).isEnabled());
		assertEquals(View.VISIBLE, b.findViewById(R.id.ll_old_password).getVisibility());

		final RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		final ListView records = (ListView) r.findViewById(R.id.lv_record);
		// The adapter null check keeps the count from being read before the list has an adapter.
		// The list must end with exactly one recharge record.
		idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
		// 充值 with a card on file: its row reads 选择其他支付方式 once
		final PayMoney pm = Robolectric.buildActivity(PayMoney.class).setup().get();
		// The card rows are added after the screen loads. Waiting for a child in ll_bankcard makes
		// sure the 选择其他支付方式 row exists before the search.
		idleUntil(() -> ((ViewGroup) pm.findViewById(R.id.ll_bankcard)).getChildCount() > 0);
		ArrayList<View> other = new ArrayList<>();
		// findViewsWithText collects every view in the decor tree whose text contains the phrase.
		// A count of 1 means the row was not added twice.
		pm.getWindow().getDecorView().findViewsWithText(other, "选择其他支付方式", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, other.size());
		// an amount typed from its point, .5, is half a yuan
		EditText money = (EditText) pm.findViewById(R.id.et_money);
		// setText is given ".5", but the field is expected to rewrite it to "0.5", so the text
		// read back differs from the text set.
		money.setText(".5");
		assertEquals("0.5", money.getText().toString());

		// 提现: the balance shows, more than it is refused, a withdrawal made is listed in its records
		// (with a second card on file, the one ticked first, 工商银行 ending 0001, is the one its result names)
		Map<String, Object> second = Store.add("bankcards", StandInServer.map("ID", "802", "SolvivoID", "1001", "BankID", "2", "BankName", "建设银行",
				"CardNumber", "6217000000000003", "Name", "王小明", "Icon", "https://img.example/bank/ccb.png"));
		// The screen is built after the Store.add above, so the second card is part of what it
		// loads.
		final MyMoneyTiXianActicity t = Robolectric.buildActivity(MyMoneyTiXianActicity.class).setup().get();
		idleUntil(() -> ((ViewGroup) t.findViewById(R.id.ll_bankcard_item)).getChildCount() > 0);
		// The balance shown is 200.00元. Of the two amounts tried below, 500 is above it and 120.5
		// is not.
		assertEquals("200.00元", ((TextView) t.findViewById(R.id.tv_ky_price)).getText().toString());
		// and an amount typed from its point, .5, is half a yuan here too
		EditText drawing = (EditText) t.findViewById(R.id.et_tx_price);
		drawing.setText(".5");
		assertEquals("0.5", drawing.getText().toString());
		((EditText) t.findViewById(R.id.et_tx_price)).setText("500");
		t.findViewById(R.id.btn_submit).performClick();
		// 500 is more than 200.00, so the submit is refused with this toast. idleUntil waits until
		// it is the latest toast.
		idleUntil(() -> "提现金额大于可提现金额，请重新输入提现金额".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) t.findViewById(R.id.et_tx_price)).setText("120.5");
		t.findViewById(R.id.btn_submit).performClick();
		// 120.5 fits within the balance, so submit starts the password confirmation for a result
		// rather than withdrawing at once. Its intent is kept to build that screen and, later, to
		// answer it.
		Intent confirm = Shadows.shadowOf(t).getNextStartedActivityForResult().intent;
		// the password asked for: 找回支付密码, touched at its word, opens its screen
		NewSetPasswordActivity c = Robolectric.buildActivity(NewSetPasswordActivity.class, confirm).setup().get();
		Finger.touchWord(c.getWindow().getDecorView(), "找回支付密码");
		// The touch must start FindPayPasswordActivity directly. This is checked by the class name
		// of the next activity started.
		assertEquals(FindPayPasswordActivity.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
		// the confirm screen's prompt shows, and the password typed is masked
		assertTrue(c.findViewById(R.id.tv_zhifu_head).isShown());
		assertFalse(c.findViewById(R.id.tv_shezhi_head).isShown());
		EditText pay = (EditText) c.findViewById(R.id.et_pay_password);
		pay.setText("135790");
		// The text drawn by the layout is read instead of getText, because a password
		// transformation changes only what is drawn. The typed digits must not appear there.
		assertFalse(pay.getLayout().getText().toString().contains("135790"));
		// Answering the confirm intent with RESULT_OK lets the withdrawal go ahead. The screen
		// must finish before its next started intent is read.
		Shadows.shadowOf(t).receiveResult(confirm, Activity.RESULT_OK, null);
		idleUntil(t::isFinishing);
		// The added card is removed once the withdrawal is done, so it does not stay in Store
		// after this test.
		Store.remove("bankcards", second);
		TiXianResultActivity done = Robolectric.buildActivity(TiXianResultActivity.class, Shadows.shadowOf(t).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("工商银行(尾号0001)", ((TextView) done.findViewById(R.id.tv_shoukuanbank)).getText().toString());
		// With type "1", the records list must hold exactly the one withdrawal made above.
		DrawMoneyRecordActivity d = Robolectric.buildActivity(DrawMoneyRecordActivity.class, new Intent().putExtra("type", "1")).setup().get();
		final ListView drawn = (ListView) d.findViewById(R.id.lv_drawmoney_record);
		idleUntil(() -> drawn.getAdapter().getCount() == 1);
	}

	@Test
	public void aWithdrawalTheServerFailsIsToldAsAFailure() throws Exception {
		// The current handlers are kept so the finally block can put them back. Otherwise a
		// throwing handler left in StandInServer would affect later tests that send these
		// messages.
		StandInServer.Handler out = StandInServer.handler("PayOutApplyWithFee");
		StandInServer.Handler balance = StandInServer.handler("AvailableTransferQuantity");
		// A handler that throws makes the withdrawal request fail. The screen must report the
		// generic network toast and stay open.
		StandInServer.on("PayOutApplyWithFee", r -> {
			throw new IllegalStateException("the withdrawal service is down");
		});
		try {
			final MyMoneyTiXianActicity t = Robolectric.buildActivity(MyMoneyTiXianActicity.class).setup().get();
			idleUntil(() -> ((ViewGroup) t.findViewById(R.id.ll_bankcard_item)).getChildCount() > 0);
			((EditText) t.findViewById(R.id.et_tx_price)).setText("20");
			t.findViewById(R.id.btn_submit).performClick();
			// The password confirmation is answered with RESULT_OK at once, without building its
			// screen, so only the withdrawal request is under test.
			Shadows.shadowOf(t).receiveResult(Shadows.shadowOf(t).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
			idleUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			// A screen that stays open shows the failure was not treated as a finished withdrawal.
			assertFalse(t.isFinishing());
			// a balance the server fails to give: the screen says so, as with none
			StandInServer.on("AvailableTransferQuantity", r -> {
				throw new IllegalStateException("the balance service is down");
			});
			// Setup alone starts the balance load, and nothing on the screen is touched after it.
			// The toast is the only outcome checked.
			Robolectric.buildActivity(MyMoneyTiXianActicity.class).setup();
			idleUntil(() -> "无可用余额".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Both handlers are restored whether or not the asserts above passed.
			StandInServer.on("PayOutApplyWithFee", out);
			StandInServer.on("AvailableTransferQuantity", balance);
		}
	}
}

/*
 * Robolectric test of the bank card flow. It adds a card through AddBankCardActivity by feeding it
 * a bank chosen in ChoiceBankCardActivity, sending for a check code and submitting. It then checks
 * that MyBankCardActivity lists the card, and that BankSearchActivity lists only the chosen bank's
 * branches and shows or hides the keyword's clear button.
 */
package com.solvivo.decoration.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.model.BankInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui.AddBankCardActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui.BankSearchActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui.ChoiceBankCardActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui.MyBankCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class BankCardTest extends MineTestBase {
	@Test
	public void anAddedCardIsListed() throws Exception {
		// The "type" extra of "add" puts the screen into adding a new card.
		final AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class, new Intent().putExtra("type", "add")).setup().get();
		a.findViewById(R.id.tv_bank).performClick();
		ShadowActivity sa = shadowOf(a);
		ShadowActivity.IntentForResult choose = sa.getNextStartedActivityForResult();
		assertEquals(ChoiceBankCardActivity.class.getName(), choose.intent.getComponent().getClassName());
		// ChoiceBankCardActivity is not run: its answer is delivered by hand through
		// receiveResult, with the bankID and bankName extras that AddBankCardActivity reads back
		// for the chosen bank.
		sa.receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("bankID", "2").putExtra("bankName", "建设银行"));
		((EditText) a.findViewById(R.id.et_cardnum)).setText("6217000000000002");
		a.findViewById(R.id.btn_sendcheck).performClick();
		// The code is typed only once btn_sendcheck reports enabled again after the send.
		idleUntil(() -> a.findViewById(R.id.btn_sendcheck).isEnabled());
		((EditText) a.findViewById(R.id.et_checkcode)).setText("123456");
		a.findViewById(R.id.btn_submit).performClick();
		// The screen finishing signals success; the toast is read only afterwards.
		idleUntil(a::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		final MyBankCardActivity list = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
		final ListView cards = (ListView) list.findViewById(R.id.lv_bankcard);
		// Footer rows are not counted, so 2 means two real cards: the one already on file for user
		// 1001 and the one just added.
		idleUntil(() -> cards.getAdapter().getCount() - cards.getFooterViewsCount() == 2);

		// 选择开户支行 for 建设银行 in 北京 北京市 lists that bank's branches only; its clear × is hidden on the empty
		// keyword and comes back after a clear
		BankSearchActivity bs = Robolectric.buildActivity(BankSearchActivity.class, new Intent().putExtra("provinceId", "11").putExtra("cityId", "1101").putExtra("bankId", "2")).setup().get();
		final ListView branches = (ListView) bs.findViewById(R.id.bank_list);
		// The branch adapter is set only once the search result has arrived, so waiting for a
		// non-null adapter waits for the load.
		idleUntil(() -> branches.getAdapter() != null);
		assertEquals(1, branches.getAdapter().getCount());
		assertEquals("建设银行北京海淀支行", ((BankInfo) branches.getAdapter().getItem(0)).BranchBankName);
		EditText keyword = (EditText) bs.findViewById(R.id.et_keyword);
		View clear = bs.findViewById(R.id.iv_delete);
		// With the keyword empty on opening, the clear button is not shown.
		assertFalse(clear.isShown());
		keyword.setText("朝阳");
		// Touching the clear button after typing 朝阳 clears the keyword; typing 海淀 afterwards must
		// show the button again, so clearing does not leave it hidden for good.
		Finger.touch(clear);
		keyword.setText("海淀");
		assertTrue(clear.isShown());
	}
}

/*
 * Robolectric test of real-name certification for user 1002, and of a certified user starting a
 * transfer. It submits the certification form and catches the started result screen. It opens that
 * result screen with a status of 2 to check the masked ID number and the appeal button, then
 * checks that MyMoneyZhuanZhang starts ZhuanZhangActivity. A one-slot array carries the started
 * intent out of the idleUntil lambdas.
 */
package com.solvivo.decoration.app.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.mymoney.ui.RealNameCertificationActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.ui.RealNameCertificationResultActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.ui.RenZhengShenSuActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.zhuanzhang.ui.MyMoneyZhuanZhang;
import com.solvivo.decoration.app.mvp.mine.mymoney.zhuanzhang.ui.ZhuanZhangActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class CertificationTest extends MineTestBase {
	@Test
	public void aCertifiedUserMayTransfer() throws Exception {
		// Certification runs for user 1002, not the base class's 1001.
		signIn("1002", "li", "13800000002");
		final RealNameCertificationActivity a = Robolectric.buildActivity(RealNameCertificationActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_name)).setText("李明");
		((EditText) a.findViewById(R.id.et_cardnum)).setText("11010519491231002X");
		((EditText) a.findViewById(R.id.et_cardnum1)).setText("11010519491231002X");
		a.findViewById(R.id.btn_submit).performClick();
		final ShadowActivity sa = shadowOf(a);
		// An array holds the started intent, because a lambda can only assign into a captured
		// object, not a local variable.
		final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
		// getNextStartedActivityForResult removes the intent it returns, and idleUntil calls the
		// condition once more after its loop; keeping the first non-null result in next[0] keeps
		// that last call from popping an empty queue and failing.
		idleUntil(() -> next[0] != null || (next[0] = sa.getNextStartedActivityForResult()) != null);
		assertEquals(RealNameCertificationResultActivity.class.getName(), next[0].intent.getComponent().getClassName());
		// A status extra of 1 tells the result screen that the submission was accepted; 0 is only
		// the default when the extra is missing.
		assertEquals(1, next[0].intent.getIntExtra("status", 0));
		RealNameCertificationResultActivity result = Robolectric.buildActivity(RealNameCertificationResultActivity.class,
				new Intent().putExtra("status", 2).putExtra("name", "李明").putExtra("cardnum", "110105194912310021")).setup().get();
		// An 18-character number is shown as its first 4 and last 4 characters with 10 asterisks
		// between them: 1101 + ********** + 0021.
		assertEquals("1101**********0021", ((TextView) result.findViewById(R.id.tv_cardnum)).getText().toString());
		result.findViewById(R.id.btn_shensu).performClick();
		assertEquals(RenZhengShenSuActivity.class.getName(), shadowOf(result).getNextStartedActivityForResult().intent.getComponent().getClassName());

		final MyMoneyZhuanZhang z = Robolectric.buildActivity(MyMoneyZhuanZhang.class).setup().get();
		final ShadowActivity sz = shadowOf(z);
		// Cleared so the next wait can tell the transfer screen's start apart from the earlier
		// one.
		next[0] = null;
		idleUntil(() -> {
			// The click is repeated on every round until an activity has been started for result,
			// so a click that starts nothing yet does not fail the test.
			if (next[0] == null) z.findViewById(R.id.btn_zhuanzhang).performClick();
			return next[0] != null || (next[0] = sz.getNextStartedActivityForResult()) != null;
		});
		assertEquals(ZhuanZhangActivity.class.getName(), next[0].intent.getComponent().getClassName());
	}
}

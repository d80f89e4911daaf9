/*
 * Robolectric test of the account screens: it edits profile fields through MyAccountActivity and
 * its dialogs, then opens a fresh MyAccountActivity and checks that the changes were kept by the
 * server. The first part runs as the base class's user 1001 and changes the sex. The second part
 * signs in as 1003, is refused a nickname that is already taken and then saves a new one. Every
 * check waits on the main looper through idleUntil, because the screens load and save
 * asynchronously.
 */
package com.solvivo.decoration.app.mine;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.ui.MyAccountActivity;
import com.solvivo.decoration.app.other.im.MyNickActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends MineTestBase {
	@Test
	public void aChangedProfileShowsOnTheNextVisit() throws Exception {
		final MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		final TextView room = (TextView) a.findViewById(R.id.tv_roomtype);
		// Waits for the room type before touching anything, so the profile has loaded and the
		// later save starts from loaded data; 两居 is the value the server holds for user 1001.
		idleUntil(() -> "两居".equals(room.getText().toString()));
		a.findViewById(R.id.rl_sex).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) d.findViewById(R.id.lv_detail);
		// The item is picked by position 1 in lv_detail; the check at the reopened screen shows
		// that this position is 女.
		list.performItemClick(list.getChildAt(1), 1, 1);
		idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// A new activity instance loads the profile again, so the sex shown comes from the server
		// and not from the first screen's views.
		final MyAccountActivity again = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		final TextView sex = (TextView) again.findViewById(R.id.tv_sex);
		idleUntil(() -> "女".equals(sex.getText().toString()));
		// Confirms that saving the sex left the room type as it was.
		assertEquals("两居", ((TextView) again.findViewById(R.id.tv_roomtype)).getText().toString());

		// 昵称: a taken one is refused, a new one is kept by the back end
		signIn("1003", "zhao", "");
		final MyAccountActivity z = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		z.findViewById(R.id.rl_nickname).performClick();
		// MyNickActivity is built from the intent that MyAccountActivity started for result, so it
		// gets whatever extras that screen passes; getNextStartedActivityForResult also removes
		// that intent from the shadow's queue.
		final MyNickActivity n = Robolectric.buildActivity(MyNickActivity.class, Shadows.shadowOf(z).getNextStartedActivityForResult().intent).setup().get();
		((EditText) n.findViewById(R.id.et_nick)).setText("小王");
		n.findViewById(R.id.btn_right1).performClick();
		// 小王 is user 1001's nickname (LoginTest checks it), so as user 1003 it is refused as
		// taken.
		idleUntil(() -> "该昵称已经存在!".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) n.findViewById(R.id.et_nick)).setText("赵师傅");
		n.findViewById(R.id.btn_right1).performClick();
		// The nick screen finishing is the only sign here that the save was accepted.
		idleUntil(n::isFinishing);
		final MyAccountActivity reopened = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		final TextView nick = (TextView) reopened.findViewById(R.id.tv_nickname);
		idleUntil(() -> "赵师傅".equals(nick.getText().toString()));
	}
}

package com.solvivo.decoration.app.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.other.im.DecorationSecretaryActivity;
import com.solvivo.decoration.app.other.im.FreeConnectionActivity;
import com.solvivo.decoration.app.other.im.PushMessageService;
import com.solvivo.decoration.app.other.im.entity.DecorationSecretaryContentEntity;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The notice service fetches user 1001's notices and posts the push notice waiting for him, whose tap reaches the server;
 * the message list shows the decoration secretary, whose screen lists the notices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public class NotificationsTest {
	@Test
	public void noticesReachTheDecorationSecretary() throws Exception {
		// Started before the user and the service, so the service's first fetch already has
		// something to answer it.
		StandInServer.start();
		User u = new User();
		u.userid = "1001";
		u.username = "wang";
		SolvivoApp.getSelf().saveUser(u);
		ChatTest.onTop(FreeConnectionActivity.class);
		Robolectric.buildService(PushMessageService.class).create();
		// A row with noticeid 1501 in Noticelist shows that the fetched notice was stored before
		// the test looks for its notification.
		ChatTest.idleUntil(() -> SolvivoApp.getSelf().getDb().getCount("Noticelist", "noticeid='1501'") > 0);
		NotificationManager nm = (NotificationManager) SolvivoApp.getSelf().getSystemService(Context.NOTIFICATION_SERVICE);
		// A one-slot array, because the lambda below can only write through an effectively final
		// holder; it keeps the match after the wait ends.
		Notification[] push = new Notification[1];
		// The assignment inside the condition stores the notification whose text equals the
		// expected body; while none matches, orElse gives null and the wait keeps polling.
		ChatTest.idleUntil(() -> (push[0] = shadowOf(nm).getAllNotifications().stream()
				.filter(n -> "订单1101的首期款已到账，水电改造下周一开工".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().orElse(null)) != null);
		push[0].contentIntent.send(); // the tap reports the notice's task to the server
		// A taskviews row for task 3001 and user 1001 is the server-side trace of the tap.
		ChatTest.idleUntil(() -> Store.one("taskviews", "TaskID", "3001", "SolvivoID", "1001") != null);
		FreeConnectionActivity list = Robolectric.buildActivity(FreeConnectionActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_list);
		ChatTest.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		lv.performItemClick(null, 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(DecorationSecretaryActivity.class.getName(), next.getComponent().getClassName());
		DecorationSecretaryActivity a = Robolectric.buildActivity(DecorationSecretaryActivity.class, next).setup().get();
		ListView notices = (ListView) a.findViewById(R.id.lv_deco_secretary_list);
		// The count must exceed headers plus footers, so at least one real notice row is present.
		ChatTest.idleUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() > notices.getHeaderViewsCount() + notices.getFooterViewsCount());
		// The adapter counts header views first, so position getHeaderViewsCount() is the first
		// data row.
		DecorationSecretaryContentEntity e = (DecorationSecretaryContentEntity) notices.getAdapter().getItem(notices.getHeaderViewsCount());
		assertEquals("工地进度更新：水电验收已通过", e.itemList.get(0).title);
	}
}

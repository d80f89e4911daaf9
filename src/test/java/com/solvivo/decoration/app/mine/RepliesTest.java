/*
 * Robolectric test that MyTopicActivity lists user 1001's topics and MyReceiveActivity lists the
 * one reply to them, with its text.
 */
package com.solvivo.decoration.app.mine;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.reply.MyReceiveActivity;
import com.solvivo.decoration.app.mvp.mine.reply.MyTopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RepliesTest extends MineTestBase {
	@Test
	public void myTopicsAndTheRepliesToThemAreListed() throws Exception {
		MyTopicActivity t = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
		final ListView topics = (ListView) t.findViewById(R.id.lv_forum);
		// The adapter that ListView returns counts header and footer views too, so they are
		// subtracted to count real rows.
		idleUntil(() -> topics.getAdapter() != null && topics.getAdapter().getCount() - topics.getHeaderViewsCount() - topics.getFooterViewsCount() > 0);
		MyReceiveActivity r = Robolectric.buildActivity(MyReceiveActivity.class).setup().get();
		final ListView replies = (ListView) r.findViewById(R.id.lv_forum);
		idleUntil(() -> replies.getAdapter() != null && replies.getAdapter().getCount() - replies.getHeaderViewsCount() - replies.getFooterViewsCount() == 1);
		// The first real row sits after the headers, so getView is asked for position
		// getHeaderViewsCount().
		TextView content = (TextView) replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies).findViewById(R.id.tv_content);
		assertEquals("可以做榻榻米", content.getText().toString());
	}
}

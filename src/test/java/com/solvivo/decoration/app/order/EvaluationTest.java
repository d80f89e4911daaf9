/*
 * Covers evaluations at two levels. First, a node evaluation is submitted through the presenter
 * with a recording view proxy, then read back with a raw request parsed by XmlParserManager.
 * Second, DecorateOrderActivity is walked to the next order, whose bottom button opens
 * EvaluationCompanyActivity. There the test checks the no-stars toast, rates three stars with a
 * comment and reads the stored JSON. A last test empties the startags table to check that rating
 * still works without tags, and restores the rows afterwards.
 */
package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Jiediantagbean;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Jiedianzhanshibean;
import com.solvivo.decoration.app.mvp.order.decoration.entity.SubmitNodeCommentInfo;
import com.solvivo.decoration.app.mvp.order.decoration.presenter.NodeEvaluationActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoration.ui.DecorateOrderActivity;
import com.solvivo.decoration.app.mvp.order.decoration.ui.EvaluationCompanyActivity;
import com.solvivo.decoration.app.mvp.order.decoration.view.NodeEvaluationActivityView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationTest extends OrderTestBase {
	@Test
	public void aNodesEvaluationIsKeptAndShownOnTheNode() throws Exception {
		// The tags are sent as one comma-separated string. The submission is checked only through
		// the success callback below.
		new NodeEvaluationActivityPresenterImpl(view(NodeEvaluationActivityView.class)).RequestSubmitNodeComment(des("messagename", "Gethandler_AddNoteFollowUp",
				"SolvivoID", "1001", "OrderID", "1101", "NoteID", "2", "Score", "4", "Desc", "水电走线整齐", "Tags", "工艺好, 现场整洁"));
		// await returns the first argument the presenter passed to ResultSubmitNodeCommentSuccess,
		// once that call has happened.
		assertEquals("1", this.<SubmitNodeCommentInfo>await("ResultSubmitNodeCommentSuccess").issuccess);
		HashMap<String, String> node = des("messagename", "Gethandler_GetNoteFollowUp", "OrderID", "1101", "NoteID", "2");
		// toBlocking().first() blocks the test thread until the server's XML answer arrives, so no
		// looper idling is needed here.
		String xml = RetrofitManager.builder().getApiInterface().CommonStringRequest(node, OkHttpConfiguration.getCacheHeader(node)).toBlocking().first();
		// The "tag" elements become the Jiediantagbean list, and the "root" element becomes the
		// bean read on the next line.
		Query<Jiediantagbean> q = XmlParserManager.getQuery(xml, Jiediantagbean.class, "tag", Jiedianzhanshibean.class, "root");
		assertEquals("水电走线整齐", ((Jiedianzhanshibean) q.getBean()).desc);
		// The submitted tag string is expected to come back split, with the text before the comma
		// as the first tag.
		assertEquals("工艺好", q.getList().get(0).tagname);
	}

	@Test
	public void theCompanyIsRatedAndCommentedFromTheOrder() throws Exception {
		final DecorateOrderActivity d = Robolectric.buildActivity(DecorateOrderActivity.class, new Intent().putExtra("from", "OrderList")
				.putExtra("isFromMyDetail", true)).setup().get();
		final TextView orderId = (TextView) d.findViewById(R.id.textview_orderid);
		// The screen first shows order 1101. The button on the next line moves it on to 1102.
		idleUntil(() -> orderId.getText().toString().contains("1101"));
		d.findViewById(R.id.btn_right1).performClick(); // 下个订单
		idleUntil(() -> orderId.getText().toString().contains("1102"));
		// For order 1102 the bottom button offers the company evaluation.
		assertEquals("评价本次服务", ((TextView) d.findViewById(R.id.do_tvBottom)).getText().toString());
		d.findViewById(R.id.do_btBottom).performClick();
		// Robolectric does not launch started activities itself, so the recorded intent is built
		// into the evaluation screen by hand.
		final EvaluationCompanyActivity e = Robolectric.buildActivity(EvaluationCompanyActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		idleUntil(() -> e.findViewById(R.id.evaluation_rating) != null);
		e.findViewById(R.id.btn_right1).performClick(); // 发布 with no stars
		// Publishing with no rating is refused with a toast, and the screen stays open.
		assertEquals("您未评价装饰公司", ShadowToast.getTextOfLatestToast());
		assertFalse(e.findViewById(R.id.evaluation_edit).isShown()); // no comment box before a star
		RatingBar stars = (RatingBar) e.findViewById(R.id.evaluation_rating);
		touchStar(stars, 3);
		((EditText) e.findViewById(R.id.evaluation_edit)).setText("量房准时，讲得清楚");
		e.findViewById(R.id.btn_right1).performClick();
		// A successful publish finishes the screen, so the wait ends once the submission has gone
		// through.
		idleUntil(e::isFinishing);
		// The evaluation is kept as a JSON string under the order id 1102.
		String kept = String.valueOf(Store.one("companyevaluations", "OrderId", "1102").get("JsonStr"));
		// The stored JSON is the failure message, so a mismatch shows what was actually saved.
		assertTrue(kept, kept.contains("\"StarsCount\":\"3\"") && kept.contains("量房准时，讲得清楚"));
	}

	@Test
	public void theCompanyIsRatedWhenNoTagsCome() throws Exception {
		// The rows are kept in a list so the finally block can put them back. Otherwise every
		// later test would see a table with no tags.
		List<Map<String, Object>> tags = Store.find("startags"); // none come for this test
		for (Map<String, Object> t : tags) Store.remove("startags", t);
		try {
			final EvaluationCompanyActivity e = Robolectric.buildActivity(EvaluationCompanyActivity.class, new Intent().putExtra("orderId", "1101")).setup().get();
			idleUntil(() -> e.findViewById(R.id.evaluation_rating) != null);
			RatingBar stars = (RatingBar) e.findViewById(R.id.evaluation_rating);
			touchStar(stars, 3);
			// The rating is read back as an int, so a touch meant for the third star must land
			// inside it.
			assertEquals(3, (int) stars.getRating());
		} finally {
			// The rows are restored even when an assertion above fails.
			for (Map<String, Object> t : tags) Store.add("startags", t);
		}
	}
}

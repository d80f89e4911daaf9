package com.solvivo.decoration.app.picture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.comment.HomeDocumentaryReviewActivity;
import com.solvivo.decoration.app.mvp.diary.diarydetail.ui.HomeDocumentaryDetailsPageActivity;
import com.solvivo.decoration.app.mvp.diary.diarylist.ui.HomeJiLuPianActivity;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The diary tab lists the stand-in's diaries; a diary shows its entries; a comment sent on an entry, and a reply naming and quoting the comment it answers, are in its comments next time (on a screen tall enough for all three); a comment the server fails to take is told as a failure, and goes on a second try. */
@Config(qualifiers = "h800dp")
public class DiariesTest extends PictureTestBase {
	@Test
	public void diaryListDetailAndCommentsShowTheStandInsRecords() throws Exception {
		HomeJiLuPianActivity list = Robolectric.buildActivity(HomeJiLuPianActivity.class).setup().get();
		idleUntil(() -> shows(list, "我家的新中式装修日记"));

		HomeDocumentaryDetailsPageActivity detail = Robolectric.buildActivity(HomeDocumentaryDetailsPageActivity.class,
				new Intent().putExtra("documentaryid", "41")).setup().get();
		idleUntil(() -> shows(detail, "设计师上门量房，确定了客厅和书房的布局。"));
		// 导航 opens the stage list wide enough to read a stage; a touch on the stage closes the list
		Finger.touch(detail.findViewById(R.id.navigation_bar_button));
		PopupWindow stages = shadowOf(detail.getApplication()).getLatestPopupWindow();
		TextView stage = (TextView) find(stages.getContentView(), "设计");
		Rect seen = new Rect();
		assertTrue(stage.getGlobalVisibleRect(seen) && seen.width() >= stage.getLayout().getLineWidth(0));
		Finger.touchText(stage);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // a row's click follows its pressed look
		assertFalse(stages.isShowing());

		View commentIcon = detail.findViewById(R.id.commentFrameImg);
		assertTrue(commentIcon.isShown());
		commentIcon.performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		HomeDocumentaryReviewActivity review = Robolectric.buildActivity(HomeDocumentaryReviewActivity.class, comments).setup().get();
		idleUntil(() -> shows(review, "风格不错"));
		review.findViewById(R.id.et_input_answer2).performClick();
		((EditText) review.findViewById(R.id.et_input_answer)).setText("水电做得很仔细");
		review.findViewById(R.id.btn_answer).performClick();
		AdapterView<?> rows = (AdapterView<?>) review.findViewById(R.id.myList);
		idleUntil(() -> find(rows, "水电做得很仔细") != null);
		// a reply to 老李's comment names him and quotes his comment
		View row = find(rows, "风格不错");
		while (row.getParent() != rows) row = (View) row.getParent();
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		((EditText) review.findViewById(R.id.et_input_answer)).setText("谢谢，颜色是设计师挑的");
		review.findViewById(R.id.btn_answer).performClick();
		idleUntil(() -> shows(review, "回复老李 :  谢谢，颜色是设计师挑的"));

		HomeDocumentaryReviewActivity again = Robolectric.buildActivity(HomeDocumentaryReviewActivity.class, comments).setup().get();
		idleUntil(() -> shows(again, "水电做得很仔细") && shows(again, "回复老李 :  谢谢，颜色是设计师挑的") && shows(again, "老李 :  风格不错"));
	}

	@Test
	public void aCommentTheServerFailsToTakeIsToldAndCanBeSentAgain() throws Exception {
		HomeDocumentaryDetailsPageActivity detail = Robolectric.buildActivity(HomeDocumentaryDetailsPageActivity.class,
				new Intent().putExtra("documentaryid", "41")).setup().get();
		idleUntil(() -> detail.findViewById(R.id.commentFrameImg).isShown());
		detail.findViewById(R.id.commentFrameImg).performClick();
		HomeDocumentaryReviewActivity review = Robolectric.buildActivity(HomeDocumentaryReviewActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		idleUntil(() -> shows(review, "风格不错"));
		StandInServer.Handler send = StandInServer.handler("Gethandler_DocumentaryComment");
		StandInServer.on("Gethandler_DocumentaryComment", r -> {
			throw new IllegalStateException("the comment service is down");
		});
		try {
			review.findViewById(R.id.et_input_answer2).performClick();
			((EditText) review.findViewById(R.id.et_input_answer)).setText("地砖是什么牌子");
			review.findViewById(R.id.btn_answer).performClick();
			idleUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			StandInServer.on("Gethandler_DocumentaryComment", send);
			review.findViewById(R.id.et_input_answer2).performClick();
			review.findViewById(R.id.btn_answer).performClick();
			idleUntil(() -> find(review.findViewById(R.id.myList), "地砖是什么牌子") != null);
		} finally {
			StandInServer.on("Gethandler_DocumentaryComment", send);
			Store.find("comments", "Content", "地砖是什么牌子").forEach(c -> Store.remove("comments", c));
		}
	}
}

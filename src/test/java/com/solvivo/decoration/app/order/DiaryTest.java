/*
 * Robolectric tests of the order diary. An entry is written on WriteDiaryActivity, which needs a
 * stage chosen first. A second entry is posted through WriteDiaryPresenterImpl, and the diary list
 * and design drafts are read back through their presenters. A flower is sent and a reply opened on
 * an entry added to Store. A second test makes locating fail by changing the standin.location
 * system property, and checks that the entry is stored with an empty place. row() finds the list
 * row holding a given text.
 */
package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoratedesign.model.bean.Draft;
import com.solvivo.decoration.app.mvp.order.decoratedesign.presenter.DecorateDesignPresenterImpl;
import com.solvivo.decoration.app.mvp.order.decoratedesign.ui.DecorateDesignView;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateFollowUpInfo;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateReplyComment;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DiaryInfo;
import com.solvivo.decoration.app.mvp.order.mydiary.presenter.DecorateDiaryPresenterImpl;
import com.solvivo.decoration.app.mvp.order.mydiary.presenter.WriteDiaryPresenterImpl;
import com.solvivo.decoration.app.mvp.order.mydiary.ui.DecorateDiaryView;
import com.solvivo.decoration.app.mvp.order.mydiary.ui.JiaJuDecorateDiaryListActivity;
import com.solvivo.decoration.app.mvp.order.mydiary.ui.WriteDiaryActivity;
import com.solvivo.decoration.app.mvp.order.mydiary.ui.WriteDiaryView;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DiaryTest extends OrderTestBase {
	@Test
	public void aWrittenDiaryEntryIsInTheOrdersDiary() throws Exception {
		// written on the diary screen: refused without a stage, kept with the stage chosen from 选择标签
		WriteDiaryActivity w = Robolectric.buildActivity(WriteDiaryActivity.class, new Intent().putExtra("orderid", "1101").putExtra("SolvivoID", "1001")).setup().get();
		// the place line: a touch at its far end, away from its pictures, leaves the place shown
		View clear = w.findViewById(R.id.img_delete);
		// The value is the distance from clear's left edge to a point 10 px short of its parent's
		// right edge: with a parent 1080 px wide and clear at left 900, it is 170.
		Finger.touchAt(clear, ((View) clear.getParent()).getWidth() - clear.getLeft() - 10);
		assertNotEquals("显示位置", ((TextView) w.findViewById(R.id.tv_position)).getText().toString());
		((TextView) w.findViewById(R.id.et_content)).setText("卫生间墙砖贴好了");
		w.findViewById(R.id.btn_right1).performClick();
		// The refusal is checked without idling, so it happens during the click itself.
		assertEquals("请选择标签！", ShadowToast.getTextOfLatestToast());
		AdapterView<?> states = (AdapterView<?>) w.findViewById(R.id.mall_publish_gridview_picture);
		// The stage grid is ready once it holds six stages.
		idleUntil(() -> states.getAdapter() != null && states.getAdapter().getCount() == 6);
		w.findViewById(R.id.lin_ChooseLables).performClick();
		// Stage position 2 is picked; the entry is later read back with followname 泥瓦.
		states.performItemClick(null, 2, 2);
		assertFalse(states.isShown()); // the chosen stage closes the state grid
		w.findViewById(R.id.btn_right1).performClick();
		idleUntil(w::isFinishing);
		// Adds a second entry through the presenter, so it comes after the one written on the
		// screen.
		new WriteDiaryPresenterImpl(view(WriteDiaryView.class)).netCommitDiary(post("messagename", "Gethandler_AddCustomerFollowup", "Method", "AddCustomerFollowup",
				"SolvivoID", "1001", "orderid", "1101", "FollowUpCode", "瓦工", "FollowDesc", "厨房瓷砖贴好了"));
		assertEquals("1", this.<CommonResult>await("submitSuccess").issuccess);
		new DecorateDiaryPresenterImpl(view(DecorateDiaryView.class)).netGetDiaryList(des("messagename", "Gethandler_ReqOrderFollows",
				"SolvivoID", "1001", "OrderID", "1101", "PageIndex", "1", "PageSize", "20"));
		QueryBeanTwoList<DiaryInfo, DecorateFollowUpInfo, DecorateReplyComment, Object> diary = await("onLoadDiaryListSuccess");
		List<NewQuery<DecorateFollowUpInfo, DecorateReplyComment>> entries = diary.getNewQueryList();
		// The newest entry is last: the presenter's is at size-1 and the screen's at size-2.
		assertEquals("厨房瓷砖贴好了", entries.get(entries.size() - 1).getBean().followdesc);
		assertEquals("泥瓦", entries.get(entries.size() - 2).getBean().followname);
		// The first entry's first comment comes from the server's data for order 1101.
		assertEquals("线管已按图纸走", entries.get(0).getList().get(0).commentdesc);
		new DecorateDesignPresenterImpl(view(DecorateDesignView.class)).getDecorateDesignList(des("messagename", "Gethandler_GetMyDesignDraft",
				"SolvivoID", "1001", "OrderID", "1101", "pageindex", "1", "pagesize", "20"));
		// The first design draft of order 1101 has "2" as its picscount.
		assertEquals("2", this.<Query<Draft>>await("onGetDesignListSuccess").getList().get(0).picscount);
		// the order's diary screen: on 张工's entry (made up here) a finger on the flower, then on 确定, sends the flower; his 回复 opens the comment box
		Store.add("followups", StandInServer.map("orderid", "1101", "followid", "902", "iscustomerfollowup", "0", "isnotefollowup", "0", "opusertype", "项目经理",
				"opusername", "张工", "followdesc", "水电验收完成", "identity", "-1", "isfreshflowers", "0"));
		JiaJuDecorateDiaryListActivity d = Robolectric.buildActivity(JiaJuDecorateDiaryListActivity.class, new Intent().putExtra("OrderID", "1101").putExtra("SolvivoID", "1001")).setup().get();
		RecyclerView list = (RecyclerView) d.findViewById(R.id.diarys_recyclerview);
		// The count must be at least entries.size() + 2, more than the entry read earlier plus
		// 902, and UtilsVar.Flowermap must be filled before a flower can be sent.
		idleUntil(() -> list.getAdapter().getItemCount() > entries.size() + 1 && !UtilsVar.Flowermap.isEmpty());
		// Scrolls so the row at entries.size() is laid out; row() only finds views that exist.
		list.scrollToPosition(entries.size());
		Finger.touch(row(list, "水电验收完成").findViewById(R.id.flower_iv));
		Finger.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		// The flower counts as sent once the stored followup's isfreshflowers is "1".
		idleUntil(() -> "1".equals(Store.one("followups", "followid", "902").get("isfreshflowers")));
		Finger.touchWord(row(list, "水电验收完成"), "回复");
		assertTrue(d.findViewById(R.id.et_comment).isShown());
	}

	@Test
	public void aPlaceThatCouldNotBeFoundIsNotSentWithTheEntry() throws Exception {
		WriteDiaryActivity w = Robolectric.buildActivity(WriteDiaryActivity.class, new Intent().putExtra("orderid", "1101").putExtra("SolvivoID", "1001")).setup().get();
		TextView place = (TextView) w.findViewById(R.id.tv_position);
		// Waits until the first locating attempt has finished, so the refresh below starts a new
		// one.
		idleUntil(() -> !w.getString(R.string.locating).equals(place.getText().toString()));
		// The old value is kept and restored in finally, and cleared if it was unset, so other
		// tests locate as before.
		String fix = System.getProperty("standin.location");
		System.setProperty("standin.location", Double.MIN_VALUE + "," + Double.MIN_VALUE); // the device has no fix now
		try {
			w.findViewById(R.id.img_refresh).performClick();
			idleUntil(() -> "定位失败".equals(place.getText().toString()));
		} finally {
			if (fix == null) System.clearProperty("standin.location");
			else System.setProperty("standin.location", fix);
		}
		((TextView) w.findViewById(R.id.et_content)).setText("阳台防水做好了");
		AdapterView<?> states = (AdapterView<?>) w.findViewById(R.id.mall_publish_gridview_picture);
		idleUntil(() -> states.getAdapter() != null && states.getAdapter().getCount() == 6);
		w.findViewById(R.id.lin_ChooseLables).performClick();
		states.performItemClick(null, 2, 2);
		w.findViewById(R.id.btn_right1).performClick();
		idleUntil(w::isFinishing);
		// The entry is found in Store by its text, and its "postion" field must be empty.
		assertEquals("", Store.one("followups", "followdesc", "阳台防水做好了").get("postion"));
	}

	/** The row of the list that shows the text. */
	static View row(ViewGroup list, String text) {
		// Idles first, so pending adapter and layout work has produced the rows before the search.
		ShadowLooper.idleMainLooper();
		ArrayList<View> found = new ArrayList<>();
		list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first view whose text contains the text; with no match this throws
		// IndexOutOfBoundsException.
		View r = found.get(0);
		while (r.getParent() != list) r = (View) r.getParent();
		return r;
	}
}

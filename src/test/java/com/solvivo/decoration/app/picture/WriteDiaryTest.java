/*
 * Four Robolectric tests drive the diary-writing screens one at a time, each built straight from
 * an intent. Where a screen starts another, its shadow gives up the started intent, and the test
 * builds the next screen from it. Where a screen waits for a result, the test hands one back with
 * receiveResult. saveTheHouse fills the house form shared by the first two tests. The waiting and
 * text-finding helpers come from PictureTestBase.
 */
package com.solvivo.decoration.app.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.MyDiaryListPageActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.AlertHouseDiaryActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.NewOrEditDiaryActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.SelectLabelActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.SelectStageActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.DocumentaryNodeBeenEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A diary made from its house details, a stage and a label, and its first entry, is in my diaries. */
public class WriteDiaryTest extends PictureTestBase {
	@Test
	public void aNewDiaryIsSavedAndListedInMyDiaries() throws Exception {
		// A budget of 12 is meant to pass the form's check, unlike the "." in the next test.
		AlertHouseDiaryActivity house = saveTheHouse("12");
		// The started intent is read only after the house screen has finished, so the test waits
		// for that first.
		idleUntil(() -> house.isFinishing());
		Intent write = shadowOf(house).getNextStartedActivity();
		assertEquals(NewOrEditDiaryActivity.class.getName(), write.getComponent().getClassName());

		// Building from the captured intent keeps whatever extras the house screen put on it.
		NewOrEditDiaryActivity diary = Robolectric.buildActivity(NewOrEditDiaryActivity.class, write).setup().get();
		diary.findViewById(R.id.rl_decoration_stage).performClick();
		// The same intent object is passed back in receiveResult below, so that the result is tied
		// to this request.
		Intent pick = shadowOf(diary).getNextStartedActivityForResult().intent;
		SelectStageActivity stage = Robolectric.buildActivity(SelectStageActivity.class, pick).setup().get();
		idleUntil(() -> shows(stage, "水电"));
		((View) find(stage.getWindow().getDecorView(), "水电").getParent()).performClick();
		// The stage screen's result is read from its shadow. The test then delivers it, because
		// activities built one by one do not pass results to each other.
		stage.findViewById(R.id.btn_right1).performClick();
		shadowOf(diary).receiveResult(pick, Activity.RESULT_OK, shadowOf(stage).getResultIntent());
		diary.findViewById(R.id.rl_decoration_label).performClick();
		Intent label = shadowOf(diary).getNextStartedActivityForResult().intent;
		// No label screen is built here; a result with label id 21 and its name stands for the
		// user's choice.
		shadowOf(diary).receiveResult(label, Activity.RESULT_OK, new Intent().putExtra("labelid", "21").putExtra("labelname", "开槽布线"));
		((EditText) diary.findViewById(R.id.et_diarycontent)).setText("今天水电开槽布线完成了，线管都按图纸走。");
		// This saves the diary; the screen finishes only once the save is done.
		diary.findViewById(R.id.btn_right1).performClick();
		idleUntil(() -> diary.isFinishing());

		MyDiaryListPageActivity mine = Robolectric.buildActivity(MyDiaryListPageActivity.class).setup().get();
		RecyclerView list = (RecyclerView) mine.findViewById(R.id.diary_recyclerview);
		// The test scrolls only after the adapter holds more than one item, so the last position
		// exists.
		idleUntil(() -> list.getAdapter().getItemCount() > 1);
		list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the new diary may be below the screen
		// Both the title from saveTheHouse and the entry text typed above must show on the screen.
		idleUntil(() -> shows(mine, "小王的北欧两居") && shows(mine, "今天水电开槽布线完成了，线管都按图纸走。"));
	}

	@Test
	public void aBudgetOfOnlyAPointIsAskedForAgain() throws Exception {
		AlertHouseDiaryActivity house = saveTheHouse(".");
		// The toast is checked without waiting, so the budget check must happen during the click
		// itself.
		assertEquals("请输入预算", ShadowToast.getTextOfLatestToast());
		assertFalse(house.isFinishing());
	}

	@Test
	public void theStagesLabelsShowOnceAfterComingBack() throws Exception {
		// This opens the labels of stage 1 with label 11 preselected.
		ActivityController<SelectLabelActivity> c = Robolectric.buildActivity(SelectLabelActivity.class,
				new Intent().putExtra("stageid", "1").putExtra("labelid", "11")).setup();
		SelectLabelActivity label = c.get();
		idleUntil(() -> shows(label, "量房") && shows(label, "出图"));
		c.pause().stop().restart().start().resume(); // the labels are fetched again
		View progress = label.findViewById(R.id.progressbg);
		// The hidden progress layer marks the end of the second fetch.
		idleUntil(() -> progress.getVisibility() == View.GONE);
		// One child in each layout means the second fetch replaced the labels rather than adding a
		// second copy.
		assertEquals(1, ((ViewGroup) label.findViewById(R.id.fl_hot)).getChildCount());
		assertEquals(1, ((ViewGroup) label.findViewById(R.id.fl_other)).getChildCount());
	}

	@Test
	public void aRefusedCameraLeavesTheEntrysPictureAndTheAddButton() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DocumentaryNodeBeenEntity entry = new DocumentaryNodeBeenEntity(); // as the detail page's 编辑 passes the stand-in's entry 1
		entry.id = "1";
		entry.documentarycontent = "设计师上门量房，确定了客厅和书房的布局。";
		entry.nodestageid = "1";
		entry.nodestagename = "设计";
		entry.nodeid = "11";
		entry.nodename = "量房";
		entry.imgs = "https://img.example/diary/41.jpg";
		// Type "2" with baseid, indetailpage and the entry opens the screen as an edit of entry 1.
		NewOrEditDiaryActivity edit = Robolectric.buildActivity(NewOrEditDiaryActivity.class, new Intent().putExtra("type", "2")
				.putExtra("baseid", "41").putExtra("indetailpage", "indetailpage").putExtra("dnbe", entry)).setup().get();
		GridView pictures = (GridView) edit.findViewById(R.id.gv_img);
		// The entry has one picture, so position 1 is the add button after it.
		pictures.performItemClick(pictures.getChildAt(1), 1, 1); // the add button
		View camera = ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera);
		camera.performClick(); // the camera permission is refused, the dialog stays
		camera.performClick();
		// Two items means the one picture plus the add button: two refused camera taps added
		// nothing and removed nothing.
		assertEquals(2, pictures.getAdapter().getCount());
		assertEquals("https://img.example/diary/41.jpg", pictures.getAdapter().getItem(0));
	}

	/** Fills in a new diary's house details with the given budget and taps 下一步. */
	private static AlertHouseDiaryActivity saveTheHouse(String budget) {
		// The name extra tells the house screen where it was opened from.
		AlertHouseDiaryActivity house = Robolectric.buildActivity(AlertHouseDiaryActivity.class,
				new Intent().putExtra("name", "HomeJiLuPianActivity")).setup().get();
		((EditText) house.findViewById(R.id.et_title)).setText("小王的北欧两居");
		((EditText) house.findViewById(R.id.et_area)).setText("89");
		((EditText) house.findViewById(R.id.et_budget)).setText(budget);
		((EditText) house.findViewById(R.id.et_estate_name)).setText("阳光小区");
		house.findViewById(R.id.btn_right1).performClick();
		// The method returns without waiting, so each test decides whether to idle or to check at
		// once.
		return house;
	}
}

package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairRecord;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter.TAPresenterImpl;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter.TabRecordPresenterImpl;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.ComplaintProgressActivity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.MaintainProgressActivity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.MaintenanceDetailsPageActivity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.TabApplicationView;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.TabRecordView;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class RepairTest extends OrderTestBase {
	@Test
	public void anAppliedComplaintIsInTheRecords() throws Exception {
		new TAPresenterImpl(view(TabApplicationView.class)).netSubmmit(post("messagename", "Gethandler_ComplaintApply", "Method", "ComplaintApply",
				"SolvivoID", "1001", "OrderID", "1101", "TypeID", "12", "CompanyID", "301", "CompanyName", "安居装饰", "ProblemDesc", "墙面开裂"));
		// await returns the CommonResult passed to submmitSuccess. An issuccess of "1" means the
		// server accepted the application.
		assertEquals("1", this.<CommonResult>await("submmitSuccess").issuccess);
		new TabRecordPresenterImpl(view(TabRecordView.class)).netRecordList(des("messagename", "Gethandler_ComplaintRecordList",
				"SolvivoID", "1001", "OrderID", "1101", "Page", "1", "Pagesize", "20"));
		List<RepairRecord> records = this.<Query<RepairRecord>>await("loadDataSuccess").getList();
		// The last record is taken as the complaint just applied. Its title comes from the type id
		// 12.
		assertEquals("施工质量投诉", records.get(records.size() - 1).titlename);
		// its detail: 查看进度 opens the progress, 回复 the reply box
		MaintenanceDetailsPageActivity detail = Robolectric.buildActivity(MaintenanceDetailsPageActivity.class, new Intent()
				.putExtra("recordid", records.get(records.size() - 1).repairid).putExtra("pagetype", "333")).setup().get();
		// The wait ends once the problem description has loaded into the header, so the touches
		// below find their words.
		idleUntil(() -> "墙面开裂".equals(((TextView) detail.findViewById(R.id.header_subject_content)).getText().toString()));
		Finger.touchWord(detail.getWindow().getDecorView(), "查看进度");
		assertEquals(ComplaintProgressActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		Finger.touchWord(detail.getWindow().getDecorView(), "回复");
		// Touching 回复 must show the answer input box.
		assertTrue(detail.findViewById(R.id.et_input_answer).isShown());
	}

	@Test
	public void aRepairConfirmedThenReopenedOnItsProgressCanBeConfirmedAgain() throws Exception {
		new TAPresenterImpl(view(TabApplicationView.class)).netSubmmit(post("messagename", "Gethandler_RepairApply", "Method", "RepairApply",
				"SolvivoID", "1001", "OrderID", "1101", "TypeID", "1", "ProblemDesc", "阳台推拉门关不严"));
		assertEquals("1", this.<CommonResult>await("submmitSuccess").issuccess);
		String id = String.valueOf(Store.one("repairs", "problemdesc", "阳台推拉门关不严").get("repairid"));
		MaintainProgressActivity p = Robolectric.buildActivity(MaintainProgressActivity.class, new Intent().putExtra("repairid", id)).setup().get();
		// The confirm button is waited for because it shows only after the progress has loaded.
		idleUntil(() -> p.findViewById(R.id.btn_confirm).isShown());
		p.findViewById(R.id.btn_confirm).performClick(); // 确认, then 确定
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		idleUntil(() -> p.findViewById(R.id.btn_restart_maintain).isShown());
		// Confirming sets the repair's state to "2", after which the restart button shows.
		assertEquals("2", Store.one("repairs", "repairid", id).get("state"));
		p.findViewById(R.id.btn_restart_maintain).performClick(); // 重新维修, then 确定
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Reopening sets the state back to "1". The wait also covers the dialog closing, so the
		// buttons below are checked in their settled state.
		idleUntil(() -> "1".equals(Store.one("repairs", "repairid", id).get("state")) && !ShadowDialog.getLatestDialog().isShowing());
		idleUntil(() -> p.findViewById(R.id.btn_confirm).isShown());
		// Back in state "1", only confirm is offered, and the restart button is hidden.
		assertFalse(p.findViewById(R.id.btn_restart_maintain).isShown());
	}
}

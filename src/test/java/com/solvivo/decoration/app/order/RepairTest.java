package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;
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
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.MaintenanceDetailsPageActivity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.TabApplicationView;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.TabRecordView;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.other.entity.Query;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class RepairTest extends OrderTestBase {
	@Test
	public void anAppliedComplaintIsInTheRecords() throws Exception {
		new TAPresenterImpl(view(TabApplicationView.class)).netSubmmit(post("messagename", "Gethandler_ComplaintApply", "Method", "ComplaintApply",
				"SolvivoID", "1001", "OrderID", "1101", "TypeID", "12", "CompanyID", "301", "CompanyName", "安居装饰", "ProblemDesc", "墙面开裂"));
		assertEquals("1", this.<CommonResult>await("submmitSuccess").issuccess);
		new TabRecordPresenterImpl(view(TabRecordView.class)).netRecordList(des("messagename", "Gethandler_ComplaintRecordList",
				"SolvivoID", "1001", "OrderID", "1101", "Page", "1", "Pagesize", "20"));
		List<RepairRecord> records = this.<Query<RepairRecord>>await("loadDataSuccess").getList();
		assertEquals("施工质量投诉", records.get(records.size() - 1).titlename);
		// its detail: 查看进度 opens the progress, 回复 the reply box
		MaintenanceDetailsPageActivity detail = Robolectric.buildActivity(MaintenanceDetailsPageActivity.class, new Intent()
				.putExtra("recordid", records.get(records.size() - 1).repairid).putExtra("pagetype", "333")).setup().get();
		idleUntil(() -> "墙面开裂".equals(((TextView) detail.findViewById(R.id.header_subject_content)).getText().toString()));
		Finger.touchWord(detail.getWindow().getDecorView(), "查看进度");
		assertEquals(ComplaintProgressActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		Finger.touchWord(detail.getWindow().getDecorView(), "回复");
		assertTrue(detail.findViewById(R.id.et_input_answer).isShown());
	}
}

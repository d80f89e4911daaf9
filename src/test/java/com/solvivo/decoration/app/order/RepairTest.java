package com.solvivo.decoration.app.order;

import static org.junit.Assert.assertEquals;

import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairRecord;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter.TAPresenterImpl;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.presenter.TabRecordPresenterImpl;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.TabApplicationView;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui.TabRecordView;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.other.entity.Query;

import org.junit.Test;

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
	}
}

package com.solvivo.decoration.app.community;

import static org.junit.Assert.assertEquals;

import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.bean.MaterialBean;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.model.bean.MaterialRoot;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.presenter.MaterialRaidersPresenterImpl;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.view.MaterialRaidersView;
import com.solvivo.decoration.app.other.entity.Query;

import org.junit.Test;

public class KnowledgeTest extends CommunityTestBase {
	@Test
	public void theMaterialGuideListsItsArticles() throws Exception {
		new MaterialRaidersPresenterImpl(view(MaterialRaidersView.class)).DataNetRequest(des("messagename", "zhishinewintypeall_xuancai",
				"rewritepar", "_def_x_decorate_column_-1,557_20_1.xml"));
		Query<MaterialBean> q = await("loadSuccess");
		assertEquals("success", ((MaterialRoot) q.getBean()).message);
		assertEquals(2, q.getList().size());
		assertEquals("水电验收", q.getList().get(1).zhishiapptitle);
	}
}

package com.solvivo.decoration.app.community;

import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.ui.MaterialRaidersActivity;

import org.junit.Test;

public class KnowledgeTest extends CommunityTestBase {
	@Test
	public void theMaterialGuideListsItsArticles() throws Exception {
		MaterialRaidersActivity guide = open(MaterialRaidersActivity.class);
		until(() -> shown(guide).contains("装修前准备") && shown(guide).contains("水电验收"));
	}
}

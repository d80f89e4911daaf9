package com.solvivo.decoration.app.community;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.JiaJuDecorationDiaryDetailsActivity;

import org.junit.Test;

public class WorksiteTest extends CommunityTestBase {
	@Test
	public void aCollectedWorksiteShowsCollected() throws Exception {
		JiaJuDecorationDiaryDetailsActivity site = open(JiaJuDecorationDiaryDetailsActivity.class, "OrderID", "801", "gongditype", "1");
		until(() -> shown(site).contains("望京花园") && shown(site).contains("现场监理"));
		site.findViewById(R.id.rl_xiana_shoucang).performClick();
		until(() -> site.findViewById(R.id.rl_xiana_shoucang).isSelected());
		JiaJuDecorationDiaryDetailsActivity again = open(JiaJuDecorationDiaryDetailsActivity.class, "OrderID", "801", "gongditype", "1");
		until(() -> again.findViewById(R.id.rl_xiana_shoucang).isSelected());
	}
}

package com.solvivo.decoration.app.community;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.JiaJuDecorationDiaryDetailsActivity;
import com.solvivo.decoration.app.mvp.mine.collect.JiaJuCollectSiteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorksiteTest extends CommunityTestBase {
	@Test
	public void aCollectedWorksiteShowsCollected() throws Exception {
		JiaJuDecorationDiaryDetailsActivity site = open(JiaJuDecorationDiaryDetailsActivity.class, "OrderID", "801", "gongditype", "1");
		until(() -> shown(site).contains("望京花园") && shown(site).contains("现场监理"));
		site.findViewById(R.id.rl_xiana_shoucang).performClick();
		until(() -> site.findViewById(R.id.rl_xiana_shoucang).isSelected());
		// 我的收藏 → 工地: the row names the site and opens it collected
		JiaJuCollectSiteActivity sites = open(JiaJuCollectSiteActivity.class);
		until(() -> shown(sites).contains("望京花园"));
		((ListView) sites.findViewById(R.id.lv_mylist)).performItemClick(null, 0, 0);
		JiaJuDecorationDiaryDetailsActivity again = Robolectric.buildActivity(JiaJuDecorationDiaryDetailsActivity.class, shadowOf(sites).getNextStartedActivity()).setup().get();
		until(() -> again.findViewById(R.id.rl_xiana_shoucang).isSelected());
	}
}

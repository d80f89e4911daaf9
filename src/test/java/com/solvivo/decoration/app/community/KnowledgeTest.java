package com.solvivo.decoration.app.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.ui.MaterialRaidersActivity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.DecorationRaidersPage;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.JiaJuWokFlowActivity;

import com.solvivo.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


public class KnowledgeTest extends CommunityTestBase {
	@Test
	public void theMaterialGuideListsItsArticles() throws Exception {
		// 装修攻略's entries under its carousel, each touched at its word
		DecorationRaidersPage raiders = open(DecorationRaidersPage.class);
		Finger.touchWord(raiders.getWindow().getDecorView(), "施工流程");
		// getNextStartedActivity consumes the intent, so the next call below yields the material
		// guide's intent.
		assertEquals(JiaJuWokFlowActivity.class.getName(), shadowOf(raiders).getNextStartedActivity().getComponent().getClassName());
		Finger.touchWord(raiders.getWindow().getDecorView(), "选材攻略");
		MaterialRaidersActivity guide = Robolectric.buildActivity(MaterialRaidersActivity.class, shadowOf(raiders).getNextStartedActivity()).setup().get();
		until(() -> shown(guide).contains("装修前准备") && shown(guide).contains("水电验收"));
	}

	@Test
	public void aStageReplyWithoutAListShowsTheErrorPage() throws Exception {
		StandInServer.Handler list = StandInServer.handler("knowledges");
		// A reply with code "500" and a message but no list must lead to the same network-failure
		// text as a failed request.
		StandInServer.on("knowledges", r -> StandInServer.json(StandInServer.map("code", "500", "message", "系统繁忙")));
		try {
			JiaJuWokFlowActivity flow = open(JiaJuWokFlowActivity.class);
			until(() -> shown(flow).contains("网络连接失败"));
		} finally {
			StandInServer.on("knowledges", list);
		}
	}

	@Test
	public void theWorkFlowKeepsItsStageWhenRecreated() throws Exception {
		ActivityController<JiaJuWokFlowActivity> c = Robolectric.buildActivity(JiaJuWokFlowActivity.class).setup();
		((ViewPager) c.get().findViewById(R.id.vpDecorationGuide)).setCurrentItem(2, false);
		c.recreate();
		// The third page's text shows and the first page's does not, so the recreated screen kept
		// its page instead of starting over at the first.
		until(() -> shown(c.get()).contains("水电验收") && !shown(c.get()).contains("装修前准备"));
	}
}

package com.solvivo.decoration.app.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.JiaJuDecorateDiaryActivity;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.JiaJuDesignerDetails;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.JiaJuDecorationDiaryDetailsActivity;
import com.solvivo.decoration.app.mvp.mine.collect.JiaJuCollectSiteActivity;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WorksiteTest extends CommunityTestBase {
	@Test
	public void aCollectedWorksiteShowsCollected() throws Exception {
		JiaJuDecorationDiaryDetailsActivity site = open(JiaJuDecorationDiaryDetailsActivity.class, "OrderID", "801", "gongditype", "1");
		until(() -> shown(site).contains("望京花园") && shown(site).contains("现场监理"));
		site.findViewById(R.id.rl_xiana_shoucang).performClick();
		// The selected state of rl_xiana_shoucang stands for the collected state and is set once
		// the collect goes through.
		until(() -> site.findViewById(R.id.rl_xiana_shoucang).isSelected());
		// 我的收藏 → 工地: the row names the site and opens it collected
		JiaJuCollectSiteActivity sites = open(JiaJuCollectSiteActivity.class);
		until(() -> shown(sites).contains("望京花园"));
		((ListView) sites.findViewById(R.id.lv_mylist)).performItemClick(null, 0, 0);
		JiaJuDecorationDiaryDetailsActivity again = Robolectric.buildActivity(JiaJuDecorationDiaryDetailsActivity.class, shadowOf(sites).getNextStartedActivity()).setup().get();
		// The new detail screen must get the collected state on its own, since it is built fresh
		// from the list's intent.
		until(() -> again.findViewById(R.id.rl_xiana_shoucang).isSelected());
	}

	@Test
	public void theRatingAfterACallToADesignerIsSent() throws Exception {
		User u = SolvivoApp.getSelf().getUser_2();
		u.ismobilevalid = "1";
		// Saves a user whose ismobilevalid is "1" before the call flow runs.
		SolvivoApp.getSelf().saveUser(u);
		JiaJuDesignerDetails designer = open(JiaJuDesignerDetails.class, "soufunid", "401");
		until(() -> shown(designer).contains("张设计"));
		designer.findViewById(R.id.ll_call).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Dialog rating = ShadowDialog.getLatestDialog();
		// Yes, then Worry, then Submit; the stored record must then carry issolved "1".
		rating.findViewById(R.id.butt_Yes).performClick();
		rating.findViewById(R.id.butt_Worry).performClick();
		rating.findViewById(R.id.butt_Submit).performClick();
		until(() -> !rating.isShowing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", Store.one("telcomments", "objid", "401").get("issolved"));
	}

	@Test
	public void theWorksiteListLoadsOnAFirstVisit() throws Exception {
		// mWorksorts is static and outlives a test, so it is emptied to make the screen load as on
		// a first visit.
		UtilsVar.mWorksorts.clear();
		JiaJuDecorateDiaryActivity list = open(JiaJuDecorateDiaryActivity.class);
		until(() -> shown(list).contains("国贸公寓"));
	}
}

package com.solvivo.decoration.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.collect.CollectedCompanyListActivity;
import com.solvivo.decoration.app.mvp.mine.collect.GetMySelectOfKnowlege;
import com.solvivo.decoration.app.mvp.mine.collect.Meitu_taotu_fragment;
import com.solvivo.decoration.app.mvp.mine.collect.MyCollectActivity;
import com.solvivo.decoration.app.mvp.mine.collect.Shoucangmeitu_zong;
import com.solvivo.standin.StandInServer;
import com.solvivo.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionsTest extends MineTestBase {
	@Test
	public void collectedCompaniesAreCountedAndListed() throws Exception {
		final MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		final TextView companies = (TextView) a.findViewById(R.id.tv_decorationcom_num);
		// The stock data holds one collected company, so its count text contains "1".
		idleUntil(() -> companies.getText().toString().contains("1"));
		final TextView knowledge = (TextView) a.findViewById(R.id.tv_knowledgenum), sites = (TextView) a.findViewById(R.id.tv_gongdinum);
		// The other two counts only need to have loaded, whatever their values.
		idleUntil(() -> knowledge.getText().length() > 0 && sites.getText().length() > 0);
		a.findViewById(R.id.rl_knowledge).performClick();
		assertEquals(GetMySelectOfKnowlege.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Opened directly, without an intent from the hub.
		CollectedCompanyListActivity list = Robolectric.buildActivity(CollectedCompanyListActivity.class).setup().get();
		final RecyclerView rv = (RecyclerView) list.findViewById(R.id.company_recyclerview);
		// getChildCount above zero means a row has been laid out, so getChildAt(0) below is not
		// null.
		idleUntil(() -> rv.getAdapter().getItemCount() >= 1 && rv.getChildCount() > 0);
		assertEquals("北京好家装饰", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void backFromTheCompanyListKeepsTheTotalCount() throws Exception {
		List<Map<String, Object>> added = new ArrayList<>(); // more than one page of companies, for this test
		// Adds twenty companies with InfoIDs "90" to "919" to the stock one, so the hub must show
		// 20 + 1 = 21.
		for (int i = 0; i < 20; i++) added.add(Store.add("collections", StandInServer.map("SolvivoID", "1001", "InfoType", "company", "InfoID", "9" + i, "Title", "装饰公司" + i)));
		try {
			MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
			final TextView companies = (TextView) a.findViewById(R.id.tv_decorationcom_num);
			idleUntil(() -> "21".equals(companies.getText().toString()));
			a.findViewById(R.id.rl_decorationcompany).performClick();
			ShadowActivity.IntentForResult open = Shadows.shadowOf(a).getNextStartedActivityForResult();
			// Built from the intent the hub started for result, so its result can be handed back
			// below.
			CollectedCompanyListActivity list = Robolectric.buildActivity(CollectedCompanyListActivity.class, open.intent).setup().get();
			final RecyclerView rv = (RecyclerView) list.findViewById(R.id.company_recyclerview);
			idleUntil(() -> rv.getAdapter().getItemCount() > 0);
			list.findViewById(R.id.btn_back).performClick();
			// After the list's result is delivered by hand, the total must still be 21 and not the
			// size of the page the list loaded.
			Shadows.shadowOf(a).receiveResult(open.intent, Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
			assertEquals("21", companies.getText().toString());
		} finally {
			for (Map<String, Object> c : added) Store.remove("collections", c);
		}
	}

	@Test
	public void unsavingTheFirstCollectedGuideRemovesItsRow() throws Exception {
		GetMySelectOfKnowlege a = Robolectric.buildActivity(GetMySelectOfKnowlege.class).setup().get();
		final RecyclerView rv = (RecyclerView) a.findViewById(R.id.knowlege_recyclerview);
		idleUntil(() -> rv.getAdapter().getItemCount() >= 1 && rv.getChildCount() > 0);
		int before = rv.getAdapter().getItemCount();
		rv.getChildAt(0).findViewById(R.id.rel_base).performClick();
		ShadowActivity.IntentForResult detail = Shadows.shadowOf(a).getNextStartedActivityForResult();
		// The detail receives the row's position as the string "0", not as an int extra.
		assertEquals("0", detail.intent.getStringExtra("position"));
		// Result code 0 is RESULT_CANCELED; the list still acts on new_position and IsCollection
		// false in the data and drops that row.
		Shadows.shadowOf(a).receiveResult(detail.intent, 0, new Intent().putExtra("new_position", detail.intent.getStringExtra("position")).putExtra("IsCollection", false));
		assertTrue(rv.getAdapter().getItemCount() < before);
	}

	@Test
	public void unsavingAnAlbumFromItsDetailEndsTheListAtTheRest() throws Exception {
		List<Map<String, Object>> added = new ArrayList<>();
		for (int i = 1; i <= 2; i++) added.add(Store.add("collections", StandInServer.map("SolvivoID", "1001", "InfoType", "special", "InfoID", "6" + i, "Title", "图集" + i)));
		try {
			Shoucangmeitu_zong a = Robolectric.buildActivity(Shoucangmeitu_zong.class).setup().get();
			Meitu_taotu_fragment f = null;
			// Picks the Meitu_taotu_fragment among the activity's fragments; if there are several,
			// the last one found is used.
			for (Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof Meitu_taotu_fragment) f = (Meitu_taotu_fragment) x;
			final Meitu_taotu_fragment albums = f;
			// The wait needs exactly two, so the stock data holds no other album for this user.
			idleUntil(() -> albums.mydefaultList.size() == 2);
			// Removing the record first makes the server agree with the broadcast sent next.
			Store.remove("collections", added.get(0)); // unsaved on the detail screen, which says so going back
			// The "DetailBack" broadcast names row "0" as no longer a favourite; idling the looper
			// lets the receiver run.
			a.sendBroadcast(new Intent("DetailBack").putExtra("position", "0").putExtra("IsFavarite", false));
			ShadowLooper.idleMainLooper();
			// Clears earlier toasts so the check below sees only the one from loadMore.
			ShadowToast.reset();
			albums.loadMore();
			// With one album left on the server and one in the list, loading more must find
			// nothing and show the no-more-data toast.
			assertEquals("暂无更多数据!", ShadowToast.getTextOfLatestToast());
		} finally {
			for (Map<String, Object> c : added) Store.remove("collections", c);
		}
	}
}

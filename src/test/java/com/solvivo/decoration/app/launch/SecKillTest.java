/*
 * Checks the flash-sale screen opened from the home feed's item of type 8. The goods list is read
 * as the descriptions of its ProductListEntity rows, so contents and order are compared as plain
 * lists. The first test touches the filter bar's words twice, once in place and once after the
 * list has scrolled under the floating copy of the bar, and then confirms the first menu category.
 * The second test picks that category but closes the menu without confirming, then checks that a
 * refresh still lists all goods.
 */
package com.solvivo.decoration.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.Finger;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.home.JiaJuHomeActivity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.ProductListEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.view.JiaJuSecKillActivity;
import com.solvivo.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Flash sales, opened from the home feed's 爆款 item: all goods first; the category menu comes from the stand-in, and choosing 地板 lists its goods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolvivoApp.class)
public class SecKillTest {
	@Test
	public void choosingACategoryListsItsGoods() throws Exception {
		JiaJuSecKillActivity sale = openTheSale();
		final ListView goods = (ListView) sale.findViewById(R.id.alv_goods);
		assertTrue(Wait.until(() -> Arrays.asList("E0级", "含安装").equals(goods(goods))));
		// a touch on the filter bar's words 全部分类 is not taken as a goods row: the screen goes on
		TextView all = (TextView) ((ViewGroup) sale.findViewById(R.id.ll_super_action)).getChildAt(0);
		Finger.touchText(all);
		Wait.idleFor(500);
		assertFalse(sale.isFinishing());
		// the goods row pushed up under the floating bar: a touch on its 全部分类 opens no goods page
		goods.scrollListBy(goods.getChildAt(3).getTop());
		Wait.idleFor(100);
		Finger.touchText((TextView) ((ViewGroup) sale.findViewById(R.id.ll_super)).getChildAt(0));
		Wait.idleFor(500);
		// No started activity means the touch went to the bar and not to a goods row beneath it.
		assertNull(Shadows.shadowOf(sale).getNextStartedActivity());
		final ListView menu = (ListView) sale.findViewById(R.id.lv_main);
		assertTrue(Wait.until(() -> menu.getAdapter().getCount() == 2));
		// Item 0 is chosen and tv_submit confirms it; only then is the list expected to shrink to
		// that category's single good.
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		sale.findViewById(R.id.tv_submit).performClick();
		assertTrue(Wait.until(() -> Arrays.asList("E0级").equals(goods(goods))));
	}

	@Test
	public void aCategoryPickedButNotConfirmedLeavesTheListOnRefresh() throws Exception {
		JiaJuSecKillActivity sale = openTheSale();
		final ListView goods = (ListView) sale.findViewById(R.id.alv_goods);
		assertTrue(Wait.until(() -> Arrays.asList("E0级", "含安装").equals(goods(goods))));
		// 地板 is touched in the menu, which is then closed at its corner without 确定
		final ListView menu = (ListView) sale.findViewById(R.id.lv_main);
		assertTrue(Wait.until(() -> menu.getAdapter().getCount() == 2));
		// Opens the menu before choosing; iv_super2 then closes it without the confirm.
		sale.findViewById(R.id.iv_super_action).performClick();
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		sale.findViewById(R.id.iv_super2).performClick();
		Wait.idleFor(500);
		// a pull to refresh (its answer replaces the goods' entries) still lists all goods
		final Object before = goods.getAdapter().getItem(goods.getHeaderViewsCount());
		sale.onRefresh();
		assertTrue(Wait.until(() -> goods.getAdapter().getItem(goods.getHeaderViewsCount()) != before));
		assertEquals(Arrays.asList("E0级", "含安装"), goods(goods));
	}

	/** The listed goods' descriptions. */
	private static List<String> goods(ListView goods) {
		List<String> out = new ArrayList<>();
		// A null adapter gives an empty list, which keeps the caller's wait polling.
		for (int i = 0; goods.getAdapter() != null && i < goods.getAdapter().getCount(); i++)
			try {
				if (goods.getAdapter().getItem(i) instanceof ProductListEntity) out.add(((ProductListEntity) goods.getAdapter().getItem(i)).ProductDes);
			} catch (IndexOutOfBoundsException e) {
				break; // the rows the adapter adds past the goods
			}
		return out;
	}

	/** Opens the flash sales from the home feed's 爆款 item. */
	private static JiaJuSecKillActivity openTheSale() throws Exception {
		StandInServer.start();
		JiaJuHomeActivity home = Robolectric.buildActivity(JiaJuHomeActivity.class).setup().get();
		return Robolectric.buildActivity(JiaJuSecKillActivity.class,
				LaunchTest.openFeedItem(home, "8", JiaJuSecKillActivity.class)).setup().get();
	}
}

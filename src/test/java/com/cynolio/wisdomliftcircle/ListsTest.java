/*
 * Checks the sale-price tab, the classify tab and the goods and store list screens against the
 * stub backend's data. Each test starts MainActivity through main(), reaches a list through tab
 * clicks or more links, and waits with filled() until rows are laid out. It then checks row text,
 * counts and the screen a row click opens. Tab fragments are read through static fields, so a tab
 * must be clicked and the looper idled before its view exists. Two tests remove promotions,
 * categories or stores from the server before starting, to reach the empty and error branches.
 */
package com.cynolio.wisdomliftcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.ChikenXinliwangActivity;
import com.cynolio.wisdomliftcircle.ui.activity.ClassifyMoreActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsMoreActivity;
import com.cynolio.wisdomliftcircle.ui.activity.SearchActivity;
import com.cynolio.wisdomliftcircle.ui.activity.StoreDetailRecommendActivity;
import com.cynolio.wisdomliftcircle.ui.activity.StoreMoreActivity;
import com.cynolio.wisdomliftcircle.ui.fragment.ClassiftFragment;
import com.cynolio.wisdomliftcircle.ui.fragment.NewHomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The sale-price tab, the classify tab and the longer goods and store lists. */
public class ListsTest extends AppTestBase {

	/**
	 * Accepts any non-null villageId, then idles once more so work posted after it is stored runs
	 * before the test reads views.
	 */
	private MainActivity main() {
		givePosition();
		MainActivity main = start(MainActivity.class, new Intent());
		waitFor(() -> app.getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE).getString("villageId", null) != null);
		idle();
		return main;
	}

	/**
	 * Casts without a check, so the id must name a TextView under root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static AdapterView<?> list(View root, int id) {
		return (AdapterView<?>) root.findViewById(id);
	}

	/**
	 * Searches the activity's whole decor view.
	 */
	private static AdapterView<?> list(Activity activity, int id) {
		return list(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Waits on laid-out children rather than the adapter count, because the tests read rows with
	 * getChildAt.
	 */
	private static AdapterView<?> filled(AdapterView<?> list) {
		waitFor(() -> list.getChildCount() > 0);
		return list;
	}

	@Test
	public void salePriceTabListsByPriceAndByDistance() {
		MainActivity main = main();
		main.findViewById(R.id.sale_price_layout).performClick();
		idle();
		// The fragment is reached through a static field. It has a view only after the tab click
		// above has been idled.
		View tab = NewHomeFragment.salePriceFragment.getView();
		ViewGroup pager = (ViewGroup) tab.findViewById(R.id.viewPager);
		// The pager holds one page per ranking: child 0 lists by price and child 1 by distance. By
		// price, the first of six rows is 青菜 at 2.50.
		AdapterView<?> byPrice = filled(list(pager.getChildAt(0), R.id.saleprice_listview));
		assertEquals(6, byPrice.getCount());
		assertEquals("青菜", text(byPrice.getChildAt(0), R.id.goods_name));
		assertEquals("2.50", text(byPrice.getChildAt(0), R.id.goods_price));

		// Switching to distance ranking shows rank_distance_text. The first row is 36 m away and
		// opens goods 101.
		tab.findViewById(R.id.cheapbydistance_layout).performClick();
		idle();
		assertTrue(tab.findViewById(R.id.rank_distance_text).isShown());
		AdapterView<?> byDistance = filled(list(pager.getChildAt(1), R.id.saleprice_listview));
		assertEquals("相距：36m", text(byDistance.getChildAt(0), R.id.distance_text));
		byDistance.getChildAt(0).findViewById(R.id.goods_layout).performClick();
		assertEquals("101", next(main, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
	}

	@Test
	public void classifyTabListsNamesAndANameListsItsGoods() {
		MainActivity main = main();
		main.findViewById(R.id.main_classify_layout).performClick();
		idle();
		View tab = ClassiftFragment.classiftFragment.getView();
		AdapterView<?> grid = list(tab, R.id.classify_gridview);
		int[] categories = { R.id.vegetables_layout, R.id.fruits_layout, R.id.meat_egg_layout, R.id.aquatic_layout,
				R.id.grain_layout, R.id.foot_layout, R.id.dapartment_layout };
		// The first goods name expected for each category, in the same order as categories.
		String[] first = { "青菜", "苹果", "鸡蛋", "草鱼", "大米", "香菇", "纸巾" };
		// the tab loads the first category itself; a click only once no request is in flight
		waitFor(() -> grid.getChildCount() > 0 && text(grid.getChildAt(0), R.id.goods_name).equals(first[0]));
		// j runs from 1 to 7 and i = j % 7, so the clicks reach indexes 1 to 6 and then 0. The
		// first category is clicked last because the tab already shows it on load; for example, j
		// = 7 gives i = 0, which expects 青菜.
		for (int j = 1; j <= categories.length; j++) {
			int i = j % categories.length;
			String name = first[i];
			tab.findViewById(categories[i]).performClick();
			waitFor(() -> grid.getChildCount() > 0 && text(grid.getChildAt(0), R.id.goods_name).equals(name));
		}
		tab.findViewById(R.id.fruits_layout).performClick();
		waitFor(() -> grid.getChildCount() > 0 && text(grid.getChildAt(0), R.id.goods_name).equals("苹果"));
		// Fruits holds two names in the grid. The first opens ClassifyMoreActivity, which lists
		// three goods priced from 4.50 to 6.00.
		assertEquals(2, grid.getCount());
		grid.getChildAt(0).findViewById(R.id.goodsname_layout).performClick();

		ClassifyMoreActivity more = next(main, ClassifyMoreActivity.class);
		AdapterView<?> goods = filled(list(more, R.id.classify_listview));
		assertEquals(3, goods.getCount());
		assertEquals("4.50", text(goods.getChildAt(0), R.id.goods_price));
		assertEquals("6.00", text(goods.getChildAt(2), R.id.goods_price));
		// Ranked by price, the rows hide their distance. The distance_layout click below re-ranks
		// them and shows it.
		assertFalse(goods.getChildAt(0).findViewById(R.id.distance_text).isShown());

		more.findViewById(R.id.distance_layout).performClick();
		// The wait checks that the distance text is shown, not the row count, because both
		// rankings hold rows.
		waitFor(() -> goods.getChildCount() > 0 && goods.getChildAt(0).findViewById(R.id.distance_text).isShown());
		assertEquals("相距：36m", text(goods.getChildAt(0), R.id.distance_text));
		goods.getChildAt(0).findViewById(R.id.goods_layout).performClick();
		assertEquals("103", next(more, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
	}

	@Test
	public void homeMoreLinksListGoodsAndStores() {
		MainActivity main = main();
		main.findViewById(R.id.main_hot_more).performClick();
		GoodsMoreActivity goodsMore = next(main, GoodsMoreActivity.class);
		AdapterView<?> goods = filled(list(goodsMore, R.id.goods_list));
		// All six goods are listed, starting with 苹果, which opens goods 103. The store list then
		// holds four stores, with 壹号生鲜 (id 11) first.
		assertEquals(6, goods.getCount());
		assertEquals("苹果", text(goods.getChildAt(0), R.id.goods_name));
		goods.getChildAt(0).performClick();
		assertEquals("103", next(goodsMore, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));

		main.findViewById(R.id.main_near_more_layout).performClick();
		StoreMoreActivity storeMore = next(main, StoreMoreActivity.class);
		AdapterView<?> stores = filled(list(storeMore, R.id.store_list));
		assertEquals(4, stores.getCount());
		assertEquals("壹号生鲜", text(stores.getChildAt(0), R.id.store_names));
		stores.getChildAt(0).performClick();
		assertEquals("11", next(storeMore, StoreDetailRecommendActivity.class).getIntent().getStringExtra("storeId"));
	}

	@Test
	public void withoutPromotionsTheHomeLinksListStoresByName() {
		// With no goods promoted, the hot area link opens a store list by name. Only 壹号生鲜 matches
		// it.
		for (BackendServer.Goods g : server.goods) {
			g.isPromotion = "0";
		}
		MainActivity main = main();
		View chicken = main.findViewById(R.id.main_hot_chicken_layout);
		waitFor(chicken::hasOnClickListeners);
		chicken.performClick();
		ChikenXinliwangActivity stores = next(main, ChikenXinliwangActivity.class);
		AdapterView<?> list = filled(list(stores, R.id.store_list));
		assertEquals(1, list.getCount());
		assertEquals("壹号生鲜", text(list.getChildAt(0), R.id.store_names));
		list.getChildAt(0).performClick();
		assertEquals("11", next(stores, StoreDetailRecommendActivity.class).getIntent().getStringExtra("storeId"));
		// its search bar opens the search screen
		stores.findViewById(R.id.search_relativelayout).performClick();
		next(stores, SearchActivity.class);
	}

	@Test
	public void emptyListsAndUnknownCategory() {
		// Sets up four cases: no promoted goods, no goods in category 6, category 7 unknown to the
		// server, and no store named 新荔湾超市.
		for (BackendServer.Goods g : server.goods) {
			g.isPromotion = "0";
		}
		server.goods.removeIf(g -> g.categoryId.equals("6"));
		server.categories.remove("7");
		server.stores.removeIf(s -> s.name.equals("新荔湾超市"));
		MainActivity main = main();

		main.findViewById(R.id.main_hot_more).performClick();
		GoodsMoreActivity goodsMore = next(main, GoodsMoreActivity.class);
		View progress = goodsMore.findViewById(R.id.progressbar_layout);
		waitFor(() -> !progress.isShown());
		// With nothing promoted, the goods more list stays empty once its loading view hides.
		assertEquals(0, list(goodsMore, R.id.goods_list).getCount());

		View newwan = main.findViewById(R.id.main_hot_newwan_layout);
		waitFor(newwan::hasOnClickListeners);
		newwan.performClick();
		ChikenXinliwangActivity stores = next(main, ChikenXinliwangActivity.class);
		// No store matches the name, so the screen shows a toast and hides its loading view.
		waitFor(() -> "没有找到相关商家".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(stores.findViewById(R.id.progressbar_layout).isShown());

		main.findViewById(R.id.main_classify_layout).performClick();
		idle();
		View tab = ClassiftFragment.classiftFragment.getView();
		AdapterView<?> grid = list(tab, R.id.classify_gridview);
		// Lets the first category finish loading, so the next click is not dropped while a request
		// is still out.
		filled(grid);
		// foot_layout is the sixth category, whose goods were removed. The grid is hidden once
		// loading ends.
		tab.findViewById(R.id.foot_layout).performClick();
		View tabProgress = tab.findViewById(R.id.progressbar_layout);
		waitFor(() -> !tabProgress.isShown());
		assertFalse(grid.isShown());
		// dapartment_layout is the seventh category, removed from the server, and the app reports
		// it with a toast.
		tab.findViewById(R.id.dapartment_layout).performClick();
		waitFor(() -> "分类不存在".equals(ShadowToast.getTextOfLatestToast()));
		idle();
		assertFalse(tabProgress.isShown());
	}
}

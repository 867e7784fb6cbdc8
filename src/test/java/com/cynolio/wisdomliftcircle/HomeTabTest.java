/*
 * Drives the main screen's home tab against the stub backend. Each test starts MainActivity and
 * waits for the stored villageId to read "7". It then clicks a home widget and checks either the
 * activity launched next or the data shown. Most tests call startMain first, because home and list
 * read the main field it sets. Two tests change the stub before starting: one marks no goods as
 * promoted, the other stops the server. This reaches the no-promotion and failed-request branches.
 */
package com.cynolio.wisdomliftcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.ChikenXinliwangActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewGoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsMoreActivity;
import com.cynolio.wisdomliftcircle.ui.activity.MineIntegralActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewLoginActivity;
import com.cynolio.wisdomliftcircle.ui.activity.OfficialWebsite;
import com.cynolio.wisdomliftcircle.ui.activity.SearchActivity;
import com.cynolio.wisdomliftcircle.ui.activity.StoreDetailRecommendActivity;
import com.cynolio.wisdomliftcircle.ui.activity.StoreMoreActivity;
import com.cynolio.wisdomliftcircle.ui.fragment.ClassiftFragment;

import org.junit.Test;

import stubserver.BackendServer;

/** The home tab's jobs, each from the main screen. */
public class HomeTabTest extends AppTestBase {

	/**
	 * Set by startMain and read by home and list. A test that starts the activity itself, as
	 * failedRequestsLeaveHomeEmpty does, must assign it too.
	 */
	private MainActivity main;

	/**
	 * Gives a position first, then waits until the latitudelongitude preferences hold villageId
	 * "7". Checks that follow therefore start after that value is stored.
	 */
	private MainActivity startMain() {
		givePosition();
		main = start(MainActivity.class, null);
		waitFor(() -> "7".equals(app.getSharedPreferences("latitudelongitude", 0).getString("villageId", null)));
		return main;
	}

	/**
	 * Searches only under main_layout, so a view with the same id outside that layout cannot
	 * match.
	 */
	private View home(int id) {
		return main.findViewById(R.id.main_layout).findViewById(id);
	}

	private AdapterView<?> list(int id) {
		return (AdapterView<?>) home(id);
	}

	/**
	 * Wraps the interrupt in an unchecked exception so callers need no throws clause. It blocks
	 * the test thread in real time, unlike advance.
	 */
	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void sliderShowsTurnsAndOpensItsLinks() {
		startMain();
		// Waits until all three slides the stub serves are in. Each is clicked below and opens a
		// different screen.
		waitFor(() -> ((ViewPager) home(R.id.viewPager)).getAdapter().getCount() == 3);
		ViewPager pager = (ViewPager) home(R.id.viewPager);
		assertTrue(pager.getHeight() > 0);
		// Moving the clock 4000 ms is expected to turn the slider exactly once, from item 0 to
		// item 1.
		advance(4000);
		assertEquals(1, pager.getCurrentItem());
		// Slides are clicked by child index, not by current item. Child 0 opens a store, child 1
		// goods 102 and child 2 the web page.
		pager.getChildAt(0).performClick();
		StoreDetailRecommendActivity store = next(main, StoreDetailRecommendActivity.class);
		waitFor(() -> showsText(store.getWindow().getDecorView(), "壹号生鲜"));
		pager.getChildAt(1).performClick();
		assertEquals("102", next(main, NewGoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
		pager.getChildAt(2).performClick();
		assertEquals("http://www.example.com/", next(main, OfficialWebsite.class).getIntent().getStringExtra("webUrl"));
	}

	@Test
	public void categoryShortcutsOpenClassifyTabOnTheirCategory() {
		startMain();
		// The shortcut order follows category ids 1 to 7. The shortcut at index i must set
		// ClassiftFragment.categoryId to i + 1; for example, fruits_img at index 1 gives "2".
		int[] shortcuts = { R.id.vegetables_img, R.id.fruits_img, R.id.meat_img, R.id.aquatic_img, R.id.grain_img,
				R.id.food_img, R.id.department_img };
		for (int i = 0; i < shortcuts.length; i++) {
			// Returns to the home tab before each click, since the previous shortcut left the
			// classify tab selected.
			main.findViewById(R.id.home_layout).performClick();
			idle();
			home(shortcuts[i]).performClick();
			idle();
			assertTrue(main.findViewById(R.id.main_classify_layout).isSelected());
			assertEquals(String.valueOf(i + 1), ClassiftFragment.categoryId);
		}
		// 大卖场 (7) holds the paper towels
		waitFor(() -> showsText(home(R.id.classify_gridview), "纸巾"));
	}

	@Test
	public void pointsShortcutAndPointsEntryAskLoginThenOpenPoints() {
		startMain();
		// Logged out, both points entries lead to login. After login() the same two entries open
		// MineIntegralActivity, which shows the stub user's 3000 points.
		home(R.id.integral_img).performClick();
		next(main, NewLoginActivity.class);
		home(R.id.main_integral_img).performClick();
		next(main, NewLoginActivity.class);
		login();
		home(R.id.integral_img).performClick();
		next(main, MineIntegralActivity.class);
		home(R.id.main_integral_img).performClick();
		MineIntegralActivity points = next(main, MineIntegralActivity.class);
		waitFor(() -> showsText(points.getWindow().getDecorView(), "3000"));
	}

	@Test
	public void searchBarAndTitleSearchOpenSearch() {
		startMain();
		home(R.id.main_search_layout).performClick();
		next(main, SearchActivity.class);
		home(R.id.main_hot_more).performClick();
		GoodsMoreActivity more = next(main, GoodsMoreActivity.class);
		more.findViewById(R.id.search_relativelayout).performClick();
		next(more, SearchActivity.class);
	}

	@Test
	public void hotSalesShowPromotedGoodsAndOpenThem() {
		startMain();
		// The hot goods name appears only once the reply is handled, so the price check waits on
		// this text first.
		waitFor(() -> "青菜".equals(((TextView) home(R.id.main_hot_overtime)).getText().toString()));
		assertEquals("￥3.50/斤", ((TextView) home(R.id.main_hot_price_chicken)).getText().toString());
		// One second on the clock lets the countdown text update. Only its colon is checked, since
		// the exact time depends on the clock.
		advance(1000);
		assertTrue(((TextView) home(R.id.main_hot_apple_time)).getText().toString().contains(":"));
		home(R.id.main_hot_newwan_layout).performClick();
		GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
		assertEquals("103", detail.getIntent().getStringExtra("goodsId"));
		waitFor(() -> showsText(detail.getWindow().getDecorView(), "红富士"));
		home(R.id.main_hot_more).performClick();
		GoodsMoreActivity more = next(main, GoodsMoreActivity.class);
		waitFor(() -> ((AdapterView<?>) more.findViewById(R.id.goods_list)).getCount() > 0);
	}

	@Test
	public void noPromotionLinksToTheShops() {
		// Marks every goods as not promoted, under the server's lock, before the activity asks for
		// them. The hot area then links to shop lists instead of goods.
		synchronized (server) {
			for (BackendServer.Goods g : server.goods) {
				g.isPromotion = "0";
			}
		}
		startMain();
		// The click listener is set only after the reply arrives, so the test waits for it before
		// clicking.
		waitFor(() -> home(R.id.main_hot_chicken_layout).hasOnClickListeners());
		home(R.id.main_hot_chicken_layout).performClick();
		assertEquals("壹号", next(main, ChikenXinliwangActivity.class).getIntent().getStringExtra("storeName"));
		home(R.id.main_hot_newwan_layout).performClick();
		assertEquals("新荔湾", next(main, ChikenXinliwangActivity.class).getIntent().getStringExtra("storeName"));
		// the nearby sales page is empty, its loading view gone
		View salePage = (View) home(R.id.main_near_sale_list).getParent();
		waitFor(() -> salePage.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE);
		assertEquals(0, list(R.id.main_near_sale_list).getCount());
	}

	@Test
	public void nearbyStoresAndSalesListAndOpen() {
		startMain();
		// The stub serves four nearby stores, and the list is read once all four are in.
		waitFor(() -> list(R.id.main_near_store_list).getCount() == 4);
		AdapterView<?> stores = list(R.id.main_near_store_list);
		assertTrue(showsText(stores, "距:36m"));
		// a row of 大润发 (no delivery) used again for 壹号生鲜 shows its delivery
		View row = stores.getAdapter().getView(3, null, stores);
		assertEquals(View.GONE, row.findViewById(R.id.main_near_store_delivery).getVisibility());
		// Passes the row built for position 3 back as convertView for position 0. This checks that
		// the adapter resets the delivery view's visibility when it reuses a row.
		row = stores.getAdapter().getView(0, row, stores);
		assertEquals(View.VISIBLE, row.findViewById(R.id.main_near_store_delivery).getVisibility());
		stores.getChildAt(0).findViewById(R.id.main_near_store_layout).performClick();
		StoreDetailRecommendActivity store = next(main, StoreDetailRecommendActivity.class);
		assertEquals("11", store.getIntent().getStringExtra("storeId"));
		home(R.id.main_near_more_layout).performClick();
		next(main, StoreMoreActivity.class);

		// Switches the lower pager to the sales page. The same more link then opens the goods list
		// instead of the store list it opened above.
		home(R.id.main_near_sale_btn).performClick();
		waitFor(() -> list(R.id.main_near_sale_list).getCount() > 0);
		AdapterView<?> sales = list(R.id.main_near_sale_list);
		sales.getChildAt(0).findViewById(R.id.main_near_sale_layout).performClick();
		GoodsDetailActivity goods = next(main, GoodsDetailActivity.class);
		assertEquals("103", goods.getIntent().getStringExtra("goodsId"));
		home(R.id.main_near_more_layout).performClick();
		next(main, GoodsMoreActivity.class);
	}

	@Test
	public void failedRequestsLeaveHomeEmpty() {
		// Stops the server before the activity starts, so every request it makes is refused.
		givePosition();
		server.stop();
		main = start(MainActivity.class, null);
		for (int i = 0; i < 5; i++) { // the refused requests come back at once
			// Short real sleeps with idle between them let the refused replies reach the main
			// looper. The budget is five rounds of 100 ms.
			sleep(100);
			idle();
		}
		View storePage = (View) home(R.id.main_near_store_list).getParent();
		// With no data, the store page still hides its loading view, its list stays empty and the
		// hot goods name stays blank.
		assertEquals(View.GONE, storePage.findViewById(R.id.progressbar_layout).getVisibility());
		assertEquals(0, list(R.id.main_near_store_list).getCount());
		assertEquals("", ((TextView) home(R.id.main_hot_overtime)).getText().toString());
	}
}

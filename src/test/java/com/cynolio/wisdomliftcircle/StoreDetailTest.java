/*
 * Checks the four store screens against stores 11 and 12 on the test server: name, address, goods,
 * a goods row opening its detail, and following a store. Each screen is either reached from where
 * the app opens it or started straight from an intent built by intent or storeDetailIntent. follow
 * and unfollow click the two layouts that swap visibility and then read the count text, which
 * takes a different view id on NewStoreDetailActivity. The last test covers an unknown store id
 * and a stopped server.
 */
package com.cynolio.wisdomliftcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.ChikenXinliwangActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.MineAttenctionActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewGoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewLoginActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewStoreDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.OneEnterStoreActivity;
import com.cynolio.wisdomliftcircle.ui.activity.SearchActivity;
import com.cynolio.wisdomliftcircle.ui.activity.SplashActivity;
import com.cynolio.wisdomliftcircle.ui.activity.StoreDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.StoreDetailRecommendActivity;
import com.cynolio.wisdomliftcircle.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The four store screens and following a store. */
public class StoreDetailTest extends AppTestBase {

	private static View root(Activity activity) {
		// The decor view spans the whole window, so showsText and clickItem search every view of
		// the activity.
		return activity.getWindow().getDecorView();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void layout(View view) {
		// A list with no window has no size and creates no child rows; measuring and laying it out
		// at an exact 1000 by 3000 pixels lets the adapter build rows that clickItem can find.
		view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1000, 3000);
	}

	/** The home tab's nearby store list: its first store (11 壹号生鲜) opens StoreDetailRecommendActivity. */
	private StoreDetailRecommendActivity openFromNearbyStores(MainActivity main) {
		AdapterView<?> list = main.findViewById(R.id.main_near_store_list);
		// Waits on the adapter's count rather than on children, since rows exist only after layout
		// is forced below.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		layout(list);
		GoodsDetailTest.clickItem(list, "壹号生鲜");
		return next(main, StoreDetailRecommendActivity.class);
	}

	/**
	 * Nothing starts StoreDetailActivity; the intent it reads (storeId, storeName and the StoreNear "storeNear")
	 * is the one StoreAdapter builds for a store of ChikenXinliwangActivity's list, which HotSaleView opens with
	 * the store name "壹号".
	 */
	private Intent storeDetailIntent() {
		ChikenXinliwangActivity stores = hotSaleStoreList();
		AdapterView<?> list = stores.findViewById(R.id.store_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		layout(list);
		GoodsDetailTest.clickItem(list, "壹号生鲜");
		// getNextStartedActivity takes the queued intent, and the copy keeps every extra while
		// only the target class changes to StoreDetailActivity.
		Intent started = shadowOf(stores).getNextStartedActivity();
		return new Intent(started).setClassName(app, StoreDetailActivity.class.getName());
	}

	/** The store list that HotSaleView opens with the store name "壹号". */
	private ChikenXinliwangActivity hotSaleStoreList() {
		// The list is started directly with just the storeName extra.
		Intent chiken = new Intent().putExtra("storeName", "壹号");
		chiken.setClassName(app, ChikenXinliwangActivity.class.getName());
		return start(ChikenXinliwangActivity.class, chiken);
	}

	private static Intent intent(Class<?> type, String storeId) {
		Intent intent = new Intent().putExtra("storeId", storeId);
		// The package is written out rather than read from app, and only storeId is set, which is
		// all the id-only screens are given here.
		intent.setClassName("com.cynolio.wisdomliftcircle", type.getName());
		return intent;
	}

	@Test
	public void newStoreDetailShowsStoreAndGoodsAndAGoodsOpensItsDetail() {
		givePosition();
		NewGoodsDetailActivity goods = start(NewGoodsDetailActivity.class,
				new Intent(app, NewGoodsDetailActivity.class).putExtra("goodsId", "101"));
		// The goods screen for id 101 must show store 11's name before its enter-store layout is
		// clicked.
		waitFor(() -> showsText(root(goods), "壹号生鲜"));
		goods.findViewById(R.id.enter_store_layout).performClick();
		NewStoreDetailActivity store = next(goods, NewStoreDetailActivity.class);
		waitFor(() -> "壹号生鲜".equals(text(store, R.id.top_title_text)));
		assertEquals("地址：黄浦区人民大道12号", text(store, R.id.address_tv));
		// Address and delivery lines are a label plus the store record's fields.
		assertEquals("配送范围：在本店购物满30元包配送（3米范围内）", text(store, R.id.delivery_tv));
		// its service names 诚信卖家
		assertEquals(View.GONE, store.findViewById(R.id.one_layout).getVisibility());
		// Goods load after the store header, so the wait is on a goods name before its price line
		// is read.
		waitFor(() -> showsText(root(store), "西红柿"));
		assertTrue(showsText(root(store), "原价：￥4.50/斤"));
		GoodsDetailTest.clickItem(root(store), "西红柿");
		NewGoodsDetailActivity tomato = next(store, NewGoodsDetailActivity.class);
		// NewGoodsDetailActivity puts the goods name in 【】 before its title; GoodsDetailActivity
		// below joins them without brackets.
		waitFor(() -> showsText(root(tomato), "【西红柿】自然成熟西红柿"));
	}

	@Test
	public void storeDetailScreensShowStoreAndGoodsAndAGoodsOpensItsDetail() {
		givePosition();
		MainActivity main = start(MainActivity.class, new Intent());
		StoreDetailRecommendActivity store = openFromNearbyStores(main);
		// The wait covers both the header name and the goods list, since both must be filled
		// before the checks.
		waitFor(() -> showsText(root(store), "西红柿") && "壹号生鲜".equals(text(store, R.id.store_detail_name)));
		assertEquals("地址：黄浦区人民大道12号", text(store, R.id.store_address));
		// The progress layout must be gone once loading ends.
		assertEquals(View.GONE, store.findViewById(R.id.progressbar_layout).getVisibility());
		GoodsDetailTest.clickItem(root(store), "西红柿");
		GoodsDetailActivity tomato = next(store, GoodsDetailActivity.class);
		waitFor(() -> showsText(root(tomato), "西红柿自然成熟西红柿"));

		StoreDetailActivity detail = start(StoreDetailActivity.class, storeDetailIntent());
		// Name and address are checked with no wait, so they must be set while the activity
		// starts, from the intent it receives.
		assertEquals("壹号生鲜", text(detail, R.id.store_detail_name));
		assertEquals("地址：黄浦区人民大道12号", text(detail, R.id.store_address));
		waitFor(() -> showsText(root(detail), "西红柿"));
		GoodsDetailTest.clickItem(root(detail), "西红柿");
		GoodsDetailActivity tomatoToo = next(detail, GoodsDetailActivity.class);
		waitFor(() -> showsText(root(tomatoToo), "西红柿自然成熟西红柿"));
	}

	@Test
	public void splashOpensRecentStoreWithGoodsSearchAndWayToMain() {
		givePosition();
		Activity splash = start(SplashActivity.class, null);
		waitFor(() -> {
			// The same half-second clock steps as StartTest's leaveSplash run the splash until it
			// starts its next screen.
			advance(500);
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		OneEnterStoreActivity store = next(splash, OneEnterStoreActivity.class);
		waitFor(() -> showsText(root(store), "西红柿") && "壹号生鲜".equals(text(store, R.id.store_detail_name)));
		assertEquals("壹号生鲜", text(store, R.id.top_title_text));
		assertEquals("地址：黄浦区人民大道12号", text(store, R.id.store_address));
		GoodsDetailTest.clickItem(root(store), "西红柿");
		next(store, GoodsDetailActivity.class);
		store.findViewById(R.id.search_relativelayout).performClick();
		next(store, SearchActivity.class);
		// A goods row, the search bar and the back layout must each start their screen; back must
		// open MainActivity and finish this one.
		store.findViewById(R.id.back_layout).performClick();
		next(store, MainActivity.class);
		assertTrue(store.isFinishing());
	}

	@Test
	public void followingNeedsLoginThenFollowsShowsInMineAndUnfollowsOnEachScreen() {
		givePosition();
		MainActivity main = start(MainActivity.class, new Intent());
		StoreDetailRecommendActivity store = openFromNearbyStores(main);
		waitFor(() -> "壹号生鲜".equals(text(store, R.id.store_detail_name)));
		store.findViewById(R.id.unattention_layout).performClick();
		// Before login, the follow click must open NewLoginActivity.
		next(store, NewLoginActivity.class);

		login();
		// After login, following store 11 must show one fan.
		follow(store, R.id.fans_text, "1粉丝");
		main.findViewById(R.id.main_mine_layout).performClick();
		idle();
		// MineFragment is reached through its static getter once the mine tab is shown.
		MineFragment.getMineFragment().getView().findViewById(R.id.attention_layout).performClick();
		MineAttenctionActivity mine = next(main, MineAttenctionActivity.class);
		waitFor(() -> showsText(root(mine), "壹号生鲜"));
		// The store screen opened earlier is still alive, so the unfollow happens there after the
		// follow list was checked.
		unfollow(store, R.id.fans_text, "0粉丝");

		// The intent built from the hot-sale store list points StoreDetailActivity at store 11.
		StoreDetailActivity detail = start(StoreDetailActivity.class, storeDetailIntent());
		follow(detail, R.id.fans_text, "1粉丝");
		unfollow(detail, R.id.fans_text, "0粉丝");

		NewStoreDetailActivity newDetail = start(NewStoreDetailActivity.class, intent(NewStoreDetailActivity.class, "12"));
		waitFor(() -> "新荔湾超市".equals(text(newDetail, R.id.top_title_text)));
		// NewStoreDetailActivity shows its count in attention_num with different wording from
		// fans_text.
		follow(newDetail, R.id.attention_num, "1人已关注");
		unfollow(newDetail, R.id.attention_num, "0人已关注");

		// OneEnterStoreActivity is started straight for store 12 rather than through the splash.
		OneEnterStoreActivity oneEnter = start(OneEnterStoreActivity.class, intent(OneEnterStoreActivity.class, "12"));
		waitFor(() -> "新荔湾超市".equals(text(oneEnter, R.id.store_detail_name)));
		follow(oneEnter, R.id.fans_text, "1粉丝");
		unfollow(oneEnter, R.id.fans_text, "0粉丝");
	}

	@Test
	public void followOnAnEarlierStorePageFollowsThatStore() {
		givePosition();
		login();
		for (Class<? extends Activity> type : java.util.Arrays.asList(OneEnterStoreActivity.class,
				StoreDetailRecommendActivity.class)) {
			Activity first = start(type, intent(type, "11"));
			waitFor(() -> "壹号生鲜".equals(text(first, R.id.store_detail_name)));
			// Opening the same screen type for store 12 must not change what the earlier page
			// follows.
			Activity second = start(type, intent(type, "12"));
			waitFor(() -> "新荔湾超市".equals(text(second, R.id.store_detail_name)));
			follow(first, R.id.fans_text, "1粉丝");
			// The first record the server keeps for a follow must carry 11 as its second entry,
			// the store of the page that was clicked.
			assertEquals("11", server.prefers.get(0)[1]);
			unfollow(first, R.id.fans_text, "0粉丝");
		}
		// opened with the store alone, StoreDetailActivity follows that store
		start(MainActivity.class, new Intent());
		Intent storeOnly = storeDetailIntent();
		// Without storeId the intent still holds storeName and storeNear, and the follow must
		// still go to store 11.
		storeOnly.removeExtra("storeId");
		follow(start(StoreDetailActivity.class, storeOnly), R.id.fans_text, "1粉丝");
		assertEquals("11", server.prefers.get(0)[1]);
	}

	/**
	 * Clicks the not-followed layout, waits for the followed layout to show, then requires the
	 * not-followed layout to be GONE and the count text to equal num.
	 */
	private static void follow(Activity store, int numId, String num) {
		store.findViewById(R.id.unattention_layout).performClick();
		waitFor(() -> store.findViewById(R.id.attention_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, store.findViewById(R.id.unattention_layout).getVisibility());
		assertEquals(num, text(store, numId));
	}

	/**
	 * Mirror of follow: clicking the followed layout must bring back the not-followed one and
	 * update the count.
	 */
	private static void unfollow(Activity store, int numId, String num) {
		store.findViewById(R.id.attention_layout).performClick();
		waitFor(() -> store.findViewById(R.id.unattention_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, store.findViewById(R.id.attention_layout).getVisibility());
		assertEquals(num, text(store, numId));
	}

	@Test
	public void unknownStoreAndFailedRequest() {
		givePosition();
		StoreDetailRecommendActivity unknown = start(StoreDetailRecommendActivity.class,
				intent(StoreDetailRecommendActivity.class, "99"));
		// Id 99 matches no store, so the screen must toast, hide its progress layout and keep its
		// default name text.
		waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> unknown.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE);
		assertEquals("商家名称", text(unknown, R.id.store_detail_name));
		// Toasts are reset so each wait sees only the toast from the screen just started.
		ShadowToast.reset();
		NewStoreDetailActivity unknownToo = start(NewStoreDetailActivity.class, intent(NewStoreDetailActivity.class, "99"));
		waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
		// With no store the address line keeps only its label.
		assertEquals("地址：", text(unknownToo, R.id.address_tv));

		server.stop();
		ShadowToast.reset();
		StoreDetailRecommendActivity failed = start(StoreDetailRecommendActivity.class,
				intent(StoreDetailRecommendActivity.class, "11"));
		waitFor(() -> failed.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE);
		assertEquals("商家名称", text(failed, R.id.store_detail_name));
		// With the server stopped, this screen ends loading with no toast at all, unlike the
		// unknown-store case.
		assertEquals(0, ShadowToast.shownToastCount());
		// the store list that HotSaleView opens stops loading and says why
		ChikenXinliwangActivity stores = hotSaleStoreList();
		waitFor(() -> stores.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE);
		// The store list hides its progress layout and must have shown the network error toast.
		assertEquals("网络异常，请检查网络！", ShadowToast.getTextOfLatestToast());
	}
}

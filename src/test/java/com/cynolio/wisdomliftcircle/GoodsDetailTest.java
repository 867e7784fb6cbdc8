/*
 * Robolectric tests for the two goods detail screens, reached as a user would from the home tab's
 * hot sale and carousel, and for collecting goods. Most tests first give a position near the
 * seed's stores, then follow each started screen with next() and wait for texts that appear only
 * after server replies. findText and clickItem locate a view by its exact text and click its
 * nearest clickable ancestor. The last test stops the server to check that failed loads leave the
 * fields empty and the store buttons inert.
 */
package com.cynolio.wisdomliftcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.object.RecommendGood;
import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsRecommendActivity;
import com.cynolio.wisdomliftcircle.ui.activity.MineCollecteActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewGoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewLoginActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewStoreDetailActivity;
import com.cynolio.wisdomliftcircle.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The goods detail screens, their recommended goods and collecting. */
public class GoodsDetailTest extends AppTestBase {

	/** The home tab's first hot sale (goods 101 青菜 of store 11 壹号生鲜) opens GoodsDetailActivity. */
	private GoodsDetailActivity openFromHotSale(MainActivity main) {
		View hot = main.findViewById(R.id.main_hot_apple_layout);
		// The hot sale view gets its click listener only after the home data arrives, so clicking
		// earlier would do nothing.
		waitFor(() -> hot.hasOnClickListeners());
		hot.performClick();
		GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
		// The store name is shown only after the detail request returns.
		waitFor(() -> showsText(root(detail), "壹号生鲜"));
		return detail;
	}

	/** The home carousel's goods item (goods 102 西红柿 of store 11) opens NewGoodsDetailActivity. */
	private NewGoodsDetailActivity openFromSlider(MainActivity main) {
		idle();
		// Searching under main_layout limits the lookup to the home page's carousel.
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_layout).findViewById(R.id.viewPager);
		// The carousel is clickable once its adapter holds all three pages; getChildAt(1) is the
		// second page view the pager holds.
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
		pager.getChildAt(1).performClick();
		return next(main, NewGoodsDetailActivity.class);
	}

	/** NewGoodsDetailActivity, started by the intent its recommended goods and NewStoreDetailActivity build. */
	private static NewGoodsDetailActivity newDetail(String goodsId) {
		Intent intent = new Intent().putExtra("goodsId", goodsId);
		// The explicit class name gives this intent a component, like the intents the app itself
		// starts.
		intent.setClassName("com.cynolio.wisdomliftcircle", NewGoodsDetailActivity.class.getName());
		return start(NewGoodsDetailActivity.class, intent);
	}

	private static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean struck(TextView view) {
		// The original price must be drawn struck through, tested as a bit of the paint flags.
		return (view.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
	}

	@Test
	public void goodsDetailShowsGoodsStoreAndOthersAndMoreListsThem() {
		givePosition();
		MainActivity main = start(MainActivity.class, new Intent());
		GoodsDetailActivity detail = openFromHotSale(main);
		assertTrue(showsText(root(detail), "青菜本地新鲜青菜"));
		// The price is shown with two decimals, and the original price with a prefix and currency
		// sign.
		assertEquals("2.50", text(detail, R.id.goods_price));
		assertEquals("原价:￥3.00", text(detail, R.id.raw_price_text));
		assertTrue(struck((TextView) detail.findViewById(R.id.raw_price_text)));
		assertEquals("黄浦区人民大道12号", text(detail, R.id.store_address));
		// the other goods of store 11
		waitFor(() -> showsText(root(detail), "西红柿"));
		// The other goods load in a later request, so the first is awaited before checking the
		// rest.
		assertTrue(showsText(root(detail), "苹果") && showsText(root(detail), "猪肉"));

		// an other goods opens its own detail
		clickItem(root(detail), "西红柿");
		GoodsDetailActivity second = next(detail, GoodsDetailActivity.class);
		waitFor(() -> showsText(root(second), "西红柿自然成熟西红柿"));
		// Finishing the second detail screen makes the first the current one again for the "more"
		// click.
		second.finish();

		// back on the first goods, "more" lists the other goods of that goods
		detail.findViewById(R.id.goods_more_layout).performClick();
		GoodsRecommendActivity more = next(detail, GoodsRecommendActivity.class);
		AdapterView<?> list = more.findViewById(R.id.goods_recommend_list);
		// Store 11's other three goods; the goods being shown, 青菜, is left out.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertTrue(showsText(root(more), "壹号生鲜"));
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			names.append(((RecommendGood) list.getAdapter().getItem(i)).getGoodsName()).append(' ');
		}
		// The collected names go into the failure message, so a wrong list shows what was there.
		assertTrue(names.toString(), names.indexOf("西红柿") >= 0 && names.indexOf("青菜") < 0);
	}

	/** Clicks the list item that shows the text, as a tap on it would. */
	static void clickItem(View root, String text) {
		View view = findText(root, text);
		// Climbs to the nearest ancestor with a click listener, since the row, not its text,
		// handles the tap; the text must sit inside a clickable view.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	static TextView findText(View root, String text) {
		// An exact match, unlike showsText's substring test, so "青菜" does not also match
		// "青菜本地新鲜青菜".
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return (TextView) root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void newGoodsDetailShowsPricesStoreAndRecommendedGoods() {
		givePosition();
		NewGoodsDetailActivity detail = openFromSlider(start(MainActivity.class, new Intent()));
		waitFor(() -> showsText(root(detail), "壹号生鲜"));
		assertEquals("【西红柿】自然成熟西红柿", text(detail, R.id.store_goods_tv));
		assertEquals("3.50/斤", text(detail, R.id.current_price_tv));
		assertEquals("原价:￥4.50/斤", text(detail, R.id.old_price_tv));
		assertTrue(struck((TextView) detail.findViewById(R.id.old_price_tv)));
		assertEquals("0人已收藏", text(detail, R.id.attention_num));

		AdapterView<?> grid = detail.findViewById(R.id.recommend_goods_listview);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// An AdapterView only creates its item views during layout, so measuring and laying out
		// the grid gives clickItem rows to search.
		grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 1000, 2000);
		clickItem(grid, "青菜");
		NewGoodsDetailActivity other = next(detail, NewGoodsDetailActivity.class);
		// The recommended goods opens a new detail screen for its own goods.
		waitFor(() -> showsText(root(other), "【青菜】本地新鲜青菜"));

		detail.findViewById(R.id.enter_store_layout).performClick();
		NewStoreDetailActivity store = next(detail, NewStoreDetailActivity.class);
		// Entering the store shows the store's name as the title of the store screen.
		waitFor(() -> "壹号生鲜".equals(text(store, R.id.top_title_text)));
	}

	@Test
	public void collectingNeedsLoginThenCollectsShowsInMineAndUncollects() {
		givePosition();
		MainActivity main = start(MainActivity.class, new Intent());
		GoodsDetailActivity detail = openFromHotSale(main);
		View collect = detail.findViewById(R.id.uncolletion_layout);
		View collected = detail.findViewById(R.id.colletion_layout);
		collect.performClick();
		// Logged out, collecting opens the login screen instead of collecting.
		next(detail, NewLoginActivity.class);

		login();
		collect.performClick();
		// Once the server accepts, the collected button replaces the uncollected one and the count
		// becomes 1.
		waitFor(() -> collected.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, collect.getVisibility());
		assertEquals("1人已收藏", text(detail, R.id.collection_numble));

		main.findViewById(R.id.main_mine_layout).performClick();
		idle();
		MineFragment.getMineFragment().getView().findViewById(R.id.collention_layout).performClick();
		MineCollecteActivity mine = next(main, MineCollecteActivity.class);
		// The collected goods then appears in the mine tab's collection list.
		waitFor(() -> showsText(root(mine), "青菜"));

		collected.performClick();
		// Uncollecting swaps the buttons back and the count returns to 0.
		waitFor(() -> collect.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, collected.getVisibility());
		assertEquals("0人已收藏", text(detail, R.id.collection_numble));

		// the same on NewGoodsDetailActivity
		main.findViewById(R.id.home_layout).performClick();
		NewGoodsDetailActivity other = openFromSlider(main);
		waitFor(() -> showsText(root(other), "壹号生鲜"));
		other.findViewById(R.id.uncolletion_layout).performClick();
		// Here the count is the signal that the reply came back, since both buttons live in this
		// screen.
		waitFor(() -> "1人已收藏".equals(text(other, R.id.attention_num)));
		assertEquals(View.VISIBLE, other.findViewById(R.id.colletion_layout).getVisibility());
		other.findViewById(R.id.colletion_layout).performClick();
		waitFor(() -> "0人已收藏".equals(text(other, R.id.attention_num)));
		assertEquals(View.VISIBLE, other.findViewById(R.id.uncolletion_layout).getVisibility());
	}

	@Test
	public void unknownGoodsAndFailedRequestShowNothing() {
		givePosition();
		Intent unknown = new Intent().putExtra("goodsId", "999");
		unknown.setClassName("com.cynolio.wisdomliftcircle", GoodsDetailActivity.class.getName());
		GoodsDetailActivity detail = start(GoodsDetailActivity.class, unknown);
		View progress = detail.findViewById(R.id.progressbar_layout);
		// Goods 999 is unknown to the server: the progress view still hides and a not-available
		// toast follows, with no price shown.
		waitFor(() -> progress.getVisibility() == View.GONE);
		waitFor(() -> "该区域暂未推广".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(detail, R.id.goods_price));

		// With the server stopped, both screens' requests fail for goods 101, which otherwise
		// loads.
		server.stop();
		NewGoodsDetailActivity failed = newDetail("101");
		GoodsDetailActivity failedToo = start(GoodsDetailActivity.class, unknown.putExtra("goodsId", "101"));
		View progressToo = failedToo.findViewById(R.id.progressbar_layout);
		waitFor(() -> progressToo.getVisibility() == View.GONE);
		assertEquals("", text(failed, R.id.current_price_tv));
		assertEquals("", text(failedToo, R.id.goods_price));
		// with no store loaded, its buttons open nothing
		failed.findViewById(R.id.connet_store_layout).performClick();
		failedToo.findViewById(R.id.goods_more_layout).performClick();
		failedToo.findViewById(R.id.store_information_layout).performClick();
		assertEquals(null, shadowOf(failedToo).getNextStartedActivity());
	}
}

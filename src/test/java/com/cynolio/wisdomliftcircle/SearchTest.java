/*
 * Drives SearchActivity under Robolectric, reaching it as a user does: from MainActivity, by
 * clicking the home search bar once a position is given and a village id is stored. Each test
 * reads a list only after shown has waited for it to be visible and filled. The tests check hot
 * names, typed suggestions, the switch between goods and store search, and empty, unmatched,
 * offline and failed searches against the test server's stores.
 */
package com.cynolio.wisdomliftcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.object.SearchList;
import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.SearchActivity;
import com.cynolio.wisdomliftcircle.ui.activity.StoreDetailRecommendActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search screen opened from the home page's search bar. */
public class SearchTest extends AppTestBase {

	private SearchActivity search() {
		// The search bar is clicked only after the villageId preference in latitudelongitude is
		// set, so the main screen's location lookup has finished; idle then runs pending looper
		// work before the click.
		givePosition();
		MainActivity main = start(MainActivity.class, new Intent());
		waitFor(() -> app.getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE).getString("villageId", null) != null);
		idle();
		main.findViewById(R.id.main_search_layout).performClick();
		return next(main, SearchActivity.class);
	}

	private static String text(View root, int id) {
		// The cast is not checked, so the id must name a TextView under root; a missing id gives
		// null and a NullPointerException on getText.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The list once it is shown with items. */
	private static AdapterView<?> shown(SearchActivity s, int id) {
		AdapterView<?> list = (AdapterView<?>) s.findViewById(id);
		// Both conditions are needed: a list can be visible while its adapter is still empty, or
		// filled while a parent is hidden, and callers read getChildAt(0).
		waitFor(() -> list.isShown() && list.getChildCount() > 0);
		return list;
	}

	@Test
	public void hotNamesShowAndOneSearchesForIt() {
		server.stores.get(3).name = ""; // 大润发, which sells 苹果, without a name
		SearchActivity s = search();
		AdapterView<?> hot = shown(s, R.id.search_hot_grid_view);
		// The grid must hold exactly eight names with 苹果 first, and clicking that first cell is
		// what starts the search checked below.
		assertEquals(8, hot.getCount());
		assertEquals("苹果", text(hot.getChildAt(0), R.id.hot_name_title));
		hot.getChildAt(0).performClick();

		AdapterView<?> results = shown(s, R.id.search_list_view);
		// Results take the place of the hot-name area, so search_hot_layout must be hidden once
		// the goods list shows.
		assertFalse(s.findViewById(R.id.search_hot_layout).isShown());
		assertEquals(3, results.getCount());
		assertEquals("苹果", text(results.getChildAt(0), R.id.goods_name));
		// The distance label is a prefix plus whole metres from the position that givePosition
		// sets, so moving that position changes this text.
		assertEquals("相距：36m", text(results.getChildAt(0), R.id.distance_text));
		// a row of goods with no store name used again for goods with one shows the name
		int unnamed = 0;
		while (!((SearchList) results.getAdapter().getItem(unnamed)).getStoreName().isEmpty()) unnamed++;
		// A null convertView inflates a fresh row for the first result whose store name is empty.
		View row = results.getAdapter().getView(unnamed, null, results);
		assertEquals(View.GONE, row.findViewById(R.id.store_name_tv).getVisibility());
		// (unnamed + 1) % 3 picks another of the three results and wraps past the end, so unnamed
		// 2 gives 0; passing the old row as convertView checks that a reused row turns the store
		// name visible again.
		row = results.getAdapter().getView((unnamed + 1) % 3, row, results);
		assertEquals(View.VISIBLE, row.findViewById(R.id.store_name_tv).getVisibility());
		results.getChildAt(0).findViewById(R.id.goods_layout).performClick();
		// The goods row must start GoodsDetailActivity with the first result's id as the goodsId
		// string extra.
		assertEquals("103", next(s, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
	}

	@Test
	public void typingSuggestsAndTheChoiceSwitchesToStores() {
		SearchActivity s = search();
		// edit_input is a static field, so the test writes to it directly; one typed character
		// must bring up the goods suggestion list.
		SearchActivity.edit_input.setText("香");
		AdapterView<?> tips = shown(s, R.id.search_tip_list_view);
		assertEquals("香蕉", text(tips.getChildAt(0), R.id.goodsText));
		// A goods search runs first, so the store search later has a goods list that it must hide.
		s.findViewById(R.id.btn_search).performClick();
		shown(s, R.id.search_list_view);

		s.findViewById(R.id.spinner).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		AdapterView<?> choice = (AdapterView<?>) dialog.findViewById(R.id.select_listview);
		// performItemClick at position 1 with id 1 picks the dialog's second entry, which must set
		// the spinner text to 商家 and close the dialog.
		choice.performItemClick(choice.getChildAt(1), 1, 1);
		idle();
		assertEquals("商家", text(s.getWindow().getDecorView(), R.id.spinner));
		assertFalse(dialog.isShowing());

		SearchActivity.edit_input.setText("鲜");
		// In store mode the same field feeds a separate list, search_tip_name_view, which must
		// hold exactly two names here.
		AdapterView<?> storeTips = shown(s, R.id.search_tip_name_view);
		assertEquals(2, storeTips.getCount());
		assertEquals("壹号生鲜", text(storeTips.getChildAt(0), R.id.goodsText));
		s.findViewById(R.id.btn_search).performClick();
		AdapterView<?> stores = shown(s, R.id.search_list_store);
		assertEquals("鲜果坊", text(stores.getChildAt(1), R.id.store_names));
		// the goods found before are not shown in their place
		assertFalse(s.findViewById(R.id.search_list_view).isShown());
		stores.getChildAt(0).findViewById(R.id.store_layout).performClick();
		// The first store row opens StoreDetailRecommendActivity with storeId 11 as a string
		// extra.
		assertEquals("11", next(s, StoreDetailRecommendActivity.class).getIntent().getStringExtra("storeId"));
	}

	@Test
	public void emptyQueryNoHitNoNetworkAndFailure() {
		SearchActivity s = search();
		View progress = s.findViewById(R.id.progressbar_layout);
		// Waiting for the hot grid first ensures the loading done when the screen opens is over
		// before the empty search.
		shown(s, R.id.search_hot_grid_view);
		s.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		// An empty query must only toast, and never shows the progress layout.
		assertFalse(progress.isShown());

		SearchActivity.edit_input.setText("榴莲");
		s.findViewById(R.id.btn_search).performClick();
		waitFor(() -> "没有找到相关商品".equals(ShadowToast.getTextOfLatestToast()));
		// idle runs the work queued after the toast, which must clear the input and bring the
		// hot-name area back.
		idle();
		assertEquals("", SearchActivity.edit_input.getText().toString());
		assertTrue(s.findViewById(R.id.search_hot_layout).isShown());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored after the offline check.
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		SearchActivity.edit_input.setText("苹果");
		s.findViewById(R.id.btn_search).performClick();
		// With no active network the toast comes before any request, so it is read straight after
		// the click with no wait.
		assertEquals("网络请求失败，请检查网络", ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(network);
		server.stop();
		s.findViewById(R.id.btn_search).performClick();
		// With the network back but the server stopped, the request is sent: progress shows at
		// once, then hides, and no results list appears.
		assertTrue(progress.isShown());
		waitFor(() -> !progress.isShown());
		assertFalse(s.findViewById(R.id.search_list_view).isShown());
	}
}

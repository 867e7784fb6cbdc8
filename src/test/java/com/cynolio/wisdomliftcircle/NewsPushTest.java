/*
 * Tests the news list, push message handling and a few simple screens against the stub server.
 * addNews puts items into the server's news list before or during a test. drag feeds touch events
 * to the pull-to-refresh list to trigger refresh and load-more, and count gives the rows without
 * header and footer views. The push test first starts SplashActivity so the push binding stores a
 * user id and a channel id. It then sends messages through the push library's deliverMessage and
 * checks which screen each one opens.
 */
package com.cynolio.wisdomliftcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.android.pushservice.PushManager;
import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsMoreActivity;
import com.cynolio.wisdomliftcircle.ui.activity.InformationActivity;
import com.cynolio.wisdomliftcircle.ui.activity.InformationDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.InformationFavorableActivity;
import com.cynolio.wisdomliftcircle.ui.activity.InformationStoreActivity;
import com.cynolio.wisdomliftcircle.ui.activity.OfficialWebsite;
import com.cynolio.wisdomliftcircle.ui.activity.SplashActivity;
import com.cynolio.wisdomliftcircle.util.PreferenceUtils;
import com.cynolio.wisdomliftcircle.wxapi.WXEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** News, push messages and the WeChat callback. */
public class NewsPushTest extends AppTestBase {

	/**
	 * Waits on a stored latitude rather than a villageId, so it returns as soon as a position is
	 * saved.
	 */
	private MainActivity main() {
		givePosition();
		MainActivity main = start(MainActivity.class, new Intent());
		waitFor(() -> app.getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE).getString("latitude", null) != null);
		return main;
	}

	/**
	 * Puts an empty string under every key first, so each key is present before the test's own
	 * values are set.
	 */
	private void addNews(String id, String title, String startDate, String pushUserId) {
		Map<String, String> n = new HashMap<String, String>();
		String[] keys = { "newsId", "title", "news", "url", "type", "villageId", "startDate", "endDate", "createDate",
				"pushUserId", "channelId", "param1", "param2", "param3" };
		for (String key : keys) {
			n.put(key, "");
		}
		n.put("newsId", id);
		n.put("title", title);
		n.put("news", title + "内容");
		n.put("url", "http://www.example.com/news/" + id);
		n.put("startDate", startDate);
		n.put("endDate", "2036-12-31 23:59:59");
		n.put("createDate", startDate);
		n.put("pushUserId", pushUserId);
		server.news.add(n);
	}

	/**
	 * The adapter count includes the list's header and footer views; subtracting them leaves only
	 * the news rows.
	 */
	private static int count(PullToRefreshListView ptr) {
		return ptr.getRefreshableView().getAdapter().getCount() - ptr.getRefreshableView().getHeaderViewsCount()
				- ptr.getRefreshableView().getFooterViewsCount();
	}

	/** a finger's drag over the list, down (dy > 0) or up (dy < 0) */
	private static void drag(View view, float dy) {
		// All events share one down time and step 10 ms apart. y starts dy/2 before the centre so
		// the drag spans the middle; for example, dy = 400 on an 800-px view moves from 200 to
		// 600.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f - dy / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of dy/10 each, rather than one jump, give the view a gradual drag to follow.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
		idle();
	}

	/**
	 * Checks only laid-out rows, so a row scrolled off screen fails the lookup.
	 */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (showsText(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void newsListRefreshesLoadsMoreAndOpensTheDetailAndItsLink() {
		// Adds ten items, ids 10 to 19, so the server holds more news than one page of 10.
		for (int i = 10; i < 20; i++) {
			addNews(String.valueOf(i), "旧闻" + i, "2026-10-" + i + " 08:00:00", "");
		}
		MainActivity main = main();
		main.findViewById(R.id.infomation_main_img).performClick();
		InformationActivity news = next(main, InformationActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) news.findViewById(R.id.pull_to_refresh_listView);
		waitFor(() -> count(ptr) == 10);
		assertTrue(showsText(ptr, "停水通知"));

		// pulling down asks again: a news item added meanwhile shows first
		addNews("30", "新到快讯", "2026-12-12 08:00:00", "");
		// A 400-px downward drag pulls to refresh. Each poll advances the clock 20 ms so the
		// refresh and its request can complete.
		drag(ptr, 400);
		waitFor(() -> {
			advance(20);
			return showsText(ptr, "新到快讯");
		});
		// The page still holds 10 rows after refresh, with the newest item included.
		assertEquals(10, count(ptr));
		waitFor(() -> !ptr.isRefreshing());

		// pulling up at the list's end asks for a longer page: all 15 now
		advance(1000);
		ListView list = ptr.getRefreshableView();
		// Drags up at most ten times until the last row is visible, since loading more starts at
		// the list's end. One more drag then triggers it.
		for (int k = 0; k < 10 && list.getLastVisiblePosition() < list.getCount() - 1; k++) {
			drag(ptr, -400);
			advance(500);
		}
		drag(ptr, -400);
		waitFor(() -> count(ptr) == 15);

		row(ptr.getRefreshableView(), "停水通知").performClick();
		InformationDetailActivity detail = next(news, InformationDetailActivity.class);
		View root = detail.getWindow().getDecorView();
		assertTrue(showsText(root, "本周六上午9点至11点小区停水"));
		assertTrue(showsText(root, "http://www.example.com/news/1"));
		detail.findViewById(R.id.information_url_tv).performClick();
		OfficialWebsite web = next(detail, OfficialWebsite.class);
		assertTrue(showsText(web.getWindow().getDecorView(), "停水通知"));
		// The detail's link opens OfficialWebsite, which shows the title and loads the same url
		// into its WebView.
		assertEquals("http://www.example.com/news/1",
				shadowOf((WebView) web.findViewById(R.id.recommend_web)).getLastLoadedUrl());
	}

	@Test
	public void newsListStopsLoadingAndStaysEmptyWhenTheRequestFails() {
		MainActivity main = main();
		main.findViewById(R.id.infomation_main_img).performClick();
		// Stops the server after the click but before the news screen is taken, so the request
		// that screen makes is refused.
		server.stop();
		InformationActivity news = next(main, InformationActivity.class);
		waitFor(() -> news.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE);
		PullToRefreshListView ptr = (PullToRefreshListView) news.findViewById(R.id.pull_to_refresh_listView);
		assertEquals(0, count(ptr));
	}

	@Test
	public void pushBindingSavesTheIdsAndMessagesOpenTheirScreens() {
		// Starting the splash screen runs the push binding, which must leave app_push_user_id and
		// app_channel_id non-empty.
		start(SplashActivity.class, new Intent());
		idle();
		String pushUserId = PreferenceUtils.getPrefString(app, "app_push_user_id", "");
		assertFalse(pushUserId.isEmpty());
		assertFalse(PreferenceUtils.getPrefString(app, "app_channel_id", "").isEmpty());
		// news addressed to this device only show to it: the list sends the bound id
		addNews("40", "给你的消息", "2026-12-11 08:00:00", pushUserId);
		// Addressed to id 999, this item must not reach this device's list.
		addNews("41", "给别人的消息", "2026-12-11 08:00:00", "999");
		MainActivity main = main();
		main.findViewById(R.id.infomation_main_img).performClick();
		InformationActivity news = next(main, InformationActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) news.findViewById(R.id.pull_to_refresh_listView);
		waitFor(() -> showsText(ptr, "给你的消息"));
		assertFalse(showsText(ptr, "给别人的消息"));

		// A message with messageType 1 opens the news detail, showing the pushed body.
		PushManager.deliverMessage(app, "{\"messageType\":1,\"title\":\"推送资讯\",\"news\":\"推送内容\","
				+ "\"url\":\"http://www.example.com/push\",\"pushTime\":\"2026-12-18 10:00:00\",\"type\":\"1\"}", null);
		idle();
		InformationDetailActivity detail = next(news, InformationDetailActivity.class);
		assertTrue(showsText(detail.getWindow().getDecorView(), "推送内容"));

		// A message with messageType 3 opens the goods list, titled with the pushed title.
		PushManager.deliverMessage(app, "{\"messageType\":3,\"title\":\"限时特惠\"}", null);
		idle();
		GoodsMoreActivity goods = next(news, GoodsMoreActivity.class);
		assertTrue(showsText(goods.getWindow().getDecorView(), "限时特惠"));

		// A body that is not JSON must start no activity.
		PushManager.deliverMessage(app, "not json", null);
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void favorableStoreAndWeChatScreensOpen() {
		// On a fresh favorable screen attention_tv is shown and attention_cancel_tv hidden. The
		// callback activity finishes itself as soon as it starts.
		InformationFavorableActivity favorable = start(InformationFavorableActivity.class, new Intent());
		assertTrue(favorable.findViewById(R.id.attention_tv).isShown());
		assertFalse(favorable.findViewById(R.id.attention_cancel_tv).isShown());
		InformationStoreActivity store = start(InformationStoreActivity.class, new Intent());
		assertTrue(showsText(store.getWindow().getDecorView(), "商家资讯"));
		assertTrue(start(WXEntryActivity.class, new Intent()).isFinishing());
	}
}

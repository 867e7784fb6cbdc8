/*
 * Runs the app's launch under Robolectric: SplashActivity waits for a position and a network, then
 * opens the recently visited store, the guide on a first run, or the main screen. Time moves only
 * through advance, so the splash's delayed steps run in a few calls, and leaveSplash repeats
 * half-second steps until a next activity is queued. Later tests check MainActivity's tab
 * switching, the village choice kept in shared preferences, and the exit dialog, whose System.exit
 * call is caught by a SecurityManager.
 */
package com.cynolio.wisdomliftcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GuideActivity;
import com.cynolio.wisdomliftcircle.ui.activity.OneEnterStoreActivity;
import com.cynolio.wisdomliftcircle.ui.activity.SplashActivity;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app starts (splash, guide, main screen). */
public class StartTest extends AppTestBase {

	/** A position 400 m from the seed's stores: no recently visited store within the splash's 200 m. */
	private void givePositionAwayFromStores() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(31.2268);
		// Longitude stays the shared LNG, so only the latitude moves this position.
		location.setLongitude(LNG);
		location.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The GPS provider is enabled and this location set as its last known one, which is what a
		// last-known-location read on that provider returns.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs the splash's delays until it starts the next screen. */
	private static void leaveSplash(Activity splash) {
		waitFor(() -> {
			// Each round moves the clock 500 ms; peek leaves the started intent queued so next can
			// still take it afterwards.
			advance(500);
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
	}

	@Test
	public void recentStoreOpensItsPage() {
		givePosition();
		SplashActivity splash = start(SplashActivity.class, null);
		leaveSplash(splash);
		OneEnterStoreActivity store = next(splash, OneEnterStoreActivity.class);
		assertEquals("11", store.getIntent().getStringExtra("storeId"));
		waitFor(() -> showsText(store.getWindow().getDecorView(), "壹号生鲜"));
		// Near the stores the splash must open OneEnterStoreActivity for store 11 and finish
		// itself.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstRunShowsGuideThenMainLaterRunGoesToMain() {
		givePositionAwayFromStores();
		SplashActivity splash = start(SplashActivity.class, null);
		leaveSplash(splash);
		GuideActivity guide = next(splash, GuideActivity.class);
		((ViewPager) guide.findViewById(R.id.viewpagers)).setCurrentItem(2);
		// Page index 2 is the guide's last page, where the start button that opens MainActivity is
		// clicked.
		guide.findViewById(R.id.iv_start_weibo).performClick();
		MainActivity main = next(guide, MainActivity.class);
		// The main screen must then show the village found for the position.
		waitFor(() -> showsText(main.findViewById(R.id.local_layout), "人民广场小区"));

		// A second splash in the same test must skip the guide, so the first run's state has to
		// persist in the app.
		SplashActivity again = start(SplashActivity.class, null);
		leaveSplash(again);
		next(again, MainActivity.class);
	}

	@Test
	public void noFixAfterRetriesSaysSoAndGoesOn() {
		SplashActivity splash = start(SplashActivity.class, null);
		// With no position given, 9000 ms of retries must end in the toast, and half a second
		// later the guide opens.
		advance(9000);
		assertTrue(ShadowToast.showedToast("未获得当前位置信息，界面将跳转到首页！"));
		advance(500);
		next(splash, GuideActivity.class);
	}

	@Test
	public void noNetworkSaysSoAndGoesOn() {
		givePosition();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = start(SplashActivity.class, null);
		// With a position but no active network, the splash toasts within 3000 ms and still moves
		// on to the guide.
		advance(3000);
		assertTrue(ShadowToast.showedToast("网络连接不成功,请检查网络！"));
		advance(500);
		next(splash, GuideActivity.class);
	}

	@Test
	public void tabsSwitchPages() {
		givePosition();
		MainActivity main = start(MainActivity.class, null);
		waitFor(() -> showsText(main.findViewById(R.id.main_layout), "限时特卖"));
		main.findViewById(R.id.sale_price_layout).performClick();
		waitFor(() -> showsText(main.findViewById(R.id.main_layout), "按价格"));
		main.findViewById(R.id.main_classify_layout).performClick();
		waitFor(() -> showsText(main.findViewById(R.id.main_layout), "大卖场"));
		main.findViewById(R.id.main_mine_layout).performClick();
		waitFor(() -> showsText(main.findViewById(R.id.main_layout), "我的收藏"));
		main.findViewById(R.id.home_layout).performClick();
		waitFor(() -> showsText(main.findViewById(R.id.main_layout), "限时特卖"));
		// the tab already shown keeps its page
		main.findViewById(R.id.home_layout).performClick();
		idle();
		assertTrue(showsText(main.findViewById(R.id.main_layout), "限时特卖"));
		// Clicking the tab already shown must keep both its page and its selected state.
		assertTrue(main.findViewById(R.id.home_layout).isSelected());
	}

	@Test
	public void choosingVillageShowsItsNameAndKeepsItsId() {
		givePosition();
		MainActivity main = start(MainActivity.class, null);
		waitFor(() -> showsText(main.findViewById(R.id.local_layout), "人民广场小区"));
		// The village for the position is saved as id 7 under villageId.
		assertEquals("7", villageId());
		main.findViewById(R.id.local_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(R.id.local_listview);
		assertEquals(3, list.getCount());
		// getView builds the second row so performItemClick has a view to pass; choosing it must
		// close the dialog, show that village's name and save id 8.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(showsText(main.findViewById(R.id.local_layout), "南京东路小区"));
		assertEquals("8", villageId());
	}

	private String villageId() {
		return app.getSharedPreferences("latitudelongitude", Context.MODE_PRIVATE).getString("villageId", null);
	}

	@Test
	public void exitDialogLeavesTheApp() {
		MainActivity main = start(MainActivity.class, null);
		// onKeyDown is called directly with a back key-down event, which must open the exit
		// dialog.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		final int[] exitStatus = { -1 };
		// This manager allows every permission but turns System.exit into a SecurityException
		// after saving the status, so the test JVM keeps running; the one-element array lets the
		// anonymous class write the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			dialog.findViewById(R.id.ensure_layout).performClick();
		} catch (SecurityException expected) {
		} finally {
			// Clearing the manager in finally restores normal exits whatever the click throws.
			System.setSecurityManager(null);
		}
		// Exit must be called with status 0, and by then main's mMyBroadcast must no longer be
		// among the app's registered receivers.
		assertEquals(0, exitStatus[0]);
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(w.getBroadcastReceiver() == main.mMyBroadcast);
		}
	}
}

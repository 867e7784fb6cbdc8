/*
 * Base class for the app's Robolectric tests. Before each test it clears the app's static screen
 * state, starts the backend replacement, points the app at it through a system property and grants
 * location permissions; after each test it stops the server and clears the property. The helpers
 * pump the main looper, wait on conditions across threads, build the activity the app last
 * started, and search view trees for text.
 */
package com.cynolio.wisdomliftcircle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.IntegralExchangeActivity;
import com.cynolio.wisdomliftcircle.ui.fragment.ClassiftFragment;
import com.cynolio.wisdomliftcircle.ui.fragment.MineFragment;
import com.cynolio.wisdomliftcircle.ui.fragment.NewHomeFragment;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

/** Starts the server replacement and points the app at it; a position near the seed's stores. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * The seed's stores are near this point; AppStart uses a latitude 0.0036 lower to land about
	 * 400 m south of them.
	 */
	public static final double LAT = 31.2304, LNG = 121.4737;
	protected BackendServer server;
	protected Application app;

	@Before
	public void startServer() {
		// the app keeps its tabs and the chosen category in static fields for its one run
		MainActivity.categoryId = null;
		ClassiftFragment.categoryId = "1";
		ClassiftFragment.classiftFragment = null;
		NewHomeFragment.salePriceFragment = null;
		MineFragment.mineFragment = null;
		IntegralExchangeActivity.isTuoTuo = 1;
		server = BackendServer.start(0);
		// Set before a test builds any screen, so the first request already goes to this server.
		System.setProperty("fasthttp.server", server.baseUrl());
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("fasthttp.server");
	}

	/** Gives Android's LocationManager a position, as a device would. */
	protected void givePosition() {
		// Both the last known location and a live update are given, so code that reads the cached
		// fix and code that waits on a listener each get the position.
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(LAT);
		location.setLongitude(LNG);
		location.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		// simulateLocation notifies registered listeners; the idle then runs whatever they posted.
		shadowOf(lm).simulateLocation(location);
		idle();
	}

	protected void login() {
		// Writes the same keys the app stores on a real login, synchronously, so screens built
		// afterwards see user 1, zhangsan.
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit()
				.putString("userId", "1").putString("username", "zhangsan").commit();
	}

	protected static void idle() {
		// Runs every task already due on the main looper without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (replies come from another thread). */
	protected static void waitFor(BooleanSupplier condition) {
		// Checks once right after an idle, so a condition that already holds returns at once;
		// otherwise it fails after 10 seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
			try {
				// The short sleep lets the server and the app's background threads post their
				// replies before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void advance(long millis) {
		// Moves the looper clock forward, running delayed tasks such as the splash screen's timed
		// move to the next screen.
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Builds the activity that the given one started last, as the app's click did. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next start
		// in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		// Fails with the started component's name when the app opened some other screen.
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
		return start(type, intent);
	}

	protected static boolean showsText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			// isShown is false for a view outside a window, so a visible view with the text still
			// counts there.
			return root.isShown() || root.getVisibility() == View.VISIBLE;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (showsText(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}

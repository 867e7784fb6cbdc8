package com.cynolio.wisdomliftcircle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GuideActivity;
import com.cynolio.wisdomliftcircle.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README "Start the app"; not part of the normal test run):
 * mvn -B -ntp test -Dtest=AppStart
 * starts the server replacement, gives Android's LocationManager a position, runs the app from its
 * launcher activity SplashActivity (first run: guide, then the main screen and its tabs) and prints
 * what each screen shows.
 */
public class AppStart extends AppTestBase {

	@Test
	public void run() {
		// 400 m south of the seed's stores: no recently visited store within 200 m, so the splash goes on to the guide
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2268);
		here.setLongitude(LNG);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		System.out.println("server " + server.baseUrl() + ", position " + here.getLatitude() + "," + here.getLongitude());

		Activity splash = start(SplashActivity.class, null);
		show(splash);
		waitFor(() -> {
			advance(500);
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		GuideActivity guide = next(splash, GuideActivity.class);
		show(guide);
		((ViewPager) guide.findViewById(R.id.viewpagers)).setCurrentItem(2);
		show(guide);
		guide.findViewById(R.id.iv_start_weibo).performClick();
		MainActivity main = next(guide, MainActivity.class);
		waitFor(() -> !MainActivity.local_text.getText().toString().equals(main.getString(R.string.select_vname)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			StringBuilder out = new StringBuilder("== dialog:");
			texts(dialog.getWindow().getDecorView(), out);
			System.out.println(out);
			dialog.dismiss();
		}
		for (int tab : new int[] { R.id.home_layout, R.id.sale_price_layout, R.id.main_classify_layout, R.id.main_mine_layout }) {
			main.findViewById(tab).performClick();
			for (int i = 0; i < 15; i++) { // let the page's requests come back
				idle();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			advance(1000);
			show(main);
		}
	}

	private static void show(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ":");
		texts(activity.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	private static void texts(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof AdapterView) {
			out.append(" {list of ").append(((AdapterView<?>) view).getCount()).append('}');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}

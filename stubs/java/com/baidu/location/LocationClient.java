/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK, which is not on
 * Maven Central. It hands on what Android's LocationManager knows. As the SDK does when no
 * scan span is set, start() and requestLocation() each give one fix: the last known location
 * of the GPS or network provider (the newer one), or else the next update of either provider.
 * Listeners are called on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;
	private boolean listening;

	private final LocationListener updates = new LocationListener() {
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		locate();
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
		stopListening();
	}

	/** @return 0 when a request was made, 1 when the client is not started */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		locate();
		return 0;
	}

	private void locate() {
		if (!listening) {
			listening = true;
			for (String provider : PROVIDERS) {
				try {
					locationManager.requestLocationUpdates(provider, 1000, 0, updates, Looper.getMainLooper());
				} catch (RuntimeException e) {
					// provider missing or no permission: the other one may still answer
				}
			}
		}
		handler.post(new Runnable() {
			public void run() {
				Location best = null;
				for (String provider : PROVIDERS) {
					try {
						Location l = locationManager.getLastKnownLocation(provider);
						if (l != null && (best == null || l.getTime() > best.getTime())) {
							best = l;
						}
					} catch (RuntimeException e) {
					}
				}
				if (best != null) {
					deliver(best);
				}
			}
		});
	}

	private void stopListening() {
		listening = false;
		try {
			locationManager.removeUpdates(updates);
		} catch (RuntimeException e) {
		}
	}

	private void deliver(Location location) {
		if (!started) {
			return;
		}
		stopListening();
		BDLocation bd = new BDLocation(location.getLatitude(), location.getLongitude());
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(bd);
		}
	}
}

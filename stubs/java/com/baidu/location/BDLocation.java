/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK, which is not on
 * Maven Central. It carries a position that Android's LocationManager gave the LocationClient
 * stand-in.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}

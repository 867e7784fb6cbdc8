/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK, which is not on
 * Maven Central. It carries a position that Android's LocationManager gave the LocationClient
 * stand-in: locType TypeGpsLocation (61) from the GPS provider, TypeNetWorkLocation (161)
 * from any other provider.
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final int locType;

	BDLocation(double latitude, double longitude, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}
}

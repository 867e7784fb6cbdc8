/*
 * Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK,
 * which is not on Maven Central. Called on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}

/*
 * Stand-in for com.android.pc.ioc.internet.CallBack of the LoonAndroid framework
 * (its FastHttp HTTP layer), which is not on Maven Central.
 */
package com.android.pc.ioc.internet;

public interface CallBack {

	void callBack(ResponseEntity entity);
}

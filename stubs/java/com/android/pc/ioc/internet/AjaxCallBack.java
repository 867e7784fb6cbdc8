/*
 * Stand-in for com.android.pc.ioc.internet.AjaxCallBack of the LoonAndroid framework
 * (its FastHttp HTTP layer), which is not on Maven Central.
 * stop() is asked on the main thread just before delivery: true drops the result.
 */
package com.android.pc.ioc.internet;

public interface AjaxCallBack extends CallBack {

	boolean stop();
}

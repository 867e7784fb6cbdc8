/*
 * Stand-in for com.android.pc.ioc.internet.AjaxTimeCallBack of the LoonAndroid framework
 * (its FastHttp HTTP layer), which is not on Maven Central.
 * The request is sent again every InternetConfig time while getIsContinue() is true.
 */
package com.android.pc.ioc.internet;

public interface AjaxTimeCallBack extends CallBack {

	boolean getIsContinue();
}

/*
 * Stand-in for com.android.pc.ioc.internet.InternetConfig of the LoonAndroid framework
 * (its FastHttp HTTP layer), which is not on Maven Central.
 * timeout: connect and read timeout in ms (default 5000); charset: request body and
 * reply text (default utf-8); time: repeat interval of an AjaxTimeCallBack request,
 * set in seconds (default 30 s).
 */
package com.android.pc.ioc.internet;

public class InternetConfig {

	private int timeout = 5000;
	private String charset = "utf-8";
	private long time = 30000;

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void setTime(int seconds) {
		this.time = seconds * 1000L;
	}

	int getTimeout() {
		return timeout;
	}

	String getCharset() {
		return charset;
	}

	long getTime() {
		return time;
	}
}

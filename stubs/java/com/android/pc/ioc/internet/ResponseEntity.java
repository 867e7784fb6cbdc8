/*
 * Stand-in for com.android.pc.ioc.internet.ResponseEntity of the LoonAndroid framework
 * (its FastHttp HTTP layer), which is not on Maven Central.
 * A failed request carries the empty text "".
 */
package com.android.pc.ioc.internet;

public class ResponseEntity {

	private final String content;

	ResponseEntity(String content) {
		this.content = content;
	}

	public String getContentAsString() {
		return content;
	}
}

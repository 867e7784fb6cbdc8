/*
 * Stand-in for com.umeng.socialize.media.UMImage of the Umeng social SDK 4.x,
 * which is not on Maven Central. It only holds the image URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}

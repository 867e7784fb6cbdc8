/*
 * Stand-in for com.umeng.socialize.controller.UMSocialService of the Umeng social SDK 4.x,
 * which is not on Maven Central. It keeps the share content; openShare() shows no share
 * board and shares nothing.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	private String shareContent;
	private UMImage shareMedia;

	UMSocialService() {
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public void openShare(Activity activity, boolean forceLogin) {
	}
}

/*
 * Stand-in for com.umeng.analytics.MobclickAgent of the Umeng analytics SDK. Maven Central's
 * com.umeng.sdk:analytics:7.5.3 fails the JVM verifier under Robolectric ("VerifyError:
 * Expecting a stackmap frame"), so this plain no-op stands in: no statistics are sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onKillProcess(Context context) {
	}
}

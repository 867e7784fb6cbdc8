/*
 * Stand-in for com.baidu.android.pushservice.PushManager of the Baidu Push client SDK,
 * which is not on Maven Central. No push service is reached: startWork() answers at once
 * with a bind broadcast (action ACTION_RECEIVE, sent to the app's own package) carrying a
 * userId and channelId derived from the api key and the device; deliverMessage() lets a
 * test or a start command deliver a push message the same way. PushMessageReceiver
 * dispatches them.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.UUID;

public class PushManager {

	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	static final String EXTRA_METHOD = "method";
	static final String METHOD_BIND = "method_bind";
	static final String METHOD_MESSAGE = "method_message";
	static final String EXTRA_ERROR = "error_msg";
	static final String EXTRA_APPID = "appid";
	static final String EXTRA_USER_ID = "user_id";
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String EXTRA_REQUEST_ID = "request_id";
	static final String EXTRA_MESSAGE = "message_string";
	static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	public static void startWork(Context context, int loginType, String apiKey) {
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String seed = apiKey + "|" + context.getPackageName() + "|" + device;
		Intent intent = intent(context, METHOD_BIND);
		intent.putExtra(EXTRA_ERROR, 0);
		intent.putExtra(EXTRA_APPID, number(seed + "|appid", 7));
		intent.putExtra(EXTRA_USER_ID, number(seed + "|user", 18));
		intent.putExtra(EXTRA_CHANNEL_ID, number(seed + "|channel", 19));
		intent.putExtra(EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
		context.sendBroadcast(intent);
	}

	/** Delivers a push message to the app's PushMessageReceiver, as the push service would. */
	public static void deliverMessage(Context context, String message, String customContentString) {
		Intent intent = intent(context, METHOD_MESSAGE);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContentString);
		context.sendBroadcast(intent);
	}

	private static Intent intent(Context context, String method) {
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_METHOD, method);
		return intent;
	}

	/** a decimal id of the given length, always the same for the same seed */
	private static String number(String seed, int length) {
		UUID uuid = UUID.nameUUIDFromBytes(seed.getBytes());
		String digits = Long.toString(uuid.getMostSignificantBits() & Long.MAX_VALUE)
				+ Long.toString(uuid.getLeastSignificantBits() & Long.MAX_VALUE);
		return "1" + digits.substring(0, length - 1);
	}
}

/*
 * Stand-in for com.baidu.android.pushservice.PushMessageReceiver of the Baidu Push client SDK,
 * which is not on Maven Central. The app's push receiver extends it and is declared for the
 * action PushManager.ACTION_RECEIVE; onReceive dispatches the bind broadcast of
 * PushManager.startWork() to onBind and that of PushManager.deliverMessage() to onMessage.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String method = intent.getStringExtra(PushManager.EXTRA_METHOD);
		if (PushManager.METHOD_BIND.equals(method)) {
			onBind(context, intent.getIntExtra(PushManager.EXTRA_ERROR, 0),
					intent.getStringExtra(PushManager.EXTRA_APPID),
					intent.getStringExtra(PushManager.EXTRA_USER_ID),
					intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID),
					intent.getStringExtra(PushManager.EXTRA_REQUEST_ID));
		} else if (PushManager.METHOD_MESSAGE.equals(method)) {
			onMessage(context, intent.getStringExtra(PushManager.EXTRA_MESSAGE),
					intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);
}

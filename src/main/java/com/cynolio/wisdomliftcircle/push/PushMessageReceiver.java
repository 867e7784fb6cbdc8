/*
 * Receives push-service callbacks. A successful bind stores the user and channel ids in
 * preferences. Each pass-through message is parsed once for its type, which picks the target
 * screen and extras for a single Intent that is then started. Types 3 and 4 parse the message
 * again for its title, and type 2 can instead be delivered as a broadcast.
 */
package com.cynolio.wisdomliftcircle.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cynolio.wisdomliftcircle.object.InformationJudge;
import com.cynolio.wisdomliftcircle.ui.activity.AboutActivity;
import com.cynolio.wisdomliftcircle.ui.activity.GoodsMoreActivity;
import com.cynolio.wisdomliftcircle.ui.activity.InformationDetailActivity;
import com.cynolio.wisdomliftcircle.ui.activity.IntegralExchangeActivity;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.PreferenceUtils;

import org.json.JSONObject;

/**
 * 百度推送接收：绑定时保存 app_push_user_id 与 app_channel_id；
 * 透传消息为 JSON，按其 messageType 打开对应界面：
 * 1 资讯（news、title、url）打开 InformationDetailActivity，extra "message" 为整条消息；
 * 2 积分兑换（status、message、orderCode）兑换详情已打开时发 "it.exchange" 广播（extra "push"="push"），
 *   否则打开 IntegralExchangeActivity，extra "message" 为整条消息；
 * 3 优惠商品（title）打开 GoodsMoreActivity，extra "push" 为标题；
 * 4 积分规则（title）打开 AboutActivity，extra "integral" 与 "push"（标题）。
 */
public class PushMessageReceiver extends com.baidu.android.pushservice.PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		// On a non-zero error code nothing is saved, so ids from an earlier successful bind
		// remain.
		if (errorCode == 0) {
			PreferenceUtils.setPrefString(context, "app_push_user_id", userId);
			PreferenceUtils.setPrefString(context, "app_channel_id", channelId);
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		Log.i("SmartLiving", "push message = " + message);
		InformationJudge judge = JsonUtil.parserInformationJudge(message);
		Intent intent = new Intent();
		// Required because the context here is not an Activity; starting an activity from such a
		// context without a new-task flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		switch (judge.getMessageType()) {
		case 1:
			intent.setClass(context, InformationDetailActivity.class);
			intent.putExtra("message", message);
			break;
		case 2:
			// The early return skips startActivity, so no new IntegralExchangeActivity is started
			// in this case.
			if (IntegralExchangeActivity.isTuoTuo == 2) {
				Intent broadcast = new Intent(IntegralExchangeActivity.Act);
				broadcast.putExtra("push", "push");
				context.sendBroadcast(broadcast);
				return;
			}
			intent.setClass(context, IntegralExchangeActivity.class);
			intent.putExtra("message", message);
			break;
		case 3:
			intent.setClass(context, GoodsMoreActivity.class);
			intent.putExtra("push", title(message));
			break;
		case 4:
			intent.setClass(context, AboutActivity.class);
			intent.putExtra("integral", "integral");
			intent.putExtra("push", title(message));
			break;
		// Any other type returns before startActivity, so the message is only logged.
		default:
			return;
		}
		context.startActivity(intent);
	}

	/**
	 * Any JSON error or a missing "title" key yields an empty string, so types 3 and 4 still open
	 * their screen with a blank title.
	 */
	private static String title(String message) {
		try {
			return new JSONObject(message).getString("title");
		} catch (Exception e) {
			return "";
		}
	}
}

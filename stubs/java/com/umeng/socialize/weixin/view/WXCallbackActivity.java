/*
 * Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity of the Umeng social SDK 4.x,
 * which is not on Maven Central. No WeChat result is handled: the activity opens and finishes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}

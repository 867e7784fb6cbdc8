/*
 * Shows an animated splash, then after a three-second delay polls, up to three times, for a
 * nonzero MyApplication.lat and an isLoadUp value other than -1 set by code outside this class.
 * Once both are present it asks the server for the user's recently visited store and opens that
 * store directly. A refused answer, no network or no location falls back to init, which picks the
 * guide or the main screen by a first-launch flag. All routing runs through mHandler messages, and
 * onDestroy clears them.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.pc.ioc.internet.AjaxTimeCallBack;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.baidu.android.pushservice.PushManager;
import com.cynolio.wisdomliftcircle.MyApplication;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.gif.TypegifView;
import com.cynolio.wisdomliftcircle.object.BackValues;
import com.cynolio.wisdomliftcircle.ui.MainActivity;
import com.cynolio.wisdomliftcircle.util.CommonUtil;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.PreferenceUtils;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;
import com.cynolio.wisdomliftcircle.util.Utils;

import java.util.LinkedHashMap;

/**
 * 
 * 开屏页
 * 
 */
public class SplashActivity extends Activity {

	/**
	 * Preference file holding the isFirstIn flag that init reads.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	private static final int GO_STOREDETAIL = 1002;
	// 延迟3秒
	private static final long SPLASH_DELAY_MILLIS = 3000;
	
	boolean isFirstIn = false;
	/**
	 * Public and static so other code can mark loading as ready; reset to -1 on every onCreate so
	 * a value left from an earlier launch does not count.
	 */
	public static int isLoadUp = -1;

	TypegifView view;
	
	/**
	 * Cleared when the store request answers, and reported to the request library through
	 * getIsContinue.
	 */
	boolean isLoadingUp = true;
	
	/**
	 * Number of GO_STOREDETAIL retries already scheduled.
	 */
	int count = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isLoadUp = -1;
		// Location is zeroed so the handler waits for a fresh fix rather than one left from
		// before.
		MyApplication.lat = 0;
		MyApplication.lng = 0;
		setContentView(R.layout.activity_splash);
		view = (TypegifView) findViewById(R.id.giftView);
		view.setStart();
		MyApplication.getApplication().setoneEnterStoreActivity(this);
		//百度推送开启
		PushManager.startWork(this, 0,
				Utils.getMetaValue(SplashActivity.this, "api_key"));
		
		// First location check after the three-second splash; the handler reschedules itself from
		// here.
		mHandler.sendEmptyMessageDelayed(GO_STOREDETAIL, SPLASH_DELAY_MILLIS);
	
		
		
	}
	
	/**
	 * 获取最近去过的商家
	 */
	private void storeDetail()
	{
		
		// Latitude, longitude and userId are null when never saved, and the push ids default to
		// empty strings.
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		SharedPreferences preferencess = getSharedPreferences("latitudelongitude", MODE_PRIVATE);
		String latitude = preferencess.getString("latitude", null);
		String longitude = preferencess.getString("longitude", null);
		
		String pushUserId = PreferenceUtils.getPrefString(this, "app_push_user_id", "");
		String channelId = PreferenceUtils.getPrefString(this, "app_channel_id", "");
		SharedPreferences preference = getSharedPreferences("test", MODE_PRIVATE);
		String userId = preference.getString("userId", null);
		
		
		param.put("slatitude", latitude);
		param.put("slongitude", longitude);
		param.put("channelId", channelId);
		param.put("pushUserId", pushUserId);
		param.put("radius", String.valueOf(200));
		param.put("userId", userId);
		
		if(CommonUtil.checkNetState(SplashActivity.this))
		{
			InternetConfig config = new InternetConfig();
			config.setTimeout(5000);
			config.setCharset("utf-8");
			ServerUtil.requestDataWithConfigTime("http://203.0.113.10:8080/ZHSHQ_Server/RecentlyStores", param, config, new AjaxTimeCallBack() {

				@Override
				public void callBack(ResponseEntity entity) {
					isLoadingUp = false;
					String json = entity.getContentAsString();
					BackValues backValue = JsonUtil.parserStoreId(json);
					// Status 1 means the server returned a store id; any other status continues to
					// the guide or home routing.
					if(backValue.getStatus() == 1)
					{
						String storeId = (String) backValue.getData();
						Intent intent = new Intent(SplashActivity.this,OneEnterStoreActivity.class); 
						intent.putExtra("storeId", storeId);
						startActivity(intent);
						finish();
					}else{
						init(); 
					}
					
				}

				// Reports isLoadingUp, which callBack clears once a response arrives.
				@Override
				public boolean getIsContinue() {
					return isLoadingUp;
				}
				
			});
		}else{
			ToastUtil.showLong(this, "网络连接不成功,请检查网络！");
			init();
		}
		
		
		
		
	}

	public void parserOneEnter(double lng,double lat)
	{
		MyApplication.islat = true;
	}
	

	private  Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case GO_HOME:
				view.setStop();
				goHome();
				break;
			case GO_GUIDE:
				view.setStop();
				goGuide();
				break;
			case GO_STOREDETAIL:
				// The store lookup needs both a nonzero latitude and a changed isLoadUp.
				if ((MyApplication.lat != 0)	&& (isLoadUp != -1) )
				{
					view.setStop();  
					storeDetail();
				} else {
					// Trace: the first pass has count 0, reschedules and sets it to 1; the second,
					// at six seconds, sets it to 2; the third, at nine seconds, sees 2 > 1 and
					// gives up with a toast and home or guide routing.
					if (count > 1) {
						ToastUtil.showLong(SplashActivity.this, "未获得当前位置信息，界面将跳转到首页！");
						init();
						view.setStop();
						return;
					}
					mHandler.sendEmptyMessageDelayed(GO_STOREDETAIL,
							SPLASH_DELAY_MILLIS);
					count ++;
				}

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 从本地基本配置文件中取出是否第一次进入闪屏的值
	 */
	private  void init() {
		// Defaults to true, so a device without the stored flag is treated as a first launch and
		// sent to the guide.
		isFirstIn = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE)
				.getBoolean("isFirstIn", true);

		if (!isFirstIn) {
			mHandler.sendEmptyMessageDelayed(GO_HOME, 500);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, 500);
		}
	}
	/**
	 * 跳转到主页
	 */
	protected void goHome() {
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * 跳转到引导页
	 */
	protected void goGuide() {
		Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops every pending message, so a delayed GO_STOREDETAIL, GO_HOME or GO_GUIDE cannot
		// start a screen after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
}

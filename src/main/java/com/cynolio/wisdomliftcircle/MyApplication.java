/*
 * Starts a location client when the process starts and keeps the newest fix both in the static
 * lat/lng fields and in the "latitudelongitude" preferences file, where other screens read it. It
 * also creates the image and download directories. A SplashActivity can register itself through
 * setoneEnterStoreActivity, which asks for a fresh fix. Each fix then sets SplashActivity.isLoadUp
 * and hands the coordinates to that activity.
 */
package com.cynolio.wisdomliftcircle;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cynolio.wisdomliftcircle.net.Constant;
import com.cynolio.wisdomliftcircle.ui.activity.SplashActivity;

import java.io.File;

public class MyApplication extends Application {

	private static MyApplication application;

	/** 当前位置（纬度、经度），未定位时为 0 */
	public static double lat;
	public static double lng;
	/** 开屏页已收到位置 */
	public static boolean islat;

	public LocationClient mLocationClient;
	private BDLocationListener mMapListener = new MyLocationListener();
	/** 等待位置的开屏页 */
	private Activity oneEnterStoreActivity;

	public static MyApplication getApplication() {
		return application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getApplication returns this instance from anywhere; it is null until
		// onCreate runs.
		application = this;
		// 图片缓存与安装包下载目录
		new File(Constant.FILE_PATH).mkdirs();
		new File(Constant.DOWNLOAD_PATH).mkdirs();

		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(mMapListener);
		mLocationClient.start();
	}

	/**
	 * 开屏页登记自己并等待位置：重新请求一次定位
	 */
	public void setoneEnterStoreActivity(Activity activity) {
		oneEnterStoreActivity = activity;
		// Asks for one more fix so that the listener runs again and reaches the newly registered
		// activity.
		mLocationClient.requestLocation();
	}

	public void unRegisterMapListener() {
		mLocationClient.unRegisterLocationListener(mMapListener);
	}

	/**
	 * 每次定位：记下经纬度（静态字段与 "latitudelongitude" 配置），通知开屏页
	 */
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			lat = location.getLatitude();
			lng = location.getLongitude();
			SharedPreferences.Editor editor = getSharedPreferences("latitudelongitude", MODE_PRIVATE).edit();
			editor.putString("latitude", String.valueOf(lat));
			editor.putString("longitude", String.valueOf(lng));
			// commit writes synchronously, so a later read of these keys sees this fix.
			editor.commit();

			SplashActivity.isLoadUp = 1;
			// instanceof is false for null, so fixes that arrive before any registration only
			// update the stored values.
			if (oneEnterStoreActivity instanceof SplashActivity) {
				((SplashActivity) oneEnterStoreActivity).parserOneEnter(lng, lat);
			}
		}
	}
}

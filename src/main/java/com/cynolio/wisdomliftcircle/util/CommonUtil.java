/*
 * Reports whether the device has an active network that is also connected, using the system
 * connectivity service; having no active network at all counts as offline.
 */
package com.cynolio.wisdomliftcircle.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtil {

	/**
	 * 网络是否可用
	 */
	public static boolean checkNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

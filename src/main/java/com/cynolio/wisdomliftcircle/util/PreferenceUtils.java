/*
 * Wraps string reads and writes on one private shared-preferences file, opening the file on each
 * call so callers never hold a handle.
 */
package com.cynolio.wisdomliftcircle.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息保存在 "test" 文件中，与各处的登录判断
 * getSharedPreferences("test", ...).getString("userId", ...) 读取同一处
 */
public class PreferenceUtils {

	private static final String PREFERENCE_NAME = "test";

	public static String getPrefString(Context context, String key, String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// commit() writes synchronously, so a read right after this call sees the new value; its
		// success flag is dropped.
		sp.edit().putString(key, value).commit();
	}
}

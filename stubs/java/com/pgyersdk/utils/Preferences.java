/*
 * Stand-in for com.pgyersdk.utils.Preferences of the Pgyer SDK (not on Maven Central),
 * whose other parts (dialog/OpenUrlClickListener) are in src/main/java. Values go to the
 * SharedPreferences file "pgyer" of the context given by init() (UpdateDialog gives its own).
 */
package com.pgyersdk.utils;

import android.content.Context;

public class Preferences {

	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}

	public static void save(String key, String value) {
		if (context != null) {
			context.getSharedPreferences("pgyer", Context.MODE_PRIVATE).edit().putString(key, value).commit();
		}
	}
}

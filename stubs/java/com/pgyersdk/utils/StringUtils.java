/*
 * Stand-in for com.pgyersdk.utils.StringUtils of the Pgyer SDK (not on Maven Central),
 * whose other parts (dialog/OpenUrlClickListener) are in src/main/java.
 */
package com.pgyersdk.utils;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}

/*
 * Small stateless string and device helpers: an emptiness test, an MD5 hex digest, dp-to-pixel
 * conversion, the line's phone number, resource strings and a password pattern check. The phone
 * and resource helpers go through MyApplication.getApplication() rather than a passed Context.
 */
package com.cynolio.wisdomliftcircle.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cynolio.wisdomliftcircle.MyApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

	/**
	 * 字符串是否为空：null、"" 及服务器返回的 "null" 都算空
	 */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0 || "null".equals(str);
	}

	/**
	 * MD5 加密，返回 32 位小写十六进制
	 */
	public static String MD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Encoding as UTF-8 makes the same text hash the same whatever the platform's default
			// charset is.
			byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as "ff";
				// %02x keeps leading zeros, so 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			throw new RuntimeException(e);
		}
	}

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel; for example, 3 dp at density 1.5
		// is 4.5 + 0.5 = 5.0, which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 本机号码（可能带 "+86" 前缀）；取不到时返回 null
	 */
	public static String getLocalPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) MyApplication.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm.getLine1Number();
		} catch (SecurityException e) {
			// 未获得读取电话状态的权限
			return null;
		}
	}

	public static String getString(int resId) {
		return MyApplication.getApplication().getString(resId);
	}

	/**
	 * 密码格式：6 到 16 位字母或数字
	 */
	public static boolean verifyPwdMatch(String pwd) {
		// matches() needs the whole string to fit, so a 17-character or a 5-character password
		// fails, and so does one with a space.
		return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
	}
}

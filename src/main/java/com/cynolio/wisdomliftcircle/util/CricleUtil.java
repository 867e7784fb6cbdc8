/*
 * Static helpers for connectivity, file writing and APK installation. getNetWorkType classifies
 * the active connection and byte2File saves raw bytes. getFilePathByUrl maps a download URL to a
 * file under Constant.DOWNLOAD_PATH, which isApkDownLoaded checks and setUpApp can hand to the
 * package installer.
 */
package com.cynolio.wisdomliftcircle.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.cynolio.wisdomliftcircle.net.Constant;

import java.io.File;
import java.io.FileOutputStream;

public class CricleUtil {

	/**
	 * 获取网络类型
	 * 
	 * @param context
	 * @return 0 wifi ；1 其他移动网络 ; 2 2g ;3 3g ; -1 无网络
	 */
	public static int getNetWorkType(Context context) {
		// Stays -1 when context is null, when no network is active or available, or when the
		// network is neither wifi nor mobile.
		int netWorkState = -1;
		if (context != null) {
			ConnectivityManager mag = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mag.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					netWorkState = 0;
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					TelephonyManager tm = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					// Mobile subtypes not listed here, LTE among them, fall through to 1.
					switch (tm.getNetworkType()) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
						netWorkState = 2;
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
						netWorkState = 3;
						break;
					default:
						netWorkState = 1;
					}
				}
			}
		}
		return netWorkState;
	}


	/**
	 * Returns savePath whether or not the write succeeded; a failure is only printed.
	 */
	public static String byte2File(String savePath, byte[] imageBytes) {
		try {
			FileOutputStream outputStream;
			outputStream = new FileOutputStream(savePath);
			outputStream.write(imageBytes);
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return savePath;
	}

	/**
	 * 弹出安装APP的界面
	 * 
	 * @param context
	 *            上下文关系
	 * @param filePath
	 *            该文件的地址
	 */
	public static void setUpApp(Context context, String filePath) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// The flag is needed because the context may not be an Activity. Any failure, such as
			// no app handling the intent, is silently dropped.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(new File(filePath));
			i.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(i);// 有弹出框
		} catch (Exception e) {
		}
	}

	public static boolean isApkDownLoaded(String downLoadUrl) {
		// True only if a file already exists at the path that getFilePathByUrl derives from the
		// URL.
		File file = new File(getFilePathByUrl(downLoadUrl));
		boolean result  = false;
		try {
			if (file.exists()) {
				result =  true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 通过Url得到 文件路径
	 * @param downLoadUrl
	 * @return
	 */
	public static String getFilePathByUrl(String downLoadUrl) {
		int index = downLoadUrl.lastIndexOf("/");
		String apkFilePath = "";
		if (index != -1) {
			// Example: a URL ending in /d/app.apk maps to Constant.DOWNLOAD_PATH + "/app.apk".
			String fileName = downLoadUrl.substring(index + 1);
			apkFilePath = Constant.DOWNLOAD_PATH + "/" + fileName;
		}
		return apkFilePath;
	}
}

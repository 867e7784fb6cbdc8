/*
 * Stand-in for com.umeng.socialize.controller.UMServiceFactory of the Umeng social SDK 4.x,
 * which is not on Maven Central.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}

/*
 * Stand-in for cn.smssdk.utils.Protocols of MobTech's SMSSDK (not on Maven Central), whose
 * other parts (contactsync/*) are in src/main/java. No SMS service is reached: every number
 * given to getFriends() comes back as a friend {"phone": number}; submitData() is accepted.
 */
package cn.smssdk.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class Protocols {

	private static Protocols instance;

	public static synchronized Protocols getInstance(Context context) {
		if (instance == null) {
			instance = new Protocols();
		}
		return instance;
	}

	public ArrayList<HashMap<String, Object>> getFriends(String[] phones) throws Throwable {
		ArrayList<HashMap<String, Object>> friends = new ArrayList<HashMap<String, Object>>();
		for (String phone : phones) {
			HashMap<String, Object> friend = new HashMap<String, Object>();
			friend.put("phone", phone);
			friends.add(friend);
		}
		return friends;
	}

	public void submitData(String flag, String cover, String data, String phone, String randomCode) throws Throwable {
	}
}

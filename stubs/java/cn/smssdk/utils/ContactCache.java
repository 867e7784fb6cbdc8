/*
 * Stand-in for cn.smssdk.utils.ContactCache of MobTech's SMSSDK (not on Maven Central), whose
 * other parts (contactsync/*) are in src/main/java: keeps the phone numbers, the friends,
 * the new friends and the last sync time in the SharedPreferences file "smssdk_contacts"
 * (followed by the given key), lists stored as JSON.
 */
package cn.smssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ContactCache {

	private static final HashMap<String, ContactCache> instances = new HashMap<String, ContactCache>();

	private final SharedPreferences prefs;

	public static synchronized ContactCache getInstance(Context context, String key) {
		ContactCache cache = instances.get(key);
		if (cache == null) {
			cache = new ContactCache(context, key);
			instances.put(key, cache);
		}
		return cache;
	}

	private ContactCache(Context context, String key) {
		prefs = context.getApplicationContext().getSharedPreferences("smssdk_contacts" + key, Context.MODE_PRIVATE);
	}

	public String[] getPhoneNumbers() {
		try {
			JSONArray array = new JSONArray(prefs.getString("phoneNumbers", "[]"));
			String[] numbers = new String[array.length()];
			for (int i = 0; i < numbers.length; i++) {
				numbers[i] = array.getString(i);
			}
			return numbers;
		} catch (JSONException e) {
			return new String[0];
		}
	}

	public void savePhoneNumbers(String[] numbers) {
		JSONArray array = new JSONArray();
		for (String number : numbers) {
			array.put(number);
		}
		prefs.edit().putString("phoneNumbers", array.toString()).commit();
	}

	public long getLastSyncTime() {
		return prefs.getLong("lastSyncTime", 0);
	}

	public void updateSyncTime() {
		prefs.edit().putLong("lastSyncTime", System.currentTimeMillis()).commit();
	}

	public ArrayList<HashMap<String, Object>> getFriends() {
		return getList("friends");
	}

	public void saveFriends(ArrayList<HashMap<String, Object>> friends) {
		saveList("friends", friends);
	}

	public ArrayList<HashMap<String, Object>> getNewFriends() {
		return getList("newFriends");
	}

	public void saveNewFriends(ArrayList<HashMap<String, Object>> friends) {
		saveList("newFriends", friends);
	}

	private ArrayList<HashMap<String, Object>> getList(String name) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			JSONArray array = new JSONArray(prefs.getString(name, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				Iterator<String> keys = object.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					map.put(key, object.get(key));
				}
				list.add(map);
			}
		} catch (JSONException e) {
		}
		return list;
	}

	private void saveList(String name, ArrayList<HashMap<String, Object>> list) {
		JSONArray array = new JSONArray();
		for (HashMap<String, Object> map : list) {
			array.put(new JSONObject(map));
		}
		prefs.edit().putString(name, array.toString()).commit();
	}
}

/*
 * Keeps a cache of the device's phone numbers and of contacts the server returns for them, and
 * decides which of those contacts count as new. getPhoneNumbers fills the number cache from
 * ContactReader, and getContactCount and loadContacts send those numbers through Protocols. Both
 * pass the reply through mergeContacts and write the results back into ContactCache.
 * ContactSyncScheduler shares mergeContacts and runs delayed background syncs against the same
 * cache. One lazily created instance holds all collaborators.
 */
package cn.smssdk.contactsync;

import android.content.Context;
import android.os.Handler;

import cn.smssdk.contact.ContactReader;
import cn.smssdk.utils.ContactCache;
import cn.smssdk.utils.Protocols;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ContactSyncManager {

	private Protocols protocols;
	private ContactCache contactCache;
	private ContactSyncScheduler syncScheduler;
	private ContactReader contactReader;

	private static ContactSyncManager instance;

	/**
	 * The first call creates the instance from its context; later calls return that instance and
	 * ignore their context argument.
	 */
	public static ContactSyncManager getInstance(Context context) {
		if (instance == null) {
			instance = new ContactSyncManager(context);
		}
		return instance;
	}

	private ContactSyncManager(Context context) {
		this.protocols = Protocols.getInstance(context);
		this.contactCache = ContactCache.getInstance(context, "");
		this.syncScheduler = new ContactSyncScheduler(context, this);
		this.contactReader = ContactReader.getInstance(context);
	}

	/**
	 * Reads the device contacts only when the cache is null or empty, then stores them so later
	 * calls reuse them; a device with no numbers causes a reload on every call.
	 */
	private String[] getPhoneNumbers() {
		String[] allNumbers = contactCache.getPhoneNumbers();
		if (allNumbers == null || allNumbers.length <= 0) {
			// 读取手机中的所有号码
			contactReader.load();
			allNumbers = contactReader.getPhoneNumbers();
			contactCache.savePhoneNumbers(allNumbers);
		}
		return allNumbers;
	}

	/**
	 * Compares year, month and day in the default time zone, so 23:59 and 00:01 of the next day
	 * return true while any two times on the same date return false.
	 */
	private boolean isNewDay() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH);
		int dayNow = cal.get(Calendar.DAY_OF_MONTH);
		cal.setTimeInMillis(contactCache.getLastSyncTime());
		int yearLast = cal.get(Calendar.YEAR);
		int monthLast = cal.get(Calendar.MONTH);
		int dayLast = cal.get(Calendar.DAY_OF_MONTH);
		return yearNow != yearLast || monthNow != monthLast || dayNow != dayLast;
	}

	/**
	 * On a new day the server is queried and the merged result saved before the sync time moves;
	 * on the same day only the cached new-friend list is counted.
	 */
	public int getContactCount() throws Throwable {
		ArrayList<HashMap<String, Object>> allFriends = null;
		if (isNewDay()) {
			String[] allNumbers = getPhoneNumbers();
			allFriends = protocols.getFriends(allNumbers);
			allFriends = mergeContacts(allFriends);
			contactCache.saveNewFriends(allFriends);
			contactCache.updateSyncTime();
		} else {
			allFriends = contactCache.getNewFriends();
		}
		return allFriends.size();
	}

	public void scheduleSync(int reqID, Handler.Callback callback) {
		syncScheduler.scheduleSync(reqID, callback);
	}

	public void submitData(String flag, String cover, String data, String phone, String randomCode) throws Throwable {
		protocols.submitData(flag, cover, data, phone, randomCode);
	}

	public ArrayList<HashMap<String, Object>> loadContacts() throws Throwable {
		String[] allNumbers = getPhoneNumbers();
		ArrayList<HashMap<String, Object>> allContacts = protocols.getFriends(allNumbers);
		// Merge runs before saveFriends so it compares against the previously stored list rather
		// than the one about to be saved.
		ArrayList<HashMap<String, Object>> newContacts = mergeContacts(allContacts);
		contactCache.saveFriends(allContacts);
		contactCache.saveNewFriends(new ArrayList<HashMap<String, Object>>());
		// Each merged entry whose phone matches a fetched contact flags that contact with "isnew";
		// merged entries without a phone are skipped.
		for (HashMap<String, Object> newC : newContacts) {
			Object newPhone = newC.get("phone");
			if (newPhone == null) {
				continue;
			}
			for (HashMap<String, Object> c : allContacts) {
				if (newPhone.equals(c.get("phone"))) {
					c.put("isnew", true);
					break;
				}
			}
		}
		return allContacts;
	}

	/**
	 * Keeps fetched contacts whose phone is not in the stored friend list, then adds every cached
	 * new friend, keyed by phone so each phone appears once and a cached entry replaces a fetched
	 * one. Entries without a phone are dropped and the output follows HashMap order. Example:
	 * fetched A, B, C, stored A, cached D gives B, C and D in some order.
	 */
	protected ArrayList<HashMap<String, Object>> mergeContacts(ArrayList<HashMap<String, Object>> allContacts) {
		ArrayList<HashMap<String, Object>> originContacts = contactCache.getFriends();

		HashMap<Object, HashMap<String, Object>> contactsMap = new HashMap<Object, HashMap<String, Object>>();
		// 先放入新的数据
		for (HashMap<String, Object> c : allContacts) {
			Object phone = c.get("phone");
			if (phone == null) {
				continue;
			}
			boolean isNew = true;
			for (HashMap<String, Object> oldContact : originContacts) {
				if (phone.equals(oldContact.get("phone"))) {
					isNew = false;
					break;
				}
			}
			if (isNew) {
				contactsMap.put(phone, c);
			}
		}

		// 后放入旧的数据
		for (HashMap<String, Object> o : contactCache.getNewFriends()) {
			Object phone = o.get("phone");
			if (phone == null) {
				continue;
			}
			contactsMap.put(phone, o);
		}

		ArrayList<HashMap<String, Object>> resultContacts = new ArrayList<HashMap<String, Object>>();
		Iterator<Map.Entry<Object, HashMap<String, Object>>> it = contactsMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Object, HashMap<String, Object>> e = it.next();
			resultContacts.add(e.getValue());
		}

		return resultContacts;
	}
}

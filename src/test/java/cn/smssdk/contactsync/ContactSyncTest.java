package cn.smssdk.contactsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;

import cn.smssdk.contact.ContactReader;
import cn.smssdk.utils.ContactCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ContactSyncManager's rules, through the real manager, scheduler and cache. */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest {

	/** the phone's contacts, as Android's contacts provider gives them */
	public static class Contacts extends ContentProvider {
		static final List<String> numbers = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String number : numbers) {
				cursor.addRow(new Object[] { number });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ContactSyncManager manager;
	private ContactCache cache;

	@Before
	public void freshSdk() throws Exception {
		// the SDK keeps its parts in static fields for the app's one run
		clear(ContactSyncManager.class.getDeclaredField("instance"));
		clear(ContactReader.class.getDeclaredField("instance"));
		Field caches = ContactCache.class.getDeclaredField("instances");
		caches.setAccessible(true);
		((Map<?, ?>) caches.get(null)).clear();
		Contacts.numbers.clear();
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		manager = ContactSyncManager.getInstance(RuntimeEnvironment.getApplication());
		cache = ContactCache.getInstance(RuntimeEnvironment.getApplication(), "");
	}

	private static void clear(Field field) throws Exception {
		field.setAccessible(true);
		field.set(null, null);
	}

	private static List<String> phones(List<HashMap<String, Object>> friends, boolean onlyNew) {
		List<String> phones = new ArrayList<String>();
		for (HashMap<String, Object> f : friends) {
			if (!onlyNew || Boolean.TRUE.equals(f.get("isnew"))) {
				phones.add((String) f.get("phone"));
			}
		}
		Collections.sort(phones);
		return phones;
	}

	@Test
	public void loadContactsMarksTheFriendsNotSeenBeforeAndCountsOncePerDay() throws Throwable {
		Contacts.numbers.addAll(Arrays.asList("138 0000 0001", "138-0000-0002"));
		// first load: every friend is new, and the numbers are kept
		ArrayList<HashMap<String, Object>> friends = manager.loadContacts();
		assertEquals(Arrays.asList("13800000001", "13800000002"), phones(friends, false));
		assertEquals(Arrays.asList("13800000001", "13800000002"), phones(friends, true));
		// a number added to the phone later is not read again: the kept numbers are used
		Contacts.numbers.add("13800000003");
		friends = manager.loadContacts();
		assertEquals(Arrays.asList("13800000001", "13800000002"), phones(friends, false));
		assertEquals(Arrays.asList(), phones(friends, true));

		// a friend that was new and not yet loaded stays new next to the ones not in the friends list
		cache.saveFriends(new ArrayList<HashMap<String, Object>>(friends.subList(0, 1)));
		ArrayList<HashMap<String, Object>> pending = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> old = new HashMap<String, Object>();
		old.put("phone", "13900000009");
		pending.add(old);
		cache.saveNewFriends(pending);
		// a new day: the count is computed again (the friend not in the list, plus the pending one)
		assertEquals(2, manager.getContactCount());
		assertEquals(Arrays.asList("13800000002", "13900000009"), phones(cache.getNewFriends(), false));
		// the same day: the kept count stands, whatever changes meanwhile
		cache.saveFriends(new ArrayList<HashMap<String, Object>>());
		assertEquals(2, manager.getContactCount());
	}

	@Test
	public void scheduleSyncAnswersWithTheNumberOfNewFriendsAfterFiveSeconds() throws Throwable {
		Contacts.numbers.add("13800000001");
		manager.loadContacts();
		Contacts.numbers.addAll(Arrays.asList("13800000002", "13800000003"));
		final Message[] answer = new Message[1];
		manager.scheduleSync(7, msg -> {
			answer[0] = Message.obtain(msg);
			return true;
		});
		shadowOf(Looper.getMainLooper()).idleFor(4900, TimeUnit.MILLISECONDS);
		assertNull(answer[0]);
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		long deadline = System.currentTimeMillis() + 10000;
		while (answer[0] == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(7, answer[0].what);
		assertEquals(2, answer[0].arg1);
		assertEquals(Arrays.asList("13800000002", "13800000003"), phones(cache.getNewFriends(), false));
		assertTrue(cache.getLastSyncTime() > 0);
	}
}

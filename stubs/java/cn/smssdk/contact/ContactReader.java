/*
 * Stand-in for cn.smssdk.contact.ContactReader of MobTech's SMSSDK (not on Maven Central),
 * whose other parts (contactsync/*) are in src/main/java: load() reads the phone numbers of
 * the phone's contacts from Android's contacts provider (spaces and dashes removed).
 */
package cn.smssdk.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

public class ContactReader {

	private static ContactReader instance;

	private final Context context;
	private String[] phoneNumbers = new String[0];

	public static synchronized ContactReader getInstance(Context context) {
		if (instance == null) {
			instance = new ContactReader(context.getApplicationContext());
		}
		return instance;
	}

	private ContactReader(Context context) {
		this.context = context;
	}

	public void load() {
		ArrayList<String> numbers = new ArrayList<String>();
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String number = cursor.getString(0);
					if (number == null) {
						continue;
					}
					number = number.replace(" ", "").replace("-", "");
					if (number.length() > 0 && !numbers.contains(number)) {
						numbers.add(number);
					}
				}
			} finally {
				cursor.close();
			}
		}
		phoneNumbers = numbers.toArray(new String[numbers.size()]);
	}

	public String[] getPhoneNumbers() {
		return phoneNumbers;
	}
}

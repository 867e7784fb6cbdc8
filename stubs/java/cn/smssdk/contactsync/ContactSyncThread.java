/*
 * Stand-in for cn.smssdk.contactsync.ContactSyncThread of MobTech's SMSSDK (not on Maven
 * Central), whose other parts (ContactSyncScheduler, ContactSyncManager) are in
 * src/main/java: syncs the contacts off the main thread, then answers the scheduler's callback on
 * the main thread with a Message whose what is the request id and arg1 the number of new
 * friends (-1 on failure, obj then holds the Throwable).
 */
package cn.smssdk.contactsync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ContactSyncThread extends Thread {

	private final ContactSyncScheduler scheduler;

	ContactSyncThread(ContactSyncScheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public void run() {
		int requestId = scheduler.requestId;
		Handler.Callback callback = scheduler.callback;
		Message msg = Message.obtain();
		msg.what = requestId;
		try {
			msg.arg1 = scheduler.syncContacts();
		} catch (Throwable t) {
			msg.arg1 = -1;
			msg.obj = t;
		}
		if (callback != null) {
			new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
		}
	}
}

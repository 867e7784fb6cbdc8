/*
 * Runs a delayed contact sync. scheduleSync records a request id and callback and restarts a
 * 5-second Handler timer. When the timer fires, handleMessage starts a ContactSyncThread.
 * syncContacts sends only device numbers missing from the number cache to the server, merges the
 * reply through the manager, and caches the new friends.
 */
package cn.smssdk.contactsync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.contact.ContactReader;
import cn.smssdk.utils.ContactCache;
import cn.smssdk.utils.Protocols;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactSyncScheduler implements Handler.Callback {

	private ContactReader contactReader;
	private ContactCache contactCache;
	private Protocols protocols;
	int requestId;
	Handler.Callback callback;
	private ContactSyncManager manager;

	public ContactSyncScheduler(Context context, ContactSyncManager mgr) {
		contactReader = ContactReader.getInstance(context);
		contactCache = ContactCache.getInstance(context, "");
		protocols = Protocols.getInstance(context);
		this.manager = mgr;
	}

	/**
	 * Returns the merged new-contact count, or 0 when no number is new; the sync time only moves
	 * when a request was sent.
	 */
	public int syncContacts() throws Throwable {
		// 读取手机中的所有号码
		contactReader.load();
		String[] allNumbers = contactReader.getPhoneNumbers();
		// 读取缓存中的号码

		String[] cachedNumbers = contactCache.getPhoneNumbers();

		// 取缓存中没有的号码,就是新增的号码
		ArrayList<String> newNumbers = new ArrayList<String>();
		for (String curNum : allNumbers) {
			if (curNum == null) {
				continue;
			}

			boolean isNew = true;
			for (String cachedNum : cachedNumbers) {
				if (curNum.equals(cachedNum)) {
					isNew = false;
					break;
				}
			}

			if (isNew) {
				newNumbers.add(curNum);
			}
		}

		int count = 0;
		// 请求这些新增的号码
		if (newNumbers.size() > 0) {
			String[] newNumStr = new String[newNumbers.size()];
			for (int i = 0; i < newNumStr.length; i++) {
				newNumStr[i] = newNumbers.get(i);
			}

			// 获取新的列表
			ArrayList<HashMap<String, Object>> newContacts = protocols.getFriends(newNumStr);
			// 合并这些通讯录
			newContacts = manager.mergeContacts(newContacts);
			contactCache.saveNewFriends(newContacts);
			contactCache.updateSyncTime();

			count = newContacts.size();
		}
		// 保存当次读取到的所有号码
		contactCache.savePhoneNumbers(allNumbers);
		return count;
	}

	private Handler handler = new Handler(this);

	public void scheduleSync(int reqID, Handler.Callback callback) {
		// Dropping pending message 1 means repeated calls within 5 seconds restart the delay and
		// keep only the latest request id and callback.
		handler.removeMessages(1); // 移除掉旧的任务
		requestId = reqID;
		this.callback = callback;
		handler.sendEmptyMessageDelayed(1, 5000);
	}

	@Override
	public boolean handleMessage(Message msg) {
		new ContactSyncThread(this).start();
		return false;
	}

}

/*
 * Downloads an app package and hands it to the installer, showing an ongoing notification with
 * percent progress. A client binds with a "path" extra, which onBind stores, and then calls
 * DownloadBinder.start. If CricleUtil reports the package as already downloaded, it installs at
 * once. Otherwise a worker thread streams the file under a ".tmp" name and renames it at the end.
 * The thread never touches the notification itself; it posts progress, finish and fail messages to
 * handler, which updates the notification, starts the install or shows a toast, and stops the
 * service.
 */
package com.cynolio.wisdomliftcircle.ui.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.util.CricleUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：通知栏显示进度，下载完成后弹出安装界面
 */
public class DownloadService extends Service {
	private static final int NOTIFY_ID = 0;
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_FINISH = 2;
	private static final int MSG_FAIL = 3;

	private DownloadBinder binder = new DownloadBinder();
	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews contentView;
	/** 安装包地址，由 ApplicationUpdate 传入 */
	private String path;

	public class DownloadBinder extends Binder {
		/**
		 * 开始下载：已下载过的安装包直接安装
		 */
		public void start() {
			String filePath = CricleUtil.getFilePathByUrl(path);
			// A package that is already downloaded skips both the notification and the network.
			if (CricleUtil.isApkDownLoaded(path)) {
				CricleUtil.setUpApp(DownloadService.this, filePath);
				stopSelf();
				return;
			}
			showNotification();
			download(path, filePath);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		path = intent.getStringExtra("path");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private void showNotification() {
		contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
		contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.name, getString(R.string.app_name) + " 正在下载...");
		contentView.setTextViewText(R.id.tv_progress, "0%");
		// Maximum 100 and not indeterminate, so the values posted later are whole percentages.
		contentView.setProgressBar(R.id.progressbar, 100, 0, false);
		notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContent(contentView)
				.setOngoing(true)
				.build();
		notificationManager.notify(NOTIFY_ID, notification);
	}

	/**
	 * 在后台线程下载到 filePath
	 */
	private void download(final String url, final String filePath) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				// Writing under a temporary name means a file at filePath itself appears only
				// after the read loop has finished.
				File file = new File(filePath + ".tmp");
				try {
					// Creates any missing parent directories of the target first.
					file.getParentFile().mkdirs();
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// getContentLength returns -1 when the server sends no length; in that case no
					// progress messages go out, only finish or fail.
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int count = 0;
					int lastProgress = 0;
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						count += read;
						if (length > 0) {
							// The multiplication is done in long before dividing because count
							// times 100 can overflow int on large files. For example, 2,500,000
							// bytes read of 10,000,000 gives 250,000,000 / 10,000,000 = 25.
							int progress = (int) (count * 100L / length);
							// A message is posted only when the percent rises, so there are at
							// most 100 updates rather than one per 8 KB buffer.
							if (progress > lastProgress) {
								lastProgress = progress;
								handler.obtainMessage(MSG_PROGRESS, progress, 0).sendToTarget();
							}
						}
					}
					out.close();
					in.close();
					file.renameTo(new File(filePath));
					handler.obtainMessage(MSG_FINISH, filePath).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					file.delete();
					handler.sendEmptyMessage(MSG_FAIL);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * The no-argument Handler uses the looper of the thread that builds the service, so these
	 * cases run there, not on the worker.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_PROGRESS:
				// The same notification object is posted again under NOTIFY_ID, so the existing
				// entry updates in place.
				contentView.setTextViewText(R.id.tv_progress, msg.arg1 + "%");
				contentView.setProgressBar(R.id.progressbar, 100, msg.arg1, false);
				notificationManager.notify(NOTIFY_ID, notification);
				break;
			case MSG_FINISH:
				notificationManager.cancel(NOTIFY_ID);
				// msg.obj carries the final path sent by the worker after the rename.
				CricleUtil.setUpApp(DownloadService.this, (String) msg.obj);
				stopSelf();
				break;
			case MSG_FAIL:
				notificationManager.cancel(NOTIFY_ID);
				ToastUtil.showLong(DownloadService.this, "下载失败");
				stopSelf();
				break;
			default:
				break;
			}
		}
	};
}

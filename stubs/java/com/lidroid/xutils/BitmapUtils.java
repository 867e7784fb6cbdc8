/*
 * Stand-in for com.lidroid.xutils.BitmapUtils of xUtils 2.x, which is not on Maven Central.
 * display() shows the loading image, fetches the URL on a background thread, decodes it with
 * the configured Bitmap.Config and sets it on the ImageView on the main thread (the failure
 * image when the fetch or decode fails). A small in-memory cache serves list rows drawn again.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "BitmapUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	private int loadingImage;
	private int loadFailedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
	/** the URL each view waits for (main thread only), so a reused list row keeps its own image */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	public BitmapUtils(Context context) {
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	public void display(final ImageView container, final String uri) {
		if (uri == null || uri.length() == 0) {
			pending.remove(container);
			setImage(container, loadFailedImage);
			return;
		}
		Bitmap cached = cache.get(uri);
		if (cached != null) {
			pending.remove(container);
			container.setImageBitmap(cached);
			return;
		}
		pending.put(container, uri);
		setImage(container, loadingImage);
		final Bitmap.Config config = bitmapConfig;
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(uri, config);
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							cache.put(uri, bitmap);
						}
						if (!uri.equals(pending.get(container))) {
							return;
						}
						pending.remove(container);
						if (bitmap != null) {
							container.setImageBitmap(bitmap);
						} else {
							setImage(container, loadFailedImage);
						}
					}
				});
			}
		});
	}

	private void setImage(ImageView view, int resId) {
		if (resId != 0) {
			view.setImageResource(resId);
		}
	}

	private static Bitmap load(String uri, Bitmap.Config config) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = config;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

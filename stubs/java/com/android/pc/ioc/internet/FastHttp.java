/*
 * Stand-in for com.android.pc.ioc.internet.FastHttp of the LoonAndroid framework
 * (its FastHttp HTTP layer), which is not on Maven Central.
 * Every ajax(...) is an HTTP POST of the form parameters on a background thread; the body
 * is built as that library does: key=value joined by &, not URL-encoded, a null value sent
 * as the text null. The result is delivered on the main thread; a failure comes as "".
 * The system property fasthttp.server (e.g. http://127.0.0.1:PORT), when set, replaces
 * the scheme://host:port of every URL, path kept.
 */
package com.android.pc.ioc.internet;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class FastHttp {

	public static void ajax(String url, AjaxCallBack callBack) {
		ajax(url, null, new InternetConfig(), callBack);
	}

	public static void ajax(String url, LinkedHashMap<String, String> params, AjaxCallBack callBack) {
		ajax(url, params, new InternetConfig(), callBack);
	}

	public static void ajax(final String url, final LinkedHashMap<String, String> params,
			final InternetConfig config, final AjaxCallBack callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		start(new Runnable() {
			public void run() {
				final ResponseEntity entity = post(url, params, config);
				handler.post(new Runnable() {
					public void run() {
						if (!callBack.stop()) {
							callBack.callBack(entity);
						}
					}
				});
			}
		});
	}

	public static void ajax(final String url, final LinkedHashMap<String, String> params,
			final InternetConfig config, final AjaxTimeCallBack callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		start(new Runnable() {
			public void run() {
				while (callBack.getIsContinue()) {
					final ResponseEntity entity = post(url, params, config);
					handler.post(new Runnable() {
						public void run() {
							callBack.callBack(entity);
						}
					});
					try {
						Thread.sleep(config.getTime());
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
	}

	private static void start(Runnable job) {
		Thread thread = new Thread(job, "FastHttp");
		thread.setDaemon(true);
		thread.start();
	}

	private static ResponseEntity post(String url, LinkedHashMap<String, String> params, InternetConfig config) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(e.getKey()).append('=').append(e.getValue());
				}
			}
			byte[] bytes = body.toString().getBytes(config.getCharset());
			conn = (HttpURLConnection) new URL(rewrite(url)).openConnection();
			conn.setConnectTimeout(config.getTimeout());
			conn.setReadTimeout(config.getTimeout());
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + config.getCharset());
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return new ResponseEntity(new String(buf.toByteArray(), config.getCharset()));
		} catch (Exception e) {
			return new ResponseEntity("");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String rewrite(String url) throws Exception {
		String server = System.getProperty("fasthttp.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + new URL(url).getFile();
	}
}

// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpHandler<T> implements Runnable {
	private static final Map<String, Object[]> CACHE = new HashMap<String, Object[]>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final RequestCallBack<T> callback;
	private final int timeout;
	private final long expiry;
	private final File target;
	private volatile boolean cancelled;

	public HttpHandler(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callback,
			int timeout, long expiry, File target) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.callback = callback;
		this.timeout = timeout;
		this.expiry = expiry;
		this.target = target;
	}

	/**
	 * Sets a flag only. Copying stops and every callback not yet run is dropped, with no
	 * onCancelled call of the kind that xUtils makes.
	 */
	public void cancel() {
		cancelled = true;
	}

	/** Drops every cached reply (used by tests only). */
	public static void clearCache() {
		synchronized (CACHE) {
			CACHE.clear();
		}
	}

	@Override
	public void run() {
		post(() -> callback.onStart());
		Object[] cached;
		synchronized (CACHE) {
			cached = CACHE.get(url);
		}
		if (expiry > 0 && cached != null && (Long) cached[0] > System.currentTimeMillis()) {
			succeed(cached[1]);
			return;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method.name());
			if (params != null) {
				byte[] body = params.body();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", params.contentType());
				conn.setFixedLengthStreamingMode(body.length);
				copy(new ByteArrayInputStream(body), conn.getOutputStream(), body.length, true);
			}
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				String msg = code + " " + conn.getResponseMessage();
				post(() -> callback.onFailure(new HttpException(msg), msg));
				return;
			}
			if (target != null) {
				target.getParentFile().mkdirs();
				copy(conn.getInputStream(), new FileOutputStream(target), conn.getContentLength(), false);
				succeed(target);
				return;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(conn.getInputStream(), out, conn.getContentLength(), false);
			String text = out.toString("UTF-8");
			if (expiry > 0 && !cancelled) {
				synchronized (CACHE) {
					CACHE.put(url, new Object[] { System.currentTimeMillis() + expiry, text });
				}
			}
			succeed(text);
		} catch (IOException e) {
			post(() -> callback.onFailure(new HttpException(e.toString()), e.toString()));
		}
	}

	private void succeed(Object result) {
		post(() -> callback.onSuccess(new ResponseInfo<T>((T) result)));
	}

	private void copy(InputStream in, OutputStream out, long total, boolean uploading) throws IOException {
		byte[] buf = new byte[8192];
		long current = 0;
		long last = 0;
		for (int n; !cancelled && (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
			current += n;
			long now = System.currentTimeMillis();
			if (total > 0 && (now - last >= 300 || current == total)) {
				last = now;
				long done = current;
				post(() -> callback.onLoading(total, done, uploading));
			}
		}
		in.close();
		out.close();
	}

	private void post(Runnable r) {
		main.post(() -> {
			if (!cancelled) {
				r.run();
			}
		});
	}
}

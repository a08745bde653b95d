// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import java.io.File;
import java.nio.charset.StandardCharsets;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {
	private static long defaultExpiry;
	private static boolean cacheOn = true;
	private final int timeout;
	private long expiry = defaultExpiry;

	public HttpUtils() {
		this(15000);
	}

	public HttpUtils(int connTimeout) {
		timeout = connTimeout;
	}

	public void configCurrentHttpCacheExpiry(long millis) {
		expiry = millis;
	}

	public void configDefaultHttpCacheExpiry(long millis) {
		defaultExpiry = millis;
	}

	public void configHttpCacheSize(int size) {
		// Any positive size just turns caching on; xUtils also uses the number as the cache's
		// size.
		cacheOn = size > 0;
	}

	/** Back to the first settings with no cached replies (used by tests only). */
	public static void clearCache() {
		defaultExpiry = 0;
		cacheOn = true;
		HttpHandler.clearCache();
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return start(new HttpHandler<T>(method, encode(url), params, callBack, timeout,
				method == HttpMethod.GET && cacheOn ? expiry : 0, null));
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		// autoResume and autoRename are ignored: the target is always rewritten from the start
		// under the given name.
		return start(new HttpHandler<File>(HttpMethod.GET, encode(url), null, callBack, timeout, 0, new File(target)));
	}

	/** Non-ASCII characters and spaces percent-encoded (UTF-8), as Android's HTTP stack sends them. */
	private static String encode(String url) {
		StringBuilder b = new StringBuilder();
		for (byte c : url.getBytes(StandardCharsets.UTF_8)) {
			if (c < 0 || c == ' ') {
				b.append(String.format("%%%02X", c & 0xff));
			} else {
				b.append((char) c);
			}
		}
		return b.toString();
	}

	private <T> HttpHandler<T> start(HttpHandler<T> handler) {
		new Thread(handler).start();
		return handler;
	}
}

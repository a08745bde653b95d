// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import java.io.File;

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
		cacheOn = size > 0;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return start(new HttpHandler<T>(method, url, params, callBack, timeout,
				method == HttpMethod.GET && cacheOn ? expiry : 0, null));
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		return start(new HttpHandler<File>(HttpMethod.GET, url, null, callBack, timeout, 0, new File(target)));
	}

	private <T> HttpHandler<T> start(HttpHandler<T> handler) {
		new Thread(handler).start();
		return handler;
	}
}

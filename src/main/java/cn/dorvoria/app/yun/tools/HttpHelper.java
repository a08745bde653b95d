/*
 * Creates one xUtils HttpUtils on first call and hands that same instance to every later caller.
 */
package cn.dorvoria.app.yun.tools;

import com.lidroid.xutils.HttpUtils;

/**
 * 共用的网络请求客户端
 */
public class HttpHelper {
	private static HttpUtils httpUtils;

	public static HttpUtils getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}
}

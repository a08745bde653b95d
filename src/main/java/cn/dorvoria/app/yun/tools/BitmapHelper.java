/*
 * Caches one xUtils BitmapUtils built on the application context at first call; later calls reuse
 * it and ignore their context.
 */
package cn.dorvoria.app.yun.tools;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 共用的图片加载器
 */
public class BitmapHelper {
	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context.getApplicationContext());
		}
		return bitmapUtils;
	}
}

// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {
	private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true);
	private static final Map<String, ImageLoader> loaders = new HashMap<String, ImageLoader>();
	private ImageLoader loader = ImageLoader.getInstance();

	/**
	 * The context is ignored: images go through Universal Image Loader's global instance, not
	 * through caches built from the context as in xUtils.
	 */
	public BitmapUtils(Context context) {
	}

	public BitmapUtils(Context context, String diskCachePath) {
		loader = loaders.get(diskCachePath);
		if (loader == null) {
			loader = new ImageLoader() {
			};
			loader.init(new ImageLoaderConfiguration.Builder(context).diskCache(new UnlimitedDiskCache(new File(diskCachePath)))
					.build());
			loaders.put(diskCachePath, loader);
		}
	}

	public void configDefaultLoadingImage(int resId) {
		options.showImageOnLoading(resId);
	}

	public void configDefaultLoadFailedImage(int resId) {
		options.showImageOnFail(resId).showImageForEmptyUri(resId);
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		options.bitmapConfig(config);
	}

	public void display(ImageView view, String uri) {
		loader.displayImage(uri != null && uri.startsWith("/") ? "file://" + uri : uri, view,
				options.build());
	}
}

package cn.dorvoria.app.yun.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.a.b;
import com.nostra13.universalimageloader.core.e.d;

/**
 * Shows a page's progress bar while its image loads. The bar is hidden both on completion and on
 * failure.
 */
class ImageLoadingListener extends d {
	final ImgAndRecActivity activity;

	ImageLoadingListener(ImgAndRecActivity activity, ProgressBar bar) {
		this.activity = activity;
		progressBar = bar;
	}

	public void onLoadingStarted(String str, View v) {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void onLoadingComplete(String str, View v, Bitmap bitmap) {
		progressBar.setVisibility(View.GONE);
	}

	public void onLoadingFailed(String str, View v, b lfreason) {
		progressBar.setVisibility(View.GONE);
	}

	private final ProgressBar progressBar;
}

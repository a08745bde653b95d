/*
 * Ties one ProgressBar to the image loader's callbacks: the loader reports a start and then either
 * completion or failure, and each report only changes the bar's visibility. A cancelled load goes
 * to the inherited empty onLoadingCancelled, so the bar keeps its current state.
 */
package cn.dorvoria.app.yun.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a page's progress bar while its image loads. The bar is hidden both on completion and on
 * failure.
 */
class PageImageLoadListener extends SimpleImageLoadingListener {
	final ImgAndRecActivity activity;

	PageImageLoadListener(ImgAndRecActivity activity, ProgressBar bar) {
		this.activity = activity;
		progressBar = bar;
	}

	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		progressBar.setVisibility(View.GONE);
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Set once in the constructor; every load this listener reports toggles this same bar.
	 */
	private final ProgressBar progressBar;
}

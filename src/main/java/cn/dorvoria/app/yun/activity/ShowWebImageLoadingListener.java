/*
 * Keeps a progress bar in step with one image load. The bar is shown when loading starts and
 * hidden again when the load completes or fails. A cancelled load is not handled here. The
 * activity reference is kept but not used.
 */
package cn.dorvoria.app.yun.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ShowWebImageLoadingListener extends SimpleImageLoadingListener {

	final ShowWebImageActivity activity;
	private final ProgressBar progressBar;
	
	ShowWebImageLoadingListener(ShowWebImageActivity activity, ProgressBar progressBar) {
		super();
		this.activity = activity;
		this.progressBar = progressBar;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE); 		
	}

}

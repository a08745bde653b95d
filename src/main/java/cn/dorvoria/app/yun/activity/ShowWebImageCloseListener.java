/*
 * Finishes the image viewer activity when the attached view is clicked; no result is set.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class ShowWebImageCloseListener implements View.OnClickListener {

	final ShowWebImageActivity activity;
	
	ShowWebImageCloseListener(ShowWebImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

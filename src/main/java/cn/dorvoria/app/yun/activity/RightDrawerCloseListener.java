/*
 * Closes the right drawer activity when its view is clicked, setting no result of its own.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class RightDrawerCloseListener implements View.OnClickListener {

	final RightDrawerActivity activity;
	
	RightDrawerCloseListener(RightDrawerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

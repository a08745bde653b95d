/*
 * Cancel button of LiuyanActivity's login prompt. It reads the activity's dialog field at click
 * time and leaves the screen as it is.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class LiuyanLoginCancelListener implements View.OnClickListener {
	final LiuyanActivity activity;

	LiuyanLoginCancelListener(LiuyanActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the prompt without going to login.
	 */
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}

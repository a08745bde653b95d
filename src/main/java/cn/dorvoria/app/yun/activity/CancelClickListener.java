package cn.dorvoria.app.yun.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final LiuyanActivity activity;

	CancelClickListener(LiuyanActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the prompt without going to login.
	 */
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}

/*
 * Confirm button of LiuyanActivity's login prompt. It starts LoginActivity by class and reads the
 * activity's dialog field at click time.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

class LiuyanLoginConfirmListener implements View.OnClickListener {
	final LiuyanActivity activity;

	LiuyanLoginConfirmListener(LiuyanActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens LoginActivity, then closes the prompt. LiuyanActivity stays underneath.
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
		// The dialog is dismissed after startActivity, while LoginActivity opens over this screen.
		activity.dialog.dismiss();
	}
}

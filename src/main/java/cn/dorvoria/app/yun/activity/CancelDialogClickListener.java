/*
 * Button listener that only dismisses GetProjectActivity's confirmDialog and takes no other
 * action.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final GetProjectActivity activity;

	CancelDialogClickListener(GetProjectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}

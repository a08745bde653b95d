/*
 * Cancelling the dialog also cancels the activity's upload through uploadHandler.
 */
package cn.dorvoria.app.yun.activity;

import android.content.DialogInterface;

class CompleteInfoCancelListener implements DialogInterface.OnCancelListener {

	final CompletInfoActivity activity;

	CompleteInfoCancelListener(CompletInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.uploadHandler.cancel();
	}

}

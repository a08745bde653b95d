/*
 * Sends the user to LoginActivity from the share popup: the popup finishes, the login screen
 * starts, and the login dialog is dismissed last.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

class SharePopuWindowLoginClickListener implements View.OnClickListener {

	final SharePopuWindow activity;
	
	SharePopuWindowLoginClickListener(SharePopuWindow activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.loginDialog.dismiss();
	}

}

/*
 * On click, finishes the share popup activity and then dismisses its login dialog.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class SharePopuWindowCloseListener implements View.OnClickListener {

	final SharePopuWindow activity;
	
	SharePopuWindowCloseListener(SharePopuWindow activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.loginDialog.dismiss();
	}

}

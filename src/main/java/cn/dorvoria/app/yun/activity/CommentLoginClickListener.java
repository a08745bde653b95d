/*
 * Click handler for the comment screen's login dialog. It starts LoginActivity and then dismisses
 * the dialog.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

class CommentLoginClickListener implements View.OnClickListener {

	final CommentActivity activity;

	CommentLoginClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.loginDialog.dismiss();
	}
}

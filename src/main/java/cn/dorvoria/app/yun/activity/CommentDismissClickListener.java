/*
 * Click handler that only dismisses the comment screen's login dialog and does nothing else.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class CommentDismissClickListener implements View.OnClickListener {

	final CommentActivity activity;

	CommentDismissClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginDialog.dismiss();
	}
}

/*
 * Click handler that only dismisses the tag screen's dialog and leaves the tags unchanged.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class CustomTagDismissClickListener implements View.OnClickListener {
	final CustomTagActivity activity;

	CustomTagDismissClickListener(CustomTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}

/*
 * Per-tag click handler. Each instance keeps the position it was built with and passes it, with
 * the clicked view, to showDeleteDialog.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class CustomTagItemClickListener implements View.OnClickListener {

	final CustomTagActivity activity;
	private final int position;

	CustomTagItemClickListener(CustomTagActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog(v, position);
	}
}

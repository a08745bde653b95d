/*
 * Button listener that launches CreatXiangmuActivity for a result with request code 0 and then
 * dismisses GetProjectActivity's confirmDialog.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

class CreateProjectClickListener implements View.OnClickListener {
	final GetProjectActivity activity;

	CreateProjectClickListener(GetProjectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, CreatXiangmuActivity.class);
		activity.startActivityForResult(intent, 0);
		activity.confirmDialog.dismiss();
	}
}

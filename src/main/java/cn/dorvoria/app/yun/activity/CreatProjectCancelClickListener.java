/*
 * Click handler that dismisses the activity's dialog and then finishes the activity without
 * submitting anything.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class CreatProjectCancelClickListener implements View.OnClickListener {

	final CreatXiangmuActivity activity;

	CreatProjectCancelClickListener(CreatXiangmuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();
	}

}

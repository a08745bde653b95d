/*
 * Opens the guide sort screen on click with request code 1, so its result comes back to the
 * activity's onActivityResult under that code.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

class ZhinanSortClickListener implements View.OnClickListener {

	final ZhinanActivity activity;
	
	ZhinanSortClickListener(ZhinanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), ZhinanSortListViewActivity.class);
		activity.startActivityForResult(intent, 1);
	}

}

/*
 * Closes the share tool activity on click, whichever view was clicked, and sets no result.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class SharetoolCloseListener implements View.OnClickListener {

	final SharetoolActivity activity;
	
	SharetoolCloseListener(SharetoolActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

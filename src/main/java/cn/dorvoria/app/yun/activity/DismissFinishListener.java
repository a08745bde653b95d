/*
 * On a tap, closes the activity's dialog first and then finishes ProjectInfoActivity itself.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class DismissFinishListener implements View.OnClickListener {
	
	final ProjectInfoActivity activity;
	
	DismissFinishListener(final ProjectInfoActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();
	}

}

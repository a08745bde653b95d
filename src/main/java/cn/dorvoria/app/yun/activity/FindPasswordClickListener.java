/*
 * Starts FindmimaActivity from the register screen, then dismisses duplicateDialog, which is used
 * after registration returns code 401.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;

class FindPasswordClickListener implements View.OnClickListener {
	
	final RegisterActivity activity;
	
	FindPasswordClickListener(final RegisterActivity a){
		activity=a;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.setClass(activity, FindmimaActivity.class);
		activity.startActivity(intent);
		// RegisterActivity is not finished here, so it stays open under the new screen.
		activity.duplicateDialog.dismiss();
	}

}

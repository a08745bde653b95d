/*
 * Closes duplicateDialog and then finishes RegisterActivity, so the whole register screen is left,
 * not just the dialog.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class RegisterDismissListener implements View.OnClickListener {
	
	final RegisterActivity activity;
	
	RegisterDismissListener(final RegisterActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.duplicateDialog.dismiss();
		activity.finish();
	}
}

package cn.dorvoria.app.yun.activity;

import android.view.View;

class RegisterDismissListener implements View.OnClickListener {
	
	final RegisterActivity activity;
	
	RegisterDismissListener(final RegisterActivity a){
		activity=a;
	}
	
	@Override
	public void onClick(View arg0) {
		// The dialog is closed before the register screen is finished.
		activity.duplicateDialog.dismiss();
		activity.finish();
	}
}

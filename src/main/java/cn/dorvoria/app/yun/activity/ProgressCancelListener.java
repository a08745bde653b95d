/*
 * On cancel, this only dismisses activity.progressDialog; nothing else about the pending work is
 * touched here.
 */
package cn.dorvoria.app.yun.activity;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	
	final ProjectInfoActivity activity;
	
	ProgressCancelListener(final ProjectInfoActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.progressDialog.dismiss();
	}

}

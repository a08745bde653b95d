/*
 * Cancel button of OtherActivity's login prompt. It dismisses the dialog it was built with.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Dialog;
import android.view.View;

class OtherLoginCancelListener implements View.OnClickListener {

    final OtherActivity activity;
    private final Dialog dialog;
    
    OtherLoginCancelListener(OtherActivity activity, Dialog dialog) {
    	this.activity = activity;
    	this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Only closes the dialog. The activity reference is never used.
        dialog.dismiss();
    }
}

/*
 * Confirm button of OtherActivity's login prompt. It starts LoginActivity by class and dismisses
 * the dialog given at construction, not one read from the activity.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class OtherLoginConfirmListener implements View.OnClickListener {

    final OtherActivity activity;
    private final Dialog dialog;
    
    OtherLoginConfirmListener(OtherActivity activity, Dialog dialog) {
    	this.activity = activity;
    	this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Opens the login screen, then closes the dialog. This activity stays on the back stack.
        Intent loginIntent = new Intent();
        loginIntent.setClass(activity,LoginActivity.class);
        activity.startActivity(loginIntent);
        dialog.dismiss();
    }
}

package cn.dorvoria.app.yun.activity;

import android.app.Dialog;
import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

    final OtherActivity activity;
    private final Dialog dialog;
    
    DismissClickListener2(OtherActivity activity, Dialog dialog) {
    	this.activity = activity;
    	this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Only closes the dialog. The activity reference is never used.
        dialog.dismiss();
    }
}

/*
 * Close button for a dialog that BingliManagerActivity shows; a click does nothing except dismiss
 * the dialog passed to the constructor.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Dialog;
import android.view.View;

class BingliDialogDismissListener implements View.OnClickListener {
    final BingliManagerActivity activity;

    private final Dialog dialog;

    BingliDialogDismissListener(BingliManagerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

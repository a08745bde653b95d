/*
 * Cancel button of the manager's confirmation dialog: it only dismisses confirmDialog and leaves
 * the patient list untouched.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class BingliCancelClickListener implements View.OnClickListener {
    final BingliManagerActivity activity;

    BingliCancelClickListener(BingliManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}

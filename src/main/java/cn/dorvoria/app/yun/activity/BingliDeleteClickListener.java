/*
 * Confirm button of the delete dialog: it shows the progress dialog, starts deleting the patient
 * at the stored position and then closes the confirmation dialog.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class BingliDeleteClickListener implements View.OnClickListener {
    final BingliManagerActivity activity;

    private final int position;

    BingliDeleteClickListener(BingliManagerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Progress is shown before the request, and BingliDeleteCallback dismisses it on success
        // or failure.
        activity.progressDialog.show();
        activity.deletePatient(position);
        activity.confirmDialog.dismiss();
    }
}

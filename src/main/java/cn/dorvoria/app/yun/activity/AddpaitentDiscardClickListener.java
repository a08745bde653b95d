/*
 * Confirm-button listener for AddpaitentActivity's leave dialog. It reads the activity's
 * confirmDialog field when clicked, so it closes whichever dialog is current at that moment.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

/**
 * Discards the form: closes the confirm dialog, then leaves the screen.
 */
class AddpaitentDiscardClickListener implements View.OnClickListener {
    final AddpaitentActivity activity;

    AddpaitentDiscardClickListener(AddpaitentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so no dialog window stays attached to a finished
        // activity.
        activity.confirmDialog.dismiss();
        activity.finish();
    }
}

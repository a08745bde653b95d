/*
 * Opens the add-patient screen for the manager's current project from a dialog button, then closes
 * that dialog.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class BingliAddClickListener implements View.OnClickListener {
    final BingliManagerActivity activity;

    private final Dialog dialog;

    BingliAddClickListener(BingliManagerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent addIntent = new Intent();
        addIntent.setClass(activity, AddpaitentActivity.class);
        // The project id travels as the "pid" extra, and request code 0 is the code the result
        // comes back to the manager activity with.
        addIntent.putExtra("pid", activity.projectId);
        activity.startActivityForResult(addIntent, 0);
        dialog.dismiss();
    }
}

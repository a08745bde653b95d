/*
 * Confirms the sex picker: copies the activity's current selectedSex into the sex field and closes
 * the popup, so the field shows whatever was last chosen.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class PatientDialogConfirmListener implements View.OnClickListener {
    final AddpaitentActivity activity;

    PatientDialogConfirmListener(AddpaitentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sexInput.setText(activity.selectedSex);
        activity.popupWindow.dismiss();
    }
}

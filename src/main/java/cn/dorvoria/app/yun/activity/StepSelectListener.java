/*
 * Keeps the activity's sid in step with the spinner by storing the selected row's step number as a
 * string; for example, step 3 becomes "3".
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;
import android.widget.AdapterView;

class StepSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final BianjiBingliActivity bingliActivity;

    StepSelectListener(BianjiBingliActivity bingliActivity) {
        this.bingliActivity = bingliActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        bingliActivity.sid = bingliActivity.stepAdapter.getList().get(position).getStep() + "";
    }

    /**
     * Clearing the selection leaves sid at its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * Long-pressing a patient row asks the manager to show the delete confirmation for that patient.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;
import android.widget.AdapterView;

class BingliManagerItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final BingliManagerActivity activity;

    BingliManagerItemLongClickListener(BingliManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Minus one turns the list position into a patients index, and returning true consumes the
        // press so no ordinary click follows.
        activity.showDeleteDialog(position - 1);
        return true;
    }
}

/*
 * Flips the checkbox of a tapped tag row and records the new state in checkedStates under the row
 * position, which is the index into the sorted tag list.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import cn.dorvoria.app.yun.R;

class OutsideTagItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BiaoqianOutsideActivity activity;

    OutsideTagItemClickListener(BiaoqianOutsideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox2);
        boolean isChecked;
        // The new state is the opposite of what the checkbox shows now; unlike the
        // BiaoqianActivity listener, no selection count is kept.
        if (checkBox.isChecked()) {
            isChecked = false;
        } else {
            isChecked = true;
        }
        activity.checkedStates.put(position, isChecked);
        checkBox.setChecked(isChecked);
    }
}

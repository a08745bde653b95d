/*
 * Toggles a tag row for BiaoqianActivity and keeps selectCount equal to the number of rows turned
 * on: a check adds one and an uncheck subtracts one. checkedMap records the state under the row
 * position.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import cn.dorvoria.app.yun.R;

class TagItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BiaoqianActivity activity;

    TagItemClickListener(BiaoqianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.checkBox2);
        boolean isChecked;
        if (cb.isChecked()) {
            isChecked = false;
        } else {
            isChecked = true;
        }
        if (isChecked) {
            activity.selectCount++;
        } else {
            activity.selectCount--;
        }
        // Keys match the sortModels indexes that TagLoadCallback pre-checks.
        activity.checkedMap.put(position, isChecked);
        cb.setChecked(isChecked);
    }
}

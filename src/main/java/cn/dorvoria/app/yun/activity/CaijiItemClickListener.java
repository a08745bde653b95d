/*
 * Opens DetailBingliActivity for the tapped patient row, passing that patient's id as the "id"
 * extra.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CaijiItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BingliCaijiActivity activity;

    CaijiItemClickListener(BingliCaijiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        intent.setClass(activity, DetailBingliActivity.class);
        // List positions run one ahead of the patients list, so position 1 opens patients.get(0).
        intent.putExtra("id",
                activity.patients.get(position - 1).getId());
        activity.startActivity(intent);
    }
}

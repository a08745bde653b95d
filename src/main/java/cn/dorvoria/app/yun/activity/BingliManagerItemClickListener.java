/*
 * Opens DetailBingliActivity for a tapped patient row, passing that patient's id as the "id"
 * extra.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BingliManagerItemClickListener implements
        AdapterView.OnItemClickListener {
    final BingliManagerActivity activity;

    BingliManagerItemClickListener(BingliManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent detailIntent = new Intent();
        detailIntent.setClass(activity, DetailBingliActivity.class);
        // The position is shifted by one to skip the refresh list's header row, so position 1
        // reads patients index 0.
        detailIntent.putExtra("id", activity.patients.get(position - 1).getId());
        activity.startActivity(detailIntent);
    }
}

/*
 * Returns the tapped subject to the caller with result code 1 and closes the picker. The subject's
 * name goes back as "ss" and its id as "pid", both placed in the activity's own intent.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SortListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ZhinanSortListViewActivity activity;

    SortListItemClickListener(ZhinanSortListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**设置返回*/
        Intent intent = activity.getIntent();
        Bundle bundle = new Bundle();
        // position indexes sortModelList directly, matching the sorted list that
        // SubjectListCallback hands to the adapter.
        bundle.putString("ss", activity.sortModelList.get(position).getName());
        bundle.putString("pid", activity.sortModelList.get(position).getId());
        intent.putExtras(bundle);
        activity.setResult(1, intent);
        activity.finish();
    }
}

/*
 * Handles a project picked in BingliCaijiActivity's project popup. It stores the chosen project's
 * id and, if the popup is open, closes it and reloads that project's patients from page 1.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;
import android.widget.AdapterView;

class BingliCaijiItemClickListener implements AdapterView.OnItemClickListener {
    final BingliCaijiActivity activity;

    BingliCaijiItemClickListener(BingliCaijiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.projectId = activity.projects.get(position).getPid();
        // If the popup is already hidden, only the stored id changes and no reload starts.
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.requestType = BingliCaijiActivity.TYPE_PROJECT;
            activity.page = 1;
            activity.loadPatients(activity.requestType);
        }
    }
}

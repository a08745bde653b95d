/*
 * Cancel button of the collection screen's dialog; it only dismisses the activity's dialog.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class CollectionNewsDismissListener implements View.OnClickListener {
    final CollectionNewsActivity activity;

    CollectionNewsDismissListener(CollectionNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}

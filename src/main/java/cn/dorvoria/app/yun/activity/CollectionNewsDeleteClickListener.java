/*
 * Confirm button of the collection screen's delete dialog: it shows progress, sends a delete for
 * the news id at the stored position and then closes the dialog.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

class CollectionNewsDeleteClickListener implements View.OnClickListener {
    final CollectionNewsActivity activity;

    /**
     * This is an index into newsList, already shifted past the header row by the long-click
     * listener.
     */
    private final int position;

    CollectionNewsDeleteClickListener(CollectionNewsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        activity.deleteNews(activity.newsList.get(position).getId());
        activity.dialog.dismiss();
    }
}

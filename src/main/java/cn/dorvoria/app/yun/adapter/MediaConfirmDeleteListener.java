/*
 * Deletes one media item after the user confirms, then refreshes the list and closes the shared
 * dialog.
 */
package cn.dorvoria.app.yun.adapter;

import android.view.View;

class MediaConfirmDeleteListener implements View.OnClickListener {
    final MediaItemClickListener parent;
    private final int position;

    MediaConfirmDeleteListener(MediaItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Uses the position captured when the row was bound. notifyDataSetChanged then rebinds
        // every row, so later rows get their shifted positions and new close listeners.
        parent.adapter.mediaItems.remove(position);
        parent.adapter.notifyDataSetChanged();
        parent.adapter.dialog.dismiss();
    }
}

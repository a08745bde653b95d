/*
 * Closes the delete-confirmation dialog of the MediaSendAdapter reached through the
 * MediaItemClickListener that created this listener. No item is removed.
 */
package cn.dorvoria.app.yun.adapter;

import android.view.View;

class MediaCancelListener implements View.OnClickListener {
    final MediaItemClickListener parent;

    MediaCancelListener(MediaItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.dialog.dismiss();
    }
}

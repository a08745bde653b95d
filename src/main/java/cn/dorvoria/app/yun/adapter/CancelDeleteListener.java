/*
 * Closes the delete-confirmation dialog of the ImagePathAdapter reached through the
 * DeleteClickListener that created this listener, and leaves the list unchanged.
 */
package cn.dorvoria.app.yun.adapter;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final DeleteClickListener parent;

    CancelDeleteListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.dialog.dismiss();
    }
}

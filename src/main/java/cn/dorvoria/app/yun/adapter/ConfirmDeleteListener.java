package cn.dorvoria.app.yun.adapter;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener parent;
    private final int position;

    ConfirmDeleteListener(DeleteClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Removes the path and its description by index. notifyDataSetChanged then rebinds the
        // rows, so later rows pick up their shifted positions.
        parent.adapter.imagePaths.remove(position);
        if (position < parent.adapter.descriptions.size()) {
            parent.adapter.descriptions.remove(position);
        }
        parent.adapter.notifyDataSetChanged();
        parent.adapter.dialog.dismiss();
    }
}

/*
 * Handles a tap on an image row's close icon by showing the adapter's single shared confirmation
 * dialog and pointing its buttons at this row. It sets the dialog's width, then replaces the
 * confirm and cancel listeners, so confirm deletes this position and cancel only dismisses the
 * dialog.
 */
package cn.dorvoria.app.yun.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.dorvoria.app.yun.R;

class DeleteClickListener implements View.OnClickListener {
    final ImagePathAdapter adapter;
    private final int position;

    DeleteClickListener(ImagePathAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.show();
        WindowManager.LayoutParams layoutParams = adapter.dialog.getWindow().getAttributes();
        // Converts 300 dp to pixels for the current screen, for example 900 px at density 3.0.
        layoutParams.width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 300, adapter.context.getResources().getDisplayMetrics());
        adapter.dialog.getWindow().setAttributes(layoutParams);
        Button confirm_btn = (Button) adapter.dialogView.findViewById(R.id.confirm_btn);
        Button cancel_btn = (Button) adapter.dialogView.findViewById(R.id.cancel_btn);
        // Both buttons are rebound on every tap because the dialog is shared, so confirm always
        // acts on the position of the last close icon tapped.
        confirm_btn.setOnClickListener(new ConfirmDeleteListener(this, position));
        cancel_btn.setOnClickListener(new CancelDeleteListener(this));
    }
}

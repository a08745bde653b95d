/*
 * Handles a tap on a media row's close icon by showing the MediaSendAdapter's single shared
 * confirmation dialog at 300 dp wide. Each tap replaces the dialog's button listeners with ones
 * tied to this row's position.
 */
package cn.dorvoria.app.yun.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.dorvoria.app.yun.R;

class MediaItemClickListener implements View.OnClickListener {
    final MediaSendAdapter adapter;
    private final int position;

    MediaItemClickListener(MediaSendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 关闭
        adapter.dialog.show();
        WindowManager.LayoutParams layoutParams = adapter.dialog.getWindow().getAttributes();
        layoutParams.width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 300, adapter.context.getResources().getDisplayMetrics());
        adapter.dialog.getWindow().setAttributes(layoutParams);
        Button confirm_btn = (Button) adapter.dialogView.findViewById(R.id.confirm_btn);
        Button cancel_btn = (Button) adapter.dialogView.findViewById(R.id.cancel_btn);
        // The shared buttons are rebound on every tap, so confirm removes the position of the most
        // recently tapped row.
        confirm_btn.setOnClickListener(new MediaConfirmDeleteListener(this, position));
        cancel_btn.setOnClickListener(new MediaCancelListener(this));
    }
}

/*
 * When the bind dialog is cancelled, stops the activity's pending request if one has been stored;
 * with no stored handle there is nothing to cancel.
 */
package cn.dorvoria.app.yun.activity;

import android.content.DialogInterface;

class BindCancelListener implements android.content.DialogInterface.OnCancelListener {
    final BindDorvoriaActivity activity;

    BindCancelListener(BindDorvoriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.requestHandle != null) {
            activity.requestHandle.cancel();
        }
    }
}

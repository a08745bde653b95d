/*
 * When the upload dialog is cancelled, shows that cancelling is under way and sets the activity's
 * cancelled flag; the upload in progress is only flagged here, not stopped.
 */
package cn.dorvoria.app.yun.activity;

import android.content.DialogInterface;

import cn.dorvoria.app.yun.tools.ToastUtils;

class UploadCancelListener implements android.content.DialogInterface.OnCancelListener {
    final BianjiBingliActivity bingliActivity;

    UploadCancelListener(BianjiBingliActivity bingliActivity) {
        this.bingliActivity = bingliActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ToastUtils.showTextToast(bingliActivity.activity, "正在取消上传");
        bingliActivity.cancelled = true;
    }
}

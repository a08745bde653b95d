/*
 * Feeds speech recognition results from the dialog into the record editor. Since isLast is not
 * checked, each result is appended through appendRecognizedText; errors show a retry toast.
 */
package cn.dorvoria.app.yun.activity;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import cn.dorvoria.app.yun.tools.ToastUtils;

class SpeechResultListener implements RecognizerDialogListener {
    final BianjiBingliActivity bingliActivity;

    SpeechResultListener(BianjiBingliActivity bingliActivity) {
        this.bingliActivity = bingliActivity;
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        bingliActivity.appendRecognizedText(result);
    }

    @Override
    public void onError(SpeechError error) {
        ToastUtils.showTextToast(bingliActivity.activity, "上传失败,请重新上传");
    }
}

/*
 * Reports speech engine start-up: any code other than ErrorCode.SUCCESS is shown to the user with
 * the numeric code appended, while success is silent.
 */
package cn.dorvoria.app.yun.activity;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

import cn.dorvoria.app.yun.tools.ToastUtils;

class SpeechInitListener implements InitListener {
    final BianjiBingliActivity bingliActivity;

    SpeechInitListener(BianjiBingliActivity bingliActivity) {
        this.bingliActivity = bingliActivity;
    }

    @Override
    public void onInit(int code) {
        if (code != ErrorCode.SUCCESS) {
            ToastUtils.showTextToast(bingliActivity.activity, "初始化失败，错误码：" + code);
        }
    }
}

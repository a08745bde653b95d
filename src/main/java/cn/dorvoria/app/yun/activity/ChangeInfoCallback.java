/*
 * Callback for ChangeInfoActivity's request: a network failure shows a check-network toast, and
 * success shows the raw response body as a toast.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ChangeInfoCallback extends RequestCallBack<String> {
    final ChangeInfoActivity activity;

    ChangeInfoCallback(ChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showTextToast(activity, "联网失败,请检查网络");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        // The body is not parsed, so the user sees the server's text exactly as sent.
        ToastUtils.showTextToast(activity, responseInfo.result);
    }
}

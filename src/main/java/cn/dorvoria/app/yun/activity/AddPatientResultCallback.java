/*
 * Handles the server reply to saving a new patient from AddpaitentActivity: it shows the server's
 * message, closes the progress dialog and, on code 0, returns result 1 and closes the form.
 */
package cn.dorvoria.app.yun.activity;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.model.ProjectListResponse;
import cn.dorvoria.app.yun.tools.ToastUtils;

class AddPatientResultCallback extends RequestCallBack<String> {
    final AddpaitentActivity activity;

    AddPatientResultCallback(AddpaitentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ProjectListResponse response = JSON.parseObject(responseInfo.result, ProjectListResponse.class);
        ToastUtils.showTextToast(activity, response.getMessage());
        activity.progressDialog.dismiss();
        // Only code 0 closes the form; any other code leaves it open after the message, so the
        // user can correct the input and save again.
        if (response.getCode() == 0) {
            activity.setResult(1);
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The form stays open, so the user can save again.
        activity.progressDialog.dismiss();
        ToastUtils.showTextToast(activity, "联网失败,请检查网络");
    }
}

/*
 * Handles the server reply to deleting the patient at a stored list position in
 * BingliManagerActivity. On success the server message is shown and the progress dialog closed;
 * only code 0 also removes that row from the shared patients list and refreshes the adapter. A
 * failed request just closes the progress dialog.
 */
package cn.dorvoria.app.yun.activity;

import com.alibaba.fastjson.JSON;

import cn.dorvoria.app.yun.model.ProjectListResponse;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BingliDeleteCallback extends RequestCallBack<String> {
    final BingliManagerActivity activity;

    /**
     * This is an index into activity.patients, already shifted past the header row by the
     * long-click listener.
     */
    private final int position;

    BingliDeleteCallback(BingliManagerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ProjectListResponse response = JSON.parseObject(responseInfo.result,
                ProjectListResponse.class);
        ToastUtils.showTextToast(activity, response.getMessage());
        activity.progressDialog.dismiss();
        if (response.getCode() == 0) {
            activity.patients.remove(position);
            activity.patientAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.progressDialog.dismiss();

    }
}

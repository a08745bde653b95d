/*
 * Handles the reply to creating a project. The reply is parsed with fastjson into
 * ProjectListResponse, its message is logged and shown, and the progress dialog closes. Code 0
 * finishes the activity with result 1.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;

import cn.dorvoria.app.yun.model.ProjectListResponse;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CreatProjectCallback extends RequestCallBack<String> {
	final CreatXiangmuActivity activity;

	CreatProjectCallback(CreatXiangmuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ProjectListResponse info = JSON.parseObject(responseInfo.result,
				ProjectListResponse.class);
		Log.i("JsonTo", "info.getMessage()==" + info.getMessage());
		ToastUtils.showTextToast(activity, info.getMessage());
		activity.progressDialog.dismiss();
		// Any non-zero code keeps the activity open, with only the server's message shown.
		if (info.getCode() == 0) {
			activity.setResult(1);
			activity.finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Failure logs the message, closes the progress dialog and shows a generic toast.
		Log.i("JsonTo", "msg==" + msg);
		ToastUtils.showTextToast(activity, "请求失败！");
		activity.progressDialog.dismiss();
	}

}

/*
 * Callback for FindmimaActivity's password change that toasts the outcome, closes the screen on
 * success and dismisses the progress indicator after both a failure and a parsed response.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.model.BaseResponse;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class ModifyPasswordCallback extends RequestCallBack<String> {
	final FindmimaActivity activity;

	ModifyPasswordCallback(FindmimaActivity activity) {
		super();
		this.activity = activity;
	}


	public void onFailure(HttpException error, String msg) {
		ToastUtils.showCenterToast(activity, "修改失败");
		CustomProgress.dismiss(activity);
	}


	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("JsonTo", "arg0.result=="+responseInfo.result);
		// Only the first parsed BaseResponse is read, so the parsed list must hold at least one
		// element.
		BaseResponse baseResponse = JsonUtils.jsonToRegister(responseInfo.result).get(0);
		// Code 200 marks success; any other code shows the server's message and keeps the screen
		// open for another try.
		if (baseResponse.getCode() == 200) {
			ToastUtils.showCenterToast(activity, "修改成功");
			activity.finish();
		} else {
			ToastUtils.showCenterToast(activity, baseResponse.getMessage());
		}
		CustomProgress.dismiss(activity);
	}
}

/*
 * Handles the account login reply for LoginActivity. The progress dialog is closed first on every
 * path. A parsed UserProfile with code 0 is saved through the activity's save method; any other
 * code shows the server's message. An unparsable reply or a network failure shows a generic retry
 * toast.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.model.UserProfile;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoginResponseCallback extends RequestCallBack<String> {

	final LoginActivity activity;
	
	LoginResponseCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onFailure(HttpException error, String msg) {
		CustomProgress.dismiss(activity);
		ToastUtils.showTextToast(activity, "请求失败，请重试");
    }

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		CustomProgress.dismiss(activity);
		UserProfile result = JsonUtils.jsonToLogin(responseInfo.result);
		if (result != null) {
			// Code 0 means success here, unlike the third-party replies, which use result "1".
			if (result.getCode() != 0) {
				ToastUtils.showTextToast(activity, result.getMessage());
			} else {
				// The profile's score is passed through, while the third-party login paths save an
				// empty score.
				activity.save(result.getUsername(), result.getUid(), result.getToken(), result.getScore(), result.getImg());
				ToastUtils.showTextToast(activity, result.getMessage());
			}
		} else {
			ToastUtils.showTextToast(activity, "请求失败，请重试");
		}
	}
    
}

/*
 * Handles the reply to saving profile details. The progress spinner closes first in both outcomes.
 * A "result" of "1" stores the returned nickname and avatar and finishes the activity with result
 * code 1.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CompleteInfoSaveCallback extends RequestCallBack<String> {
	final CompletInfoActivity activity;

	CompleteInfoSaveCallback(CompletInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		CustomProgress.dismiss(activity);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(responseInfo.result);
			// Any other "result" shows the server's "message". A missing key or malformed JSON
			// lands in the catch and shows a generic retry toast.
			if (jsonObject.getString("result").equals("1")) {

				String nickname = jsonObject.getString("nickname");
				String avatar = jsonObject.getString("avatar");
				activity.setResult(1);
				// The saved login keeps the activity's existing userId and token. "10" is passed
				// through unchanged as the fourth value.
				activity.saveLoginInfo(nickname, activity.userId,
						activity.token, "10", avatar);
				activity.finish();
			} else {
				String message = jsonObject.getString("message");
				ToastUtils.showTextToast(activity, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showTextToast(activity, "请求失败，请重试");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		CustomProgress.dismiss(activity);
		ToastUtils.showTextToast(activity, "网络连接失败，请重试");
	}

}

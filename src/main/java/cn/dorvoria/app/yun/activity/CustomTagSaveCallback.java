/*
 * Shows whether saving the custom tags succeeded. The reply is parsed into a string map, and only
 * a "code" of "200" counts as success.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class CustomTagSaveCallback extends RequestCallBack<String> {

	final CustomTagActivity activity;

	CustomTagSaveCallback(CustomTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The failure toast uses the application context rather than the activity.
		ToastUtils.showTextToast(activity.getApplicationContext(), "联网失败,请检查网络");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Map<String, String> result = JsonUtils.jsonToMessage(responseInfo.result);
		String code = result.get("code");
		// Any other code value shows the failure toast.
		if (code.equals("200")) {
			ToastUtils.showTextToast(activity, "保存成功");
		} else {
			ToastUtils.showTextToast(activity, "保存失败");
		}
	}

}

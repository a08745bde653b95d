/*
 * Handles the reply to an unfollow request from OtherActivity, the reverse of FollowCallback. On
 * code "200" the button returns to its follow label and isFollowed is cleared. A network failure
 * shows a generic error toast.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class UnfollowCallback extends RequestCallBack<String> {

	final OtherActivity activity;
	
	UnfollowCallback(OtherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showTextToast(activity.getApplicationContext(), "请求异常");
	}

	@Override
	public void onSuccess(ResponseInfo<String> json) {
		// The msg of any reply that parses is shown; only code "200" means unfollowed.
		Map<String, String> result = JsonUtils.jsonToMessage(json.result);
		if (result != null) {
			ToastUtils.showTextToast(activity.getApplicationContext(), result.get("msg"));
			if (result.get("code").equals("200")) {
            activity.followButton.setText("+关注");
            // The label and the flag change together so the button's text matches the state the
            // next click acts on.
            activity.isFollowed = false;
			}
		}
	}
	
}

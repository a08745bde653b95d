package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class FollowCallback extends RequestCallBack<String> {

	final OtherActivity activity;
	
	FollowCallback(OtherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtils.showTextToast(activity.getApplicationContext(), "请求异常");
	}

	@Override
	public void onSuccess(ResponseInfo<String> json) {
		Map<String, String> result = JsonUtils.jsonToMessage(json.result);
		// Any reply that parses counts as success, and its msg is shown whatever it says.
		if (result != null) {
			ToastUtils.showTextToast(activity.getApplicationContext(), result.get("msg"));
			activity.followButton.setText("已关注");
			// The flag is flipped, not set, so it matches the button only while follow and
			// unfollow replies alternate.
			activity.pendingFlag = !activity.pendingFlag;
		}
	}
	
}

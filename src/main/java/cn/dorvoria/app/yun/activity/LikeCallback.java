/*
 * Handles the reply to a like on the user's own page. When the parsed DigResult has status 0, the
 * like area is made unclickable so no further taps reach it. Failures are ignored.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.model.DigResult;
import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LikeCallback extends RequestCallBack<String> {

	final MyselfActivity activity;

	LikeCallback(MyselfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		DigResult result = JsonUtils.jsonToDian(responseInfo.result);
		if (result != null) {
			if (result.getStatus() == 0) {
				activity.zanLayout.setClickable(false);
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

}

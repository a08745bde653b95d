/*
 * Handles the reply to liking another user's page in OtherActivity. The body is logged, and a
 * parsed DigResult with status 0 makes the like area unclickable. Failures are ignored.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;

import cn.dorvoria.app.yun.model.DigResult;
import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OtherLikeCallback extends RequestCallBack<String> {

	final OtherActivity activity;
	
	OtherLikeCallback(OtherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		Log.i("JsonTo", "他人点==" + response.result);
		// Uses the same parser as the like on the user's own page.
		DigResult result = JsonUtils.jsonToDian(response.result);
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

/*
 * Handles the reply to an add-friend request from OtherActivity; the reply body is only logged and
 * the screen does not change.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AddFriendCallback extends RequestCallBack<String> {

	final OtherActivity activity;
	
	AddFriendCallback(OtherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("JsonTo", "增加==" + responseInfo.result);
	}

	/**
	 * Failures are ignored, so a failed request leaves no toast and no log entry.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}
	
}

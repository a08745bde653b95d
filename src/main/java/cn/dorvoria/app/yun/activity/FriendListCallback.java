/*
 * Fills MyFriendActivity's friend list from the server reply. Parsed items are appended to the
 * shared friends list and the adapter is refreshed, or the empty-state text is shown when nothing
 * parses. The progress dialog is closed on both success and failure.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;
import android.view.View;

import cn.dorvoria.app.yun.model.SlideItem;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class FriendListCallback extends RequestCallBack<String> {

	final MyFriendActivity activity;
	
	FriendListCallback(MyFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showTextToast(activity, "请求失败，请重试");
		CustomProgress.dismiss(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d("dd", responseInfo.result);
		List<SlideItem> list = JsonUtils.jsonToFriendList(responseInfo.result);
		if (list != null) {
			activity.emptyText.setVisibility(View.GONE);
			// Items are appended rather than replacing the list, so each successful reply adds to
			// what is already shown.
			activity.friends.addAll(list);
			// The adapter reads this same friends list, so it must be notified after the list
			// changes.
			activity.adapter.notifyDataSetChanged();
		} else {
			// Only a null result counts as empty; an empty list passes the check above, hides the
			// empty text and adds nothing.
			activity.emptyText.setVisibility(View.VISIBLE);
		}
		CustomProgress.dismiss(activity);
	}
	
}

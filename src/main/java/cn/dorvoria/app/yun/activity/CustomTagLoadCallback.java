/*
 * Replaces the activity's items with the parsed tag list and adds one view per tag to tagGroup,
 * using list positions as indexes. A null result sets items to null and adds nothing, and a
 * network failure does nothing.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CustomTagLoadCallback extends RequestCallBack<String> {
	final CustomTagActivity activity;

	CustomTagLoadCallback(CustomTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.items = JsonUtils.jsonToTag(responseInfo.result);
		if (activity.items != null) {
			for (int i = 0; i < activity.items.size(); i++) {
				String name = activity.items.get(i).getName();
				// Views are appended, and tagGroup is not cleared first.
				activity.tagGroup.addView(activity.createTagView(name, i));
			}
		} else {
			return;
		}

	}
}

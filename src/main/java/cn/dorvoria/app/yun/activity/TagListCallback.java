/*
 * Callback for LinchuangActivity's tag request that builds the sorted list. On success it attaches
 * the side bar, parses the response into clinicItems, converts and sorts them into sortModels, and
 * binds a new SortAdapter to listView. The progress indicator is dismissed on both success and
 * failure.
 */
package cn.dorvoria.app.yun.activity;

import java.util.Collections;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.adapter.SortAdapter;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class TagListCallback extends RequestCallBack<String> {
	final LinchuangActivity activity;

	TagListCallback(LinchuangActivity activity) {
		super();
		this.activity = activity;
	}


	public void onFailure(HttpException error, String msg) {
		CustomProgress.dismiss(activity);
		ToastUtils.showTextToast(activity.getApplicationContext(), "联网失败,请检查网络");
	}


	@SuppressWarnings("unchecked")
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The activity itself is the side bar's letter listener.
		activity.sideBar.setOnTouchingLetterChangedListener(activity);
		activity.clinicItems = (JsonUtils.jsonToToatalTag(responseInfo.result));
		activity.sortModels = activity.toSortModels(activity.clinicItems);
		// Sorting happens before the adapter is built, so row positions match sortModels indices.
		Collections.sort(activity.sortModels, activity.pinyinComparator);
		activity.sortAdapter = new SortAdapter(activity, activity.sortModels);
		activity.listView.setAdapter(activity.sortAdapter);

		CustomProgress.dismiss(activity);
	}
	

}

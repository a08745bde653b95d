/*
 * Applies one page of guides to ZhinanActivity. A nonempty page replaces the list when pageIndex
 * is 1 and is appended otherwise. An empty or unparsable page only shows a no-more-content toast.
 * Every outcome ends the refresh and hides the loading view.
 */
package cn.dorvoria.app.yun.activity;

import java.util.List;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.model.GuiderInfo;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class ZhinanLoadCallback extends RequestCallBack<String> {

	final ZhinanActivity activity;
	
	ZhinanLoadCallback(ZhinanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed pull-up gives its page back, so the next pull-up asks for it again.
		if (activity.pageIndex > 1) {
			activity.pageIndex--;
		}
		activity.refreshLayout.onRefreshComplete();
		ToastUtils.showTextToast(activity, "请求异常");
		activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		List<GuiderInfo> result = JsonUtils.jsonToZhinan(responseInfo.result);
		if (result != null && result.size() > 0) {
			// For example, a pull-down sets pageIndex to 1, so old guides are cleared, while a
			// pull-up to page 3 keeps pages 1 and 2 and adds to them.
			if (activity.pageIndex == 1) {
				activity.guides.clear();
			}
			activity.guides.addAll(result);
			activity.adapter.notifyDataSetChanged();
		} else {
			ToastUtils.showTextToast(activity, "没有更多内容！");
		}
		activity.refreshLayout.onRefreshComplete();
		activity.loadingLayout.setVisibility(View.GONE);
	}

}

/*
 * Appends a fetched page of news rows to the fragment's list and refreshes the adapter, then ends
 * the pull-to-refresh state whether or not rows came.
 */
package cn.dorvoria.app.yun.fragment;

import java.util.List;
import java.util.Map;

import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class NewsFragmentListCallback extends RequestCallBack<String> {

	final NewsFragment fragment;

	NewsFragmentListCallback(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		List<Map<String, String>> list = JsonUtils.JsonToList(response.result);
		if (list != null && list.size() > 0) {
			// The last row's id becomes the cursor for the next page: rows ending in id 905 make
			// the next load-more URL carry lastArticleId=905.
			fragment.lastArticleId = list.get(list.size() - 1).get("id");
			fragment.newsList.addAll(list);
			fragment.newsAdapter.notifyDataSetChanged();
		}
		// An empty or unparsable page ends the pull too.
		fragment.refreshView.onRefreshComplete();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// On failure the list and lastArticleId are unchanged, so the same page can be requested
		// again.
		fragment.refreshView.onRefreshComplete();
		ToastUtils.showTextToast(fragment.activity, "网络请求异常，请重试！");
	}
}

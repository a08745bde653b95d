/*
 * Replaces the news list with the first page of a refresh reply, or shows a no-more-content toast
 * when the page is empty or unparsable, then hides the progress layout and ends the pull.
 */
package cn.dorvoria.app.yun.fragment;

import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.Map;

import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class NewsFragmentRefreshCallback extends RequestCallBack<String> {
	final NewsFragment fragment;

	NewsFragmentRefreshCallback(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		Log.d("aaaaaa", response.result);
		List<Map<String, String>> list = JsonUtils.JsonToList(
				response.result);
		if (list != null && list.size() > 0) {
			// The cursor is reset to this page's last id, so a later load-more continues from the
			// new list rather than the old one.
			fragment.lastArticleId = list.get(list.size() - 1).get("id");
			fragment.newsList.clear();
			fragment.newsList.addAll(list);
			fragment.newsAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showTextToast(fragment.activity, "没有更多内容");
		}
		fragment.progressLayout.setVisibility(View.GONE);
		fragment.refreshView.onRefreshComplete();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// On failure the progress layout and the list stay as they were; only the pull ends and a
		// retry toast shows.
		fragment.refreshView.onRefreshComplete();
		ToastUtils.showTextToast(fragment.activity, "网络请求异常，请重试！");
	}
}

/*
 * Applies one page of search results to SearchActivity. A parsed, nonempty list is appended to
 * searchResults, replacing it when lastId is empty, and the last item's id becomes the cursor for
 * the next page. An empty list asks for another keyword, and an unparsable list shows the server's
 * message. Every path hides the progress layout and ends the pull-to-refresh.
 */
package cn.dorvoria.app.yun.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;
import java.util.Map;

import cn.dorvoria.app.yun.model.ArticleDetail;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class SearchResultCallback extends RequestCallBack<String> {

	final SearchActivity activity;
	
	SearchResultCallback(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		activity.progressLayout.setVisibility(View.GONE);
		activity.resultListView.onRefreshComplete();
		ToastUtils.showTextToast(activity, "网络请求异常，请重试！");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		List<ArticleDetail> result = JsonUtils.JsonToSearch(responseInfo.result);
		if (result != null) {
			// An empty page leaves lastId and the current results untouched.
			if (result.size() == 0) {
				ToastUtils.showCenterToast(activity, "请换个关键词");
				activity.progressLayout.setVisibility(View.GONE);
			} else {
				// An empty lastId marks a fresh search, so earlier results are dropped first.
				if (activity.lastId.equals("")) {
					activity.searchResults.clear();
				}
				// The last item's id is stored in lastId for the next page load.
				activity.lastId = result.get(result.size() - 1).getId();
				activity.searchResults.addAll(result);
				activity.progressLayout.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) 
						activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden only when results arrive, so after an empty search it
				// stays up for a new keyword.
				imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 
						InputMethodManager.HIDE_NOT_ALWAYS);
				activity.searchAdapter.notifyDataSetChanged();
			}
		} else {
			activity.progressLayout.setVisibility(View.GONE);
			// The body is read again as an error reply; if that cannot be parsed either, no toast
			// is shown.
			Map<String, String> map = JsonUtils.JsonToCode(responseInfo.result);
			if (map != null) {
				ToastUtils.showCenterToast(activity, map.get("message"));
			}
		}
		// Runs on every success path so the pull-to-refresh indicator never stays spinning after a
		// reply.
		activity.resultListView.onRefreshComplete();
	}

}

/*
 * Appends parsed rank entries to the fragment's list and refreshes its adapter; the progress
 * layout is hidden on success and on failure alike.
 */
package cn.dorvoria.app.yun.fragment;

import android.view.View;

import java.util.List;

import cn.dorvoria.app.yun.model.RankUser;
import cn.dorvoria.app.yun.tools.JsonUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RankFragmentCallback extends RequestCallBack<String> {

	final RankFragment fragment;

	RankFragmentCallback(RankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		List<RankUser> rankResults = JsonUtils
				.jsonToViews(response.result);
		if (rankResults != null) {
			// Entries are added, not replaced, so each successful call grows the list; a null
			// parse adds nothing.
			fragment.rankList.addAll(rankResults);
			fragment.rankAdapter.notifyDataSetChanged();
		}
		fragment.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		fragment.progressLayout.setVisibility(View.GONE);
	}
}

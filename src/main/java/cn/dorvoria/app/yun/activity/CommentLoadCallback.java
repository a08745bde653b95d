/*
 * Handles one HTTP load of comments. Parsed comments are appended to the activity's list and the
 * adapter is refreshed. Both success and failure end the pull-to-refresh state, but only success
 * hides the progress layout.
 */
package cn.dorvoria.app.yun.activity;

import android.view.View;

import cn.dorvoria.app.yun.model.TopicComment;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class CommentLoadCallback extends RequestCallBack<String> {
	final CommentActivity activity;

	CommentLoadCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		List<TopicComment> list = JsonUtils.jsonToComment(responseInfo.result);
		boolean notEmpty = (list != null) && (list.size() > 0);
		if (notEmpty) {
			// lastCommentId takes the topic id of the last item in this batch. Other callers reset
			// it to "" or null before a fresh load.
			activity.lastCommentId = list.get(list.size() - 1).getTopic_id();
			activity.commentList.addAll(list);
			activity.commentAdapter.notifyDataSetChanged();
		} else {
			// An empty result shows the no-more-comments toast only when lastCommentId is not
			// null. After CommentSendCallback nulls it, an empty reload stays silent.
			if (activity.lastCommentId != null) {
				ToastUtils.showTextToast(activity, "没有更多评论");
			}
		}
		activity.refreshListView.onRefreshComplete();
		activity.progressLayout.setVisibility(View.GONE);
	}
}

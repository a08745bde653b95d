/*
 * Drives comment loading from the pull-to-refresh list. Pulling down clears the list and sets
 * lastCommentId to "" before reloading, so an empty reload still toasts. Pulling up calls
 * loadComments with lastCommentId unchanged, and the results are appended.
 */
package cn.dorvoria.app.yun.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CommentActivity activity;

	PullRefreshListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.lastCommentId = "";
		activity.commentList.clear();
		activity.loadComments();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadComments();
	}
}

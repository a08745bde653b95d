/*
 * Pull-to-refresh listener for GetProjectActivity's list. Both directions set the activity's
 * currentPage and then call its initData, which loads that page.
 */
package cn.dorvoria.app.yun.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GetProjectRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final GetProjectActivity activity;

	GetProjectRefreshListener(GetProjectActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pulling down restarts from page 1, and ProjectListCallback then replaces the list.
	 */
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.currentPage = 1;
		activity.initData();
	}

	/**
	 * Pulling up requests the next page, and ProjectListCallback appends it.
	 */
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// currentPage is raised before initData runs, e.g. from 2 to 3. No upper limit is checked
		// here.
		activity.currentPage = 1 + activity.currentPage;
		activity.initData();
	}
}

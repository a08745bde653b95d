/*
 * Maps the two pull directions to page numbers and reloads through initData.
 * ProjectEditListCallback then replaces or appends according to the pageNum set here.
 */
package cn.dorvoria.app.yun.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProjectEditRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final ProjectEditActivity activity;
	
	ProjectEditRefreshListener(final ProjectEditActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pulling down restarts at page 1, which makes the result replace the list.
		activity.pageNum=1;
		activity.initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pulling up requests the next page, which is appended to the list.
		activity.pageNum++;
		activity.initData();
	}

}

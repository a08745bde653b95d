/*
 * Drives guide paging: pulling down resets pageIndex to 1 before loading, and pulling up raises it
 * by one before loading, so each load is for the page just set.
 */
package cn.dorvoria.app.yun.activity;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ZhinanRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

	final ZhinanActivity activity;
	
	ZhinanRefreshListener(ZhinanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		activity.pageIndex = 1;
		activity.loadGuides();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		activity.pageIndex++;
		activity.loadGuides();
	}

}

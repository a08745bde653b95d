package cn.dorvoria.app.yun.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ZhinanRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ZhinanActivity activity;
	
	ZhinanRefreshListener(ZhinanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 1 makes the load callback replace the list.
		activity.pageIndex = 1;
		activity.loadGuides();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Moves to the next page, whose results are appended.
		activity.pageIndex++;
		activity.loadGuides();
	}

}

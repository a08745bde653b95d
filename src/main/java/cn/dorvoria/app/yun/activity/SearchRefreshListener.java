package cn.dorvoria.app.yun.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final SearchActivity activity;
	
	SearchRefreshListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// An empty lastId restarts from the first page, so the callback clears old results.
		activity.lastId = "";
		activity.search();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loads the next page, keyed by the last loaded id.
		activity.search();
	}

}

/*
 * On pull-to-refresh, stamps the header with the current date and time, then asks the fragment to
 * reload the news list and then the banner.
 */
package cn.dorvoria.app.yun.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final NewsFragment fragment;

	NewsFragmentRefreshListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// FORMAT_ABBREV_ALL shortens month and weekday names so the label fits the header.
		String label = DateUtils.formatDateTime(fragment.activity,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				"上次刷新时间：" + label);
		fragment.loadNewsList();
		fragment.loadBanner();
	}
}

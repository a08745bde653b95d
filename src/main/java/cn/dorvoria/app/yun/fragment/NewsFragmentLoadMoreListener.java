/*
 * Builds the URL for the next page of news when the last list row becomes visible and hands it to
 * the fragment's loadUrl.
 */
package cn.dorvoria.app.yun.fragment;

import cn.dorvoria.app.yun.tools.ApiUrls;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsFragmentLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final NewsFragment fragment;

	NewsFragmentLoadMoreListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		String url;
		// Category "1" uses its own endpoint keyed by lastArticleId and uid; other categories fill
		// NEWS_LIST_URL, sending class "0" as an empty class.
		if(fragment.categoryId.equals("1")){
			url ="http://api.app.example/news/NewsList?lastArticleId=" + fragment.lastArticleId + "&uid=" + fragment.uid;
		}else{
			if (fragment.classId.equals("0")) {
				url = String.format(ApiUrls.NEWS_LIST_URL, fragment.categoryId, "",  fragment.lastArticleId, fragment.uid);
			} else {
				url = String.format(ApiUrls.NEWS_LIST_URL, fragment.categoryId, fragment.classId, fragment.lastArticleId, fragment.uid);
			}
		}

		fragment.loadUrl(url);
	}
}

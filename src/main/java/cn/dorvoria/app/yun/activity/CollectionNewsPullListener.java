/*
 * Pull gestures on the collection list. Pulling down empties the cursor so the next load starts
 * over. Pulling up loads again with the current cursor, which the callback has already moved to
 * the last item.
 */
package cn.dorvoria.app.yun.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectionNewsPullListener implements PullToRefreshBase.OnRefreshListener2 {
    final CollectionNewsActivity activity;

    CollectionNewsPullListener(CollectionNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.page = "";
        activity.loadNews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.loadNews();
    }
}

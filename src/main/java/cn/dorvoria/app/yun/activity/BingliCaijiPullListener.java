/*
 * Drives paging of BingliCaijiActivity's patient list with the current request type: pulling down
 * restarts at page 1 and pulling up asks for the next page.
 */
package cn.dorvoria.app.yun.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BingliCaijiPullListener implements PullToRefreshBase.OnRefreshListener2 {
    final BingliCaijiActivity activity;

    BingliCaijiPullListener(BingliCaijiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.page = 1;
        activity.loadPatients(activity.requestType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before loading, so the callback appends; only page 1 clears the list.
        activity.page++;
        activity.loadPatients(activity.requestType);
    }
}

/*
 * Pull gestures on the manager's patient list: pulling down reloads from page 1, and pulling up
 * raises the page before loading so that the callback appends the new rows.
 */
package cn.dorvoria.app.yun.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BingliManagerPullListener implements PullToRefreshBase.OnRefreshListener2 {
    final BingliManagerActivity activity;

    BingliManagerPullListener(BingliManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.page = 1;
        activity.loadPatients();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.page++;
        activity.loadPatients();
    }
}

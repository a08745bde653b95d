package cn.dorvoria.app.yun.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads page 1, and pull-up asks for the next page.
 */
class ThirdRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ThirdFragment fragment;

    ThirdRefreshListener(ThirdFragment thirdFragment) {
        fragment = thirdFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        fragment.pageIndex = 1;
        fragment.loadZhinan();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The index is advanced before the request. A failed request rolls it back, an empty page
        // does not, so after an empty page the next pull-up skips ahead again.
        fragment.pageIndex = fragment.pageIndex + 1;
        fragment.loadZhinan();
    }
}

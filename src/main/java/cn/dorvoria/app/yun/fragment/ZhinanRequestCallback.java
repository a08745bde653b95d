/*
 * Handles one guide-list response for ThirdFragment. A non-empty page replaces the list when
 * pageIndex is 1 and is appended otherwise, and then the adapter is notified.
 */
package cn.dorvoria.app.yun.fragment;

import android.view.View;

import java.util.List;

import cn.dorvoria.app.yun.model.GuiderInfo;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ZhinanRequestCallback extends RequestCallBack<String> {
    final ThirdFragment fragment;

    ZhinanRequestCallback(ThirdFragment thirdFragment) {
        fragment = thirdFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A failed pull-up gives its page back, so the next pull-up asks for it again.
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.refreshView.onRefreshComplete();
        ToastUtils.showTextToast(fragment.activity, "请求异常,请检查网络");
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        List<GuiderInfo> guides = JsonUtils.jsonToZhinan(stringResponseInfo.result);
        // A null or empty result shows a "no more" toast and leaves both the list and pageIndex
        // unchanged, so a pageIndex of 3 that returns nothing stays at 3.
        if (guides != null && guides.size() > 0) {
            if (fragment.pageIndex == 1) {
                fragment.zhinanList.clear();
            }
            fragment.zhinanList.addAll(guides);
            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showTextToast(fragment.activity, "没有更多内容！");
        }

        // Both outcomes hide the progress bar and end the pull-to-refresh animation, so the list
        // can be pulled again.
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.refreshView.onRefreshComplete();

    }
}

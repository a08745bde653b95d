/*
 * Loads collected news for CollectionNewsActivity, using the activity's page string as a cursor.
 * Code 0 appends the returned items, clearing first when page is empty, and moves the cursor to
 * the last item's cid. Code 311 empties the list and shows the empty view, other codes show the
 * server message, and a null parse result shows a data-error toast. Every path ends by hiding the
 * progress layout and finishing the refresh.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;
import android.view.View;

import java.util.List;

import cn.dorvoria.app.yun.model.ArticleSummary;
import cn.dorvoria.app.yun.model.ListResponse;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CollectionNewsFavCallback extends RequestCallBack<String> {
    final CollectionNewsActivity activity;

    CollectionNewsFavCallback(CollectionNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showTextToast(activity, "联网失败，请检查网络");
        activity.progressLayout.setVisibility(View.GONE);
        activity.refreshView.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.i("JsonTo", "arg0.result==" + responseInfo.result);
        ListResponse response = JsonUtils.jsonToFav(responseInfo.result);
        if (response != null) {
            if (response.getCode() == 0) {
                List<ArticleSummary> list = response
                        .getList();
                // An empty cursor marks a fresh load, such as a pull-down or the reload after a
                // delete, so the old rows are dropped.
                if (activity.page.equals("")) {
                    activity.newsList.clear();
                }
                // The next request continues after the last item received; for example, if the
                // batch ends with cid "57", page becomes "57".
                activity.page = list.get(list.size() - 1).getCid();
                activity.newsList.addAll(list);
                activity.adapter.notifyDataSetChanged();
            } else if (response.getCode() == 311) {
                // For code 311 the list is emptied and the empty view is shown instead of an error
                // toast.
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.newsList.clear();
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.adapter.notifyDataSetChanged();
                ToastUtils.showTextToast(activity,
                        response.getMsg());
            }
        } else {
            ToastUtils.showTextToast(activity, "数据出错");
        }

        activity.progressLayout.setVisibility(View.GONE);
        activity.refreshView.onRefreshComplete();
    }
}

/*
 * Handles the project list response for BingliCaijiActivity. It clears the search keyword and
 * parses the JSON into a ProjectListResponse. For code 0 with a non-empty result, it replaces the
 * shared projects list and refreshes its adapter. An empty result or any non-zero code shows the
 * server message instead, and a network failure changes nothing.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.model.ProjectListResponse;
import cn.dorvoria.app.yun.model.ProjectInfo;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class BingliCaijiYunCallback extends RequestCallBack<String> {
    final BingliCaijiActivity activity;

    BingliCaijiYunCallback(BingliCaijiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The keyword is cleared on every successful response, before the code is checked.
        activity.keyword = "";
        ProjectListResponse response = JsonUtils.jsonToYunList(responseInfo.result);
        if (response.getCode() == 0) {
            List<ProjectInfo> list = response.getResult();
            if (list.size() == 0) {
                ToastUtils.showTextToast(activity, response.getMessage());
            } else {
                // Clearing and then adding replaces the rows inside the existing list object
                // rather than swapping in a new list.
                activity.projects.clear();
                activity.projects.addAll(list);
                activity.projectAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showTextToast(activity, response.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}

/*
 * Handles the reply to ProjectEditActivity.initData and writes straight into that activity's
 * projects, adapter and views. It parses the JSON into a ProjectListResponse and merges the page
 * into the list according to pageNum. Whatever the outcome, it then ends the loading and refresh
 * indicators.
 */
package cn.dorvoria.app.yun.activity;

import java.util.List;

import android.view.View;

import cn.dorvoria.app.yun.model.ProjectListResponse;
import cn.dorvoria.app.yun.model.ProjectInfo;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ProjectEditListCallback extends RequestCallBack<String> {
	
	final ProjectEditActivity activity;
	
	ProjectEditListCallback(final ProjectEditActivity c){
		activity=c;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// JsonUtils builds the response object from the raw string. Its result list is read only
		// when the code is 0.
		ProjectListResponse responseObj=JsonUtils.jsonToYunList(response.result);
		// Code 0 means success; any other code shows the server's message.
		if(responseObj.getCode()==0){
			List<ProjectInfo> result=responseObj.getResult();
			// An empty page shows the empty view and keeps the items already loaded.
			if(result.size()==0){
				activity.emptyView.setVisibility(View.VISIBLE);
			}else{
				// Page 1 replaces the list, while later pages append to it.
				if(activity.pageNum==1){
					activity.projects.clear();
				}
				activity.emptyView.setVisibility(View.GONE);
				activity.projects.addAll(result);
				activity.adapter.notifyDataSetChanged();
			}
		}else{
			ToastUtils.showTextToast(activity, responseObj.getMessage());
		}
		// Runs on every outcome so the loading view and pull-to-refresh never stay active.
		activity.loadingView.setVisibility(View.GONE);
		activity.pullToRefreshView.onRefreshComplete();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A network failure shows no message and leaves the list unchanged; it only stops the
		// indicators.
		activity.loadingView.setVisibility(View.GONE);
		activity.pullToRefreshView.onRefreshComplete();
	}

}

/*
 * Callback for GetProjectActivity's paged project request. A code of 0 with results replaces the
 * list on page 1 and appends on later pages. A non-zero code offers project creation on page 1 and
 * toasts the server message otherwise. Every outcome hides emptyLayout and ends the
 * pull-to-refresh.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;
import android.view.View;

import java.util.List;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.model.ProjectListResponse;
import cn.dorvoria.app.yun.model.ProjectInfo;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class ProjectListCallback extends RequestCallBack<String> {
	final GetProjectActivity activity;

	ProjectListCallback(GetProjectActivity activity) {
		super();
		this.activity = activity;
	}


	public void onFailure(HttpException error, String msg) {
		activity.emptyLayout.setVisibility(View.GONE);
		ToastUtils.showTextToast(activity, "联网失败,请检查网络");
		activity.pullRefreshList.onRefreshComplete();
	}


	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.emptyLayout.setVisibility(View.GONE);
		Log.i("JsonTo", "responseInfo.result=="+responseInfo.result);
		 ProjectListResponse yunListResponse = JsonUtils.jsonToYunList(responseInfo.result);
		 if(yunListResponse.getCode() ==0){
			 List<ProjectInfo> result = yunListResponse.getResult();
			 // An empty success result leaves projects and the adapter unchanged.
			 if(result.size() != 0){
				 // Clearing only on page 1 lets a refresh replace the list, while page 2 with ten
				 // items adds them after the existing ones.
				 if (activity.currentPage==1) {
						activity.projects.clear();
					}
				 	activity.projects.addAll(result);
					activity.adapter.notifyDataSetChanged();	
				}
		 }else if (activity.currentPage == 1) {
				activity.showCreateProjectDialog();
			}else {
				ToastUtils.showTextToast(activity, yunListResponse.getMessage());
			}
		 activity.pullRefreshList.onRefreshComplete();	
	}
}

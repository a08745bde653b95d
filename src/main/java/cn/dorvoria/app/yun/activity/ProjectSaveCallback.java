/*
 * Handles the server reply for ProjectInfoActivity. Both outcomes show a toast and close
 * progressDialog, and only a parsed code of 0 sets result 2 and finishes the activity.
 */
package cn.dorvoria.app.yun.activity;

import com.alibaba.fastjson.JSON;

import cn.dorvoria.app.yun.model.ProjectListResponse;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ProjectSaveCallback extends RequestCallBack<String> {
	
	final ProjectInfoActivity activity;
	
	ProjectSaveCallback(final ProjectInfoActivity ctx){
		activity=ctx;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// fastjson maps the body onto ProjectListResponse, and the server message is shown
		// whatever the code.
		ProjectListResponse responseObj=JSON.parseObject(response.result, ProjectListResponse.class);
		ToastUtils.showTextToast(activity, responseObj.getMessage());
		activity.progressDialog.dismiss();
		if(responseObj.getCode()==0){
			// The launching activity receives result code 2 in onActivityResult.
			activity.setResult(2);
			activity.finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showTextToast(activity, "网络请求失败，请重试");
		activity.progressDialog.dismiss();
	}

}

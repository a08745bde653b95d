/*
 * Reacts to the registration reply. Code 200 shows a toast and finishes RegisterActivity, 401
 * calls showDuplicateDialog, and any other code shows the server message. Both callbacks end by
 * dismissing CustomProgress.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;

import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.model.BaseResponse;
import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RegisterCallback extends RequestCallBack<String> {
	
	final RegisterActivity activity;
	
	RegisterCallback(final RegisterActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showCenterToast(activity
				.getApplicationContext(), "注册失败,请检查网络");
		CustomProgress.dismiss(activity);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("JsonTo", "arg0.result==" + responseInfo.result);
		// Only the first parsed BaseResponse is read, so the parser must return a non-empty list
		// here.
		BaseResponse bs = JsonUtils.jsonToRegister(responseInfo.result)
				.get(0);
		if (bs.getCode() == 200) {
			ToastUtils.showCenterToast(activity
					.getApplicationContext(), "注册成功");
			activity.finish();
		}else if(bs.getCode()==401){
			activity.showDuplicateDialog();
		} else {
			ToastUtils.showCenterToast(activity
					.getApplicationContext(), bs.getMessage());
		}
		// Dismissing after finish still works on this activity reference, because finish only
		// schedules destruction.
		CustomProgress.dismiss(activity);
	}

}

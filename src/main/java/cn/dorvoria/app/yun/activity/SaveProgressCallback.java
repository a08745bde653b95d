/*
 * Works like SavePrefsCallback without the preference write. A success decrements the shared
 * pendingSaves counter, and whichever save finishes last closes the progress.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SaveProgressCallback extends RequestCallBack<String> {
	
	final PersonalActivity activity;
	
	SaveProgressCallback(final PersonalActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		CustomProgress.dismiss(activity.context);
		ToastUtils.showTextToast(activity.context, "网络连接失败，请重试");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		activity.pendingSaves--;
		// With <= the progress still closes after extra replies: pendingSaves 1 with two successes
		// goes to 0, then -1.
		if(activity.pendingSaves<=0){
			CustomProgress.dismiss(activity.context);
			ToastUtils.showTextToast(activity.context, "信息保存成功");
		}
	}

}

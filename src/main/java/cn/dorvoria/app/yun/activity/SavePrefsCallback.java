/*
 * Completes one of PersonalActivity's save requests. Each success stores savedUsername under
 * "userName" in prefs and decrements pendingSaves, and the progress is closed and the success
 * toast shown only once the counter reaches zero. A failure dismisses the progress at once and
 * shows a toast without touching the counter.
 */
package cn.dorvoria.app.yun.activity;

import android.content.SharedPreferences;

import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SavePrefsCallback extends RequestCallBack<String> {
	
	final PersonalActivity activity;
	
	SavePrefsCallback(final PersonalActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		CustomProgress.dismiss(activity.context);
		ToastUtils.showTextToast(activity.context, "联网失败,请检查网络");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		SharedPreferences.Editor editor = activity.prefs.edit();// 获取编辑器
		editor.putString("userName", activity.savedUsername);
		// commit writes the preference synchronously on the calling thread.
		editor.commit();
		
		activity.pendingSaves--;
		if(activity.pendingSaves<=0){
			CustomProgress.dismiss(activity.context);
			ToastUtils.showTextToast(activity.context, "信息保存成功");
		}
	}

}

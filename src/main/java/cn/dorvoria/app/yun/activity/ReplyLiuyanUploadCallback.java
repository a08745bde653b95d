/*
 * Handles the image upload that comes before a message submit. The reply is parsed into imageItems
 * on the activity, and submitMessage runs only when that parse succeeds, so a failed upload stops
 * here with a toast.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class ReplyLiuyanUploadCallback extends RequestCallBack<String> {

	final ReplyLiuyanActivity activity;
	
	ReplyLiuyanUploadCallback(ReplyLiuyanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showTextToast(activity.getApplicationContext(), "联网失败,请检查网络");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("JsonTo", "arg0.result==" + responseInfo.result);
		// imageItems is assigned before the null check, so a failed parse leaves it null on the
		// activity.
		activity.imageItems = JsonUtils.jsonToPhotoInfo(responseInfo.result);
        if (activity.imageItems != null) {
			activity.submitMessage();
		}
		else {
			ToastUtils.showTextToast(activity.getApplicationContext(), "图片上传出错，请重新上传");
		}
	}

}

/*
 * Handles the server's reply to a submitted message. The body is parsed into a map. Code "200"
 * shows the server's msg, sets result 1 and closes the activity. Any other code asks the user to
 * retry, and an unparsable body or a network failure shows an error toast.
 */
package cn.dorvoria.app.yun.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;

import cn.dorvoria.app.yun.tools.JsonUtils;
import cn.dorvoria.app.yun.tools.ToastUtils;

class ReplyLiuyanSubmitCallback extends RequestCallBack<String> {

	final ReplyLiuyanActivity activity;
	
	ReplyLiuyanSubmitCallback(ReplyLiuyanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("JsonTo", "responseInfo.result==" + responseInfo.result);
		HashMap<String, String> map = JsonUtils.jsonToMessage(responseInfo.result);
		
		if (map != null) {
			if (map.get("code").equals("200")) {
				ToastUtils.showTextToast(activity, map.get("msg"));
				// Result code 1 tells the launching screen that the reply was sent; on any other
				// code the activity stays open so the user can try again.
				activity.setResult(1);
				activity.finish();
			}
			else {
				ToastUtils.showTextToast(activity, "请重试");
			}
		}
		else {
			ToastUtils.showTextToast(activity, "数据异常");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showTextToast(activity, "联网失败,请检查网络");
	}

}

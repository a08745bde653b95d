/*
 * Parses the reply with org.json and saves the session through the activity when result is "1";
 * otherwise the server's message is toasted. A missing key or malformed JSON throws JSONException,
 * which is only printed, so the user sees nothing in that case. Network failures show a toast.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.model.ThirdLoginResult;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completes a third-party login. uid and token come from the earlier ThirdLoginResult, while nickname
 * and avatar come from this reply.
 */
class ThirdLoginJsonCallback extends RequestCallBack<String> {

	final LoginActivity activity;
	/**
	 * Only the uid and token of this earlier result are read here.
	 */
	private final ThirdLoginResult result;
	
	ThirdLoginJsonCallback(LoginActivity activity, ThirdLoginResult info) {
		this.activity = activity;
		result = info;
	}
	
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject object = new JSONObject(responseInfo.result);
            String status = object.getString("result");
            if (status.equals("1")) {
            	// The score is passed as an empty string, as in ThirdLoginCallback's direct save.
            	activity.save(object.getString("nickname"), result.getUid(), result.getToken(), "", object.getString("avatar"));
            } else {
                ToastUtils.showTextToast(activity, object.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showTextToast(activity, "网络连接失败！");
    }
    
}

/*
 * Handles the server's reply after a third-party login; the progress dialog closes first and
 * fastjson maps the body to ThirdLoginResult. Result "1" means accepted: account_status "2" opens
 * the new-account dialog, and any other status saves the session at once. Any other result shows
 * the server message.
 */
package cn.dorvoria.app.yun.activity;

import cn.dorvoria.app.yun.model.ThirdLoginResult;
import cn.dorvoria.app.yun.custom.CustomProgress;
import cn.dorvoria.app.yun.tools.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ThirdLoginCallback extends RequestCallBack<String> {

	final LoginActivity activity;
	
	ThirdLoginCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
		CustomProgress.dismiss(activity);
		ThirdLoginResult result = JSON.parseObject(responseInfo.result, ThirdLoginResult.class);
        if (result != null) {
            if (result.getResult().equals("1")) {
                if (result.getAccount_status().equals("2")) {
                	// The dialog receives the whole result, since the skip and complete-info
                	// listeners take a ThirdLoginResult for its uid and token.
                	activity.showMyDialog(result);
                } else {
                	// An empty score is saved on this path, unlike the account login, which passes
                	// the server's score.
                	activity.save(result.getNickname(), result.getUid(), result.getToken(), "", result.getAvatar());
                }
            } else {
            	ToastUtils.showTextToast(activity, result.getMessage());
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    	CustomProgress.dismiss(activity);
        ToastUtils.showTextToast(activity, "网络连接失败，请重试");
    }
    
}
